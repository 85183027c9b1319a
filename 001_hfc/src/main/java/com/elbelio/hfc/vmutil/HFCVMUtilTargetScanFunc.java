/*
 * Rescans one port for targets. checkParam accepts exactly one vmhba name, and execCommand opens a
 * web services session and a CIM client, runs scanTarget and closes both. scanTarget shows the
 * port, invokes TargetScan on HFC_PortControlService for it, and prints Succeeded. when the return
 * text is "0".
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;

/**
 * HFCVMUtilTargetScanFunc
 * ポートのターゲット再スキャンを実行するクラス．
 */
class HFCVMUtilTargetScanFunc implements HFCVMUtilFunc {
	// 引数情報VMHBA番号
	private int targetVmhbaNo;

	// WSAPIラッパ・インスタンス
	private HFCWSAPIWrapper wsApi;
	// CIMClientラッパ・インスタンス
	private HFCCimClientWrapper cimClient;
	// 汎用処理クラス
	private HFCVMUtilCom vmutilCom;
	//	Logger
	private Logger logger;

	/**
	 * コンストラクタ
	 */
	public HFCVMUtilTargetScanFunc() {
		this.logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * コマンドライン引数チェック（vmhbaN）
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Count and pattern are checked together, so a missing or extra argument and a malformed
		// name all give the same syntax error.
		if (args.length != (paramIndex + 1)
				|| !args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			logger.severe("param err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// Stored for scanTarget to use, so checkParam must run before execCommand.
		this.targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);
		logger.finest("end");
	}

	/**
	 * コマンド実行処理
	 * @param pWbemUrl WBEMサーバURL
	 * @param pUser WBEMサーバユーザ名
	 * @param pPassword WBEMサーバパスワード
	 * @param ignorecert 証明書検証を無視するか
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
	throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		HFCVMUtilCom.printTime();

		// WSAPI Wrapper
		wsApi = new HFCWSAPIWrapper();
		// サーバ接続
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		// CIMClient Wrapper
		cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

		// Exceptions from scanTarget are given to doErrEndProc together with the open session and
		// client.
		try {
			scanTarget();
		} catch (HFCVMUtilException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		cimClient.close();
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * ターゲット再スキャン
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void scanTarget() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// 指定FCPort取得・表示
		CIMInstance fcPort = vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo);

		// CIM実行
		CIMArgument[] pOutputArg = new CIMArgument[1];
		// The output slot is passed for the call but never read, so unlike the isolate command no
		// error texts are printed on failure.
		Object retval = vmutilCom.invokeDeviceMethod(cimClient, "HFC_PortControlService", "TargetScan", fcPort, pOutputArg);
		// A non-zero return is logged with its value and thrown with the default "Operation
		// Failed" message.
		if (!retval.toString().equals("0")) {
			logger.severe("TargetScan error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
		System.out.println("Succeeded.");

		logger.finest("end");
	}
}
