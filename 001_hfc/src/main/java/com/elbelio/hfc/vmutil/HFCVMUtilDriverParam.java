/*
 * Sends driver parameter changes to the host as CIM method calls on the
 * HFC_SoftwareInstallationService object. setDriverParam passes one string argument per map entry,
 * named by the parameter's property name. deleteDriverParam passes all names together in one
 * string-array argument, and immediateApply passes three unsigned 16-bit values. Each public
 * method builds its argument array and hands it to invoke, which looks up the service path, calls
 * the method and turns a return text other than "0" into HFCVMUtilOperationException.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;

import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger16;

/**
 * HFCVMUtilDriverParam
 * ドライバパラメータの設定・削除・即時反映をホストのSoftwareInstallationServiceで実行するクラス．
 */
class HFCVMUtilDriverParam {
	//	Logger
	private Logger logger;

	/**
	 * コンストラクタ
	 */
	public HFCVMUtilDriverParam() {
		// Only the shared logger is kept, so one instance can serve several calls in any order.
		this.logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
	}

	/**
	 * ドライバパラメータ設定
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pParamList 設定するパラメータと値
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	public void setDriverParam(HFCCimClientWrapper pCimClient, Map<HFCVMUtilDriverParamType, String> pParamList)
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// パラメータごとにプロパティ名の入力引数
		CIMArgument<?>[] pInputArg = new CIMArgument[pParamList.size()];
		// The array is sized from the map, so the counter fills every slot exactly once. Argument
		// order follows the map's iteration order, and an empty map still sends a call with no
		// arguments.
		int i = 0;
		for (Map.Entry<HFCVMUtilDriverParamType, String> param : pParamList.entrySet()) {
			pInputArg[i++] = new CIMArgument<String>(param.getKey().getPropertyName(), CIMDataType.STRING_T, param.getValue());
		}
		invoke(pCimClient, "SetDriverParam", pInputArg);

		logger.finest("end");
	}

	/**
	 * ドライバパラメータ削除
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pParamList 削除するパラメータ
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	public void deleteDriverParam(HFCCimClientWrapper pCimClient, Set<HFCVMUtilDriverParamType> pParamList)
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		String[] paramNames = new String[pParamList.size()];
		int i = 0;
		for (HFCVMUtilDriverParamType param : pParamList) {
			paramNames[i++] = param.getPropertyName();
		}
		// Unlike setDriverParam, the names travel as one array argument, e.g. {LinkDown,
		// Queuedepth} becomes ParamNames=["LinkDown","QueueDepth"]; an empty set sends an empty
		// array.
		CIMArgument<?>[] pInputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument<String[]>("ParamNames", CIMDataType.STRING_ARRAY_T, paramNames);
		invoke(pCimClient, "DeleteDriverParam", pInputArg);

		logger.finest("end");
	}

	/**
	 * ドライバパラメータ即時反映
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param paramType パラメータ種別（0:Logging Mode, 1:Login Target Filter）
	 * @param operation 操作（1:設定, 2:削除）
	 * @param value 値
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	public void immediateApply(HFCCimClientWrapper pCimClient, short paramType, short operation, short value)
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		CIMArgument<?>[] pInputArg = new CIMArgument[3];
		// The three arguments are always named ParamType, Operation and Value, in that order, and
		// the codes from the javadoc pass through unchanged, e.g. type 0 with operation 1.
		pInputArg[0] = new CIMArgument<UnsignedInteger16>("ParamType", CIMDataType.UINT16_T, new UnsignedInteger16(paramType));
		pInputArg[1] = new CIMArgument<UnsignedInteger16>("Operation", CIMDataType.UINT16_T, new UnsignedInteger16(operation));
		pInputArg[2] = new CIMArgument<UnsignedInteger16>("Value", CIMDataType.UINT16_T, new UnsignedInteger16(value));
		invoke(pCimClient, "ImmediateApply", pInputArg);

		logger.finest("end");
	}

	/**
	 * SoftwareInstallationServiceのメソッド実行（戻り値"0"以外は失敗）
	 */
	private void invoke(HFCCimClientWrapper pCimClient, String pMethodName, CIMArgument<?>[] pInputArg)
	throws HFCVMUtilOperationException, HFCCimClientException {
		// VM側SoftwareInstallationServiceオブジェクトパス
		CIMObjectPath installServ = HFCVMUtilCom.getInstance().getServiceObjectPath(pCimClient, "HFC_SoftwareInstallationService");

		// A one-slot output array is passed for the wrapper to fill; nothing in it is read here.
		CIMArgument<?>[] pOutputArg = new CIMArgument[1];
		Object retval = pCimClient.invokeMethod(installServ, pMethodName, pInputArg, pOutputArg);
		// The result is compared as text, so any return type whose text is "0" counts as success.
		// Anything else is logged with the method name, like "SetDriverParam error:2", and thrown.
		if (!retval.toString().equals("0")) {
			logger.severe(pMethodName + " error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
	}
}
