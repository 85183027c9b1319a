/*
 * Shows the connection type and link speed of one port or of all ports. checkParam sets fields
 * that decide whether execCommand lists every HFC_FCPort or fetches one port through
 * getAndDisplayFCPort. execCommand opens a web services session and a CIM client first and closes
 * both at the end. displayPortDefinition only reads the given port's own properties and makes no
 * further CIM calls.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.math.BigInteger;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger64;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;

/**
 * HFCVMUtilPortDefinitionFunc
 * ポート定義（接続形態・リンク速度）表示を実行するクラス．
 */
class HFCVMUtilPortDefinitionFunc implements HFCVMUtilFunc {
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
	public HFCVMUtilPortDefinitionFunc() {
		this.logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * コマンドライン引数チェック（vmhbaN|all）
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Exactly one argument must follow the command.
		if (args.length != (paramIndex + 1)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// The literal all is tested before the vmhba pattern, so all never reaches getVmhbaNo.
		if (args[paramIndex].equals("all")) {
			// 全部指定
			this.dispAllPort = true;
		} else {
			// デバイス指定
			if (!args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
				logger.severe("NONE device or all:" + args[paramIndex]);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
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
			if (dispAllPort) {
				// 全Port
				List<CIMInstance> fcPortList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");
				// displayInstanceInfo prints each port's device information before its definition
				// lines. An empty enumeration prints nothing.
				for (CIMInstance fcPort : fcPortList) {
					vmutilCom.displayInstanceInfo(fcPort);
					displayPortDefinition(fcPort);
				}
			} else {
				// 指定Port
				displayPortDefinition(vmutilCom.getAndDisplayFCPort(cimClient, targetVmhbaNo));
			}
		} catch (HFCVMUtilException e) {
			// Failures from the listing or from the single-port lookup both go to doErrEndProc
			// with the open session and client.
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		cimClient.close();
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * ポート定義表示（デバイス情報の後，-p vmhbaN と同じ表示形式）
	 * @param pFcPort FCPort情報
	 */
	private void displayPortDefinition(CIMInstance pFcPort) {
		logger.finest("start");

		// 接続形態
		UnsignedInteger8 conTypInt = (UnsignedInteger8) pFcPort.getProperty("ConnectionType").getValue();
		// ConnectionType is read as an unsigned 8-bit value and widened to int, both for
		// getConnectionType and for the none test below.
		int conTyp = conTypInt.intValue();
		// リンク速度（bit/s → Gbps）
		UnsignedInteger64 speedBps = (UnsignedInteger64) pFcPort.getProperty("Speed").getValue();
		// Integer division by 10^9 truncates, so 16000000000 bit/s gives "16" and 4250000000 gives
		// "4". The value is computed even when it will not be shown.
		String speedGBps = speedBps.bigIntegerValue().divide(new BigInteger("1000000000")).toString();

		System.out.printf("Connection Type        : %s\n", vmutilCom.getConnectionType(conTyp));
		final int CON_TYP_NONE = 0x00;
		// When the connection type is 0, a dash replaces the speed whatever the Speed property
		// holds.
		if (conTyp == CON_TYP_NONE) {
			System.out.printf("Link Speed             : -\n");
		} else {
			System.out.printf("Link Speed             : %sGbps\n", speedGBps);
		}

		logger.finest("end");
	}
}
