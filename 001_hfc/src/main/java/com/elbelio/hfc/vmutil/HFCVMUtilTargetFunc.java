/*
 * Lists the targets seen by one port. checkParam accepts exactly one vmhba name, and execCommand
 * opens a web services session and a CIM client, runs displayTargetInfo and closes both.
 * displayTargetInfo shows the port and invokes GetTargetInfo on HFC_SoftwareInstallationService
 * for it. It then takes the TargetList strings from the output arguments and prints them as a
 * numbered WWPN and LUN table.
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
 * HFCVMUtilTargetFunc
 * ポートから見えるターゲット情報表示を実行するクラス．
 */
class HFCVMUtilTargetFunc implements HFCVMUtilFunc {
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
	public HFCVMUtilTargetFunc() {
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
		// Count and pattern are tested in one condition, so either fault gives the same syntax
		// error, and the log shows only the count.
		if (args.length != (paramIndex + 1)
				|| !args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			logger.severe("param err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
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

		try {
			displayTargetInfo();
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
	 * ターゲット情報表示
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void displayTargetInfo() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// 指定FCPort取得・表示
		CIMInstance fcPort = vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo);

		// CIM実行
		CIMArgument[] pOutputArg = new CIMArgument[1];
		Object retval = vmutilCom.invokeDeviceMethod(cimClient, "HFC_SoftwareInstallationService", "GetTargetInfo", fcPort, pOutputArg);
		// A return whose text is not "0" fails before any output argument is read.
		if (!retval.toString().equals("0")) {
			logger.severe("GetTargetInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}

		String[] targetList = null;
		// Output slots are matched by name and null slots are skipped; if several carried
		// TargetList, the last would win.
		for (CIMArgument<?> outArg : pOutputArg) {
			if (outArg != null && outArg.getName().equals("TargetList")) {
				targetList = (String[]) outArg.getValue();
			}
		}
		// A missing TargetList is an error, but an empty one is not: then only the table header
		// prints.
		if (targetList == null) {
			logger.severe("Failed to get target info");
			throw new HFCVMUtilOperationException();
		}

		System.out.println("       Target WWPN        LUN");
		System.out.println("-------------------------------------------------");
		for (int i = 0; i < targetList.length; i++) {
			// "<ターゲットWWPN>:<LUN>"
			String[] targetInfo = targetList[i].split(":");
			// Each entry must split into exactly two parts on colons. A value with a second colon
			// gives three parts and stops the whole listing with an exception, even after earlier
			// rows were printed.
			if (targetInfo.length != 2) {
				logger.severe("TargetList property format error:" + targetList[i]);
				throw new HFCVMUtilOperationException();
			}
			// Rows are numbered from 1, so a third entry "W:7" prints as "   3   W   7".
			System.out.printf("   %d   %s   %s\n", i + 1, targetInfo[0], targetInfo[1]);
		}

		logger.finest("end");
	}
}
