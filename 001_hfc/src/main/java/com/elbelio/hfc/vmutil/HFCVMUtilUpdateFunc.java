/*
 * Implements the firmware-update command. checkParam parses and stores three things: the port
 * number, the firmware file path on the host and the optional force flag. execCommand then opens a
 * WS API session and a CIM client with the given server details, and runs updateFirmware between
 * opening and closing them. updateFirmware looks up and prints the chosen FC port, asks for
 * confirmation unless force was given, and invokes InstallFromURI with the file path as its URI.
 * checkParam must run before execCommand, because updateFirmware reads only the fields that
 * checkParam sets.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;

/**
 * HFCVMUtilUpdateFunc
 * ファームウェア更新を実行するクラス．
 */
class HFCVMUtilUpdateFunc implements HFCVMUtilFunc {
	// 引数情報VMHBA番号
	private int targetVmhbaNo;
	// 引数情報ファームウェアファイル（ホスト上のパス）
	private String firmwareFile;
	// 引数情報強制実行
	private boolean executeForce = false;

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
	public HFCVMUtilUpdateFunc() {
		// The logger and the shared helper both come from static accessors of HFCVMUtilCom. The
		// port lookup, the confirmation prompt, the CIM invocation and error handling below all go
		// through that helper.
		this.logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * コマンドライン引数チェック（vmhbaN ファームウェアファイル [force]）
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Exactly two or three words must follow paramIndex: the port, the firmware file and an
		// optional force. With paramIndex 0, a length of 2 or 3 passes, while 1 or 4 throws
		// ERR_PARAM_SYNTAX.
		if (args.length != (paramIndex + 2) && args.length != (paramIndex + 3)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// The port word must be the prefix from getHfcVmhbaNoPrefix followed by one or more
		// digits, so "all" or "hba2" fails here before getVmhbaNo is ever called.
		if (!args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			logger.severe("NONE device:" + args[paramIndex]);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		this.targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);
		// The firmware path is stored exactly as typed, and nothing here checks that the file
		// exists.
		this.firmwareFile = args[paramIndex + 1];
		if (args.length == (paramIndex + 3)) {
			// The optional third word must equal "force" exactly and case-sensitively, so a word
			// such as "now" is a syntax error.
			if (!args[paramIndex + 2].equals("force")) {
				logger.severe("unknown parameter:" + args[paramIndex + 2]);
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

		// Only HFCVMUtilException and HFCCimClientException from updateFirmware are handed to
		// doErrEndProc together with both connections. The close and disconnect below run only
		// after the try completes or doErrEndProc returns normally.
		try {
			updateFirmware();
		} catch (HFCVMUtilException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		// The CIM client is closed before the WS API session is disconnected, the reverse of the
		// order in which they were opened.
		cimClient.close();
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * ファームウェア更新
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void updateFirmware() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// 指定FCPort取得・表示
		CIMInstance fcPort = vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo);

		// 確認
		if (!executeForce) {
			// A negative answer returns before any CIM method is invoked, and execCommand still
			// closes both connections afterwards.
			if (!vmutilCom.confirmExecute("Do you execute it?")) {
				return;
			}
		}

		// CIM実行
		CIMArgument[] pOutputArg = new CIMArgument[1];
		// The file path goes in as the string URI argument of InstallFromURI against the selected
		// FC port instance, and pOutputArg gives the call one slot for its output argument.
		Object retval = vmutilCom.invokeDeviceMethod(cimClient, "HFC_SoftwareInstallationService", "InstallFromURI", fcPort, pOutputArg,
				new CIMArgument<String>("URI", CIMDataType.STRING_T, firmwareFile));
		// Success is judged on the string form of the return value, so only a value printing as
		// "0" passes. Any other value is logged and raised as HFCVMUtilOperationException, which
		// execCommand passes to doErrEndProc.
		if (!retval.toString().equals("0")) {
			logger.severe("InstallFromURI error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}

		// The reboot notice is printed only after a zero return.
		System.out.println("Succeeded.");
		System.out.println("You must reboot your host for the changes to take effect.");

		logger.finest("end");
	}
}
