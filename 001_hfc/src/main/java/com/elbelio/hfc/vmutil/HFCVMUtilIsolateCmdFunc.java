/*
 * Isolates one port. checkParam takes a vmhba name and an optional force word into fields, and
 * execCommand opens a web services session and a CIM client, runs isolatePort and closes both.
 * isolatePort shows the port, asks for confirmation unless force was given, and invokes Isolate on
 * HFC_PortControlService for that port. On a non-zero result it prints any error texts from the
 * output argument and throws HFCVMUtilOperationException with "Failed.".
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
 * HFCVMUtilIsolateCmdFunc
 * 指定ポートの閉塞を実行するクラス．
 */
class HFCVMUtilIsolateCmdFunc implements HFCVMUtilFunc {
	/**
	 * Passed to printf as the format string; it holds no % sign, so it prints as written.
	 */
	private static final String IsolateConfirmMsg = "The port is going to be isolated.\n";
	private static final String IsolateConfirmYNMsg = "Do you execute it?";

	// 引数情報VMHBA番号
	private int targetVmhbaNo;
	// 引数情報強制実行
	private boolean executeForce = false;

	// WSAPIラッパ・インスタンス
	private HFCWSAPIWrapper wsApi;
	// CIMClientラッパ・インスタンス
	private HFCCimClientWrapper cimClient;
	// 汎用処理クラス
	private HFCVMUtilCom vmutilCom;
	//	Logger
	private Logger logger = HFCVMUtilCom.getLogger();

	/**
	 * コンストラクタ
	 */
	public HFCVMUtilIsolateCmdFunc() {
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * コマンドライン引数チェック（vmhbaN [force]）
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// One or two arguments may follow the command: with paramIndex 2, args may have length 3
		// or 4.
		if (args.length != (paramIndex + 1) && args.length != (paramIndex + 2)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (!args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			logger.severe("NONE device:" + args[paramIndex]);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		this.targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);
		// A second argument is accepted only if it equals "force" exactly, so "Force" or "-f" is a
		// syntax error.
		if (args.length == (paramIndex + 2)) {
			if (!args[paramIndex + 1].equals("force")) {
				logger.severe("unknown parameter:" + args[paramIndex + 1]);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			this.executeForce = true;
		}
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

		try {
			isolatePort();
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
	 * ポート閉塞
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void isolatePort() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// 指定FCPort取得・表示
		CIMInstance fcPort = vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo);

		// 確認
		if (!executeForce) {
			System.out.printf(IsolateConfirmMsg);
			// If the user declines, the method returns quietly, with no invocation and no
			// exception, so execCommand goes on to close both connections.
			if (!vmutilCom.confirmExecute(IsolateConfirmYNMsg)) {
				return;
			}
		}

		// CIM実行
		CIMArgument[] pOutputArg = new CIMArgument[1];
		// The single output slot is read below only on failure, as an array of error texts.
		Object retval = vmutilCom.invokeDeviceMethod(cimClient, "HFC_PortControlService", "Isolate", fcPort, pOutputArg);
		if (retval.toString().equals("0")) {
			System.out.println("Succeeded.");
		} else {
			// エラーメッセージ表示
			if (pOutputArg[0] != null) {
				// Guarded by the null check, a failure without texts still prints the blank line
				// and throws.
				for (String errMsg : (String[]) pOutputArg[0].getValue()) {
					System.out.println(errMsg);
					logger.severe(errMsg);
				}
			}
			System.out.println("");
			throw new HFCVMUtilOperationException("Failed.");
		}

		logger.finest("end");
	}
}
