/*
 * Shows the firmware version of one port or of all ports. checkParam reads either all or a vmhba
 * name into fields that execCommand later uses, so checkParam must run first. execCommand then
 * opens a web services session and a CIM client, prints each chosen port and its firmware, and
 * closes both. For a port, the firmware is the first associated SoftwareIdentity whose first
 * Classifications entry equals sIDFirmwareCId.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger16;

/**
 * HFCVMUtilFirmFunc
 * ポートのファームウェア情報表示を実行するクラス．
 */
class HFCVMUtilFirmFunc implements HFCVMUtilFunc {
	// ファームウェアのidentity Classification値
	private static final int sIDFirmwareCId = 10;

	// 引数情報VMHBA番号
	private int targetVmhbaNo;
	// 引数情報全Port指定
	private boolean dispAllPort = false;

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
	public HFCVMUtilFirmFunc() {
		this.logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * コマンドライン引数チェック
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Exactly one argument must follow the command: with paramIndex 2, args must have length
		// 3.
		if (args.length != (paramIndex + 1)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (args[paramIndex].equals("all")) {
			// 全部指定
			this.dispAllPort = true;
		} else {
			// デバイス指定
			if (!args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
				logger.severe("NONE device or all:" + args[paramIndex]);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// Only text that passed the prefix-plus-digits check reaches getVmhbaNo.
			this.targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);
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
			// With all, every HFC_FCPort instance is shown in enumeration order. An empty list
			// prints nothing and is not an error.
			if (dispAllPort) {
				// 全Port
				List<CIMInstance> fcPortList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");
				// The port's device information is printed first, so each firmware line follows
				// its own port.
				for (CIMInstance fcPort : fcPortList) {
					vmutilCom.displayInstanceInfo(fcPort);
					displayFirmInfo(fcPort);
				}
			} else {
				// 指定Port
				displayFirmInfo(vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo));
			}
		} catch (HFCVMUtilException e) {
			// Both catch blocks give the open session and client to doErrEndProc together with the
			// exception.
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		cimClient.close();
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * Portのファームウェア情報表示（デバイス情報の後）
	 * @param pFcPort FCPort情報
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	private void displayFirmInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// PortのSoftwareIdentityからファームウェアを探す
		List<CIMInstance> fwsIDList = cimClient.associators(pFcPort.getObjectPath(), "HFC_FCPortSoftwareIdentity", "HFC_SoftwareIdentity");
		for (CIMInstance fwSid : fwsIDList) {
			// Classifications is read as an array of unsigned 16-bit values. Only its first entry
			// is tested, and an empty array is skipped rather than indexed.
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[]) fwSid.getProperty("Classifications").getValue();
			if (classIDInt.length != 0 && classIDInt[0].intValue() == sIDFirmwareCId) {
				// Returns at the first match, so any further firmware identities of the same port
				// are not shown.
				System.out.println("Firmware : " + fwSid.getProperty("VersionString").getValue().toString());
				logger.finest("end");
				return;
			}
		}
		// Reached when no associated identity matched, including when the association list is
		// empty.
		logger.severe("there is no firmware HFC_SoftwareIdentity instance");
		throw new HFCVMUtilOperationException();
	}
}
