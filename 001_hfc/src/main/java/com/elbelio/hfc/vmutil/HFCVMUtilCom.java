/*
 * Holds the helpers shared by the vmutil commands as one instance that is built eagerly when the
 * class loads. Its constructor fills the lookup tables that turn numeric codes (port status,
 * connection type, interrupt type, logging mode, filtering mode) into display strings, and nothing
 * changes them afterwards. The other helpers parse vmhba and hfcldd names and numeric ranges, and
 * find FC ports, services and the driver identity over CIM. They also print the per-port header
 * and ask the user for a y/n confirmation. The doErrEndProc overloads close the CIM client and the
 * WSAPI session and then rethrow the original exception. Commands reach the instance through
 * getInstance, and the prefix and logger through static accessors.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger16;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;

/**
 * HFCVMUtilCom
 * VMUtilコマンドで共有するクラス．
 */
class HFCVMUtilCom {
	// デバッグ用定数
	public static final boolean DEBUG = true;

	// ModuleName
	private static final String HfcModuleName = "hfcldd";

	// vmhbaデバイス名接頭辞
	private static final String HfcVmhbaNoPrefix = "vmhba";
	// hfclddデバイス名接頭辞
	private static final String HfcMinorNoPrefix = "hfcldd";
	
	// PortStatus定数
	private static final int PortStatusLinkUp = 0x00;		// LinkUp
	/**
	 * These codes 0x00 to 0x08 are the keys of PortStatusMap. Isolate(C) and Isolate(CHK-STP) are
	 * also the only entries in ReplaceablePortStatus.
	 */
	private static final int PortStatusWaitLinkUp = 0x01;	// WaitLinkUp
	private static final int PortStatusLinkDown = 0x02;		// LinkDown
	private static final int PortStatusIsolateC = 0x03;		// Isolate(C)
	private static final int PortStatusIsolateE = 0x04;		// Isolate(E)
	private static final int PortStatusSfpFail = 0x05;		// Isolate(SFPFail)
	private static final int PortStatusSfpNotSupport = 0x06;//Isolate(SFPNotSupport)
	private static final int PortStatusSfpDown = 0x07;		// Isolate(SFPDown)
	private static final int PortStatusChkStpE = 0x08;		// Isolate(CHK-STP)

	// 接続形態定数
	private static final int ConTypPtoPF = 0x02;			//Point to Point (fabric)
	/**
	 * Connection type codes start at 0x02, so codes 0 and 1 have no entry and are shown as "-".
	 */
	private static final int ConTypPtoP = 0x03;				//Point to Point
	private static final int ConTypFcAlF = 0x04;			//FC-AL (fabric)
	private static final int ConTypFcAl = 0x05;				//FC-AL
	
	// 割り込み形態定数
	private static final int InterruptLegacyType = 0;
	private static final int InterruptMsiType = 1;
	private static final int InterruptMsiXType = 2;
	
	// ロギングモード
	private static final int LoggingModeDefault = 0;
	private static final int LoggingModeDisable = 1;

	// フィルタリングモード
	private static final int FilterTargetDefault = 0;
	private static final int FilterTargetPid = 1;
	
	// Port状態マップ
	private Map<Integer, String> PortStatusMap;
	// 接続形態マップ
	private Map<Integer, String> ConTypMap;
	// 割込み形態マップ
	private Map<Integer, String> InteruptMap;
	// Replace可能リスト
	private List<Integer> ReplaceablePortStatus;
	// ロギングモードマップ
	private Map<Integer, String> LoggingModeMap;
	// フィルタリングモードマップ
	private Map<Integer, String> FilteringModeMap;
	
	//	Logger
	private Logger logger;
	
	// 唯一のクラス・インスタンス
	private static HFCVMUtilCom instance = new HFCVMUtilCom();
	
	/**
	 * コンストラクタ(インスタンスを直接生成させないためprivateに)
	 *
	 */
	private HFCVMUtilCom(){
		// This is the same name that getLogger uses, and Logger.getLogger returns one shared
		// logger per name, so both paths log to the same logger.
		this.logger = Logger.getLogger("com.elbelio.hfc.vmutil");
		logger.finest("start");
		
		PortStatusMap = new HashMap<Integer, String>();
		// The keys are boxed Integer values. Lookups pass an int that is autoboxed to an equal
		// Integer, and HashMap matches keys by equals, not identity.
		PortStatusMap.put(new Integer(PortStatusLinkUp), "LinkUp");
		PortStatusMap.put(new Integer(PortStatusWaitLinkUp), "WaitLinkUp");
		PortStatusMap.put(new Integer(PortStatusLinkDown), "LinkDown");
		PortStatusMap.put(new Integer(PortStatusIsolateC), "Isolate(C)");
		PortStatusMap.put(new Integer(PortStatusIsolateE), "Isolate(E)");
		PortStatusMap.put(new Integer(PortStatusSfpFail), "Isolate(SFPFail)");
		PortStatusMap.put(new Integer(PortStatusSfpNotSupport), "Isolate(SFPNotSupport)");
		PortStatusMap.put(new Integer(PortStatusSfpDown), "Isolate(SFPDown)");
		PortStatusMap.put(new Integer(PortStatusChkStpE), "Isolate(CHK-STP)");

		ConTypMap = new HashMap<Integer, String>();
		ConTypMap.put(new Integer(ConTypPtoPF), "Point to Point (fabric)");
		ConTypMap.put(new Integer(ConTypPtoP), "Point to Point");
		ConTypMap.put(new Integer(ConTypFcAlF), "FC-AL (fabric)");
		ConTypMap.put(new Integer(ConTypFcAl), "FC-AL");
		
		InteruptMap = new HashMap<Integer, String>();
		InteruptMap.put(new Integer(InterruptLegacyType), "Legacy Mode");
		InteruptMap.put(new Integer(InterruptMsiType), "MSI Mode");
		InteruptMap.put(new Integer(InterruptMsiXType), "MSI-X Mode");
		
		LoggingModeMap = new HashMap<Integer, String>();
		LoggingModeMap.put(new Integer(LoggingModeDefault), "default");
		LoggingModeMap.put(new Integer(LoggingModeDisable), "disable");

		FilteringModeMap = new HashMap<Integer, String>();
		FilteringModeMap.put(new Integer(FilterTargetDefault), "none");
		FilteringModeMap.put(new Integer(FilterTargetPid), "pid");
		
		ReplaceablePortStatus = new ArrayList<Integer>();
		// Only these two port states are reported as "replaceable" by getTransReplacement.
		ReplaceablePortStatus.add(new Integer(PortStatusIsolateC));
		ReplaceablePortStatus.add(new Integer(PortStatusChkStpE));
		
		logger.finest("end");
	}
	
	/**
	 * このクラスのインスタンスを取得
	 * @return このクラスのインスタンス
	 */
	public static HFCVMUtilCom getInstance()
	{
	      // The instance is created during class initialization, so every caller gets the same
	      // fully built object with no lazy-creation check.
	      return HFCVMUtilCom.instance;
	}

	/**
	 * ModuleName取得
	 * @return 対象ドライバModuleName
	 */
	public static String getHfcmodulename() {
		return HfcModuleName;
	}

	/**
	 * vmhbaデバイス名接頭辞取得
	 * @return vmhbaデバイス名接頭辞
	 */
	public static String getHfcVmhbaNoPrefix() {
		return HfcVmhbaNoPrefix;
	}

	/**
	 * Isolate(CHK-STP)定数
	 * @return Isolate(CHK-STP)定数
	 */
	public static int getPortstatuschkstpe(){
		return PortStatusChkStpE;
	}
	
	
	/**
	 * 指定のPort状態からPort状態表示文字列に変換
	 * @param portStatus 取得対象Port状態
	 * @return Port状態表示文字列
	 */
	public String getPortStatus(int portStatus) {
		logger.finest("called");
		
		// An unknown status code gives "---", three dashes, whereas the other code lookups give a
		// single "-".
		if( PortStatusMap.containsKey(portStatus)){
			return PortStatusMap.get(portStatus);
		} else {
			return "---";
		}
	}
	
	/**
	 * 指定の接続形態から接続形態表示文字列に変換
	 * @param connectionType 取得対象接続形態
	 * @return 接続形態表示文字列
	 */
	public String getConnectionType(int connectionType){
		logger.finest("called");
		
		if( ConTypMap.containsKey(connectionType)){
			return ConTypMap.get(connectionType);
		} else {
			return "-";
		}
	}

	/**
	 * 指定の割込み形態から割込み形態表示文字列に変換
	 * @param interruptType 取得対象割込み形態
	 * @return 割込み形態表示文字列
	 */
	public String getInterruptType(int interruptType){
		// Unlike the status and connection lookups, this lookup and the two after it do not log.
		if( InteruptMap.containsKey(interruptType)){
			return InteruptMap.get(interruptType);
		} else {
			return "-";
		}
	}

	/**
	 * 指定のロギングモードから表示文字列に変換
	 * @param loggingMode 取得対象ロギングモード
	 * @return 表示文字列
	 */
	public String getLoggingMode(int loggingMode){
		if( LoggingModeMap.containsKey(loggingMode)){
			return LoggingModeMap.get(loggingMode);
		} else {
			return "-";
		}
	}
	
	/**
	 * 指定のフィルタリングモードから表示文字列に変換
	 * @param filteringMode 取得対象フィルタリングモード
	 * @return 表示文字列
	 */
	public String getFilteringMode(int filteringMode){
		if( FilteringModeMap.containsKey(filteringMode)){
			return FilteringModeMap.get(filteringMode);
		} else {
			return "-";
		}
	}

	/**
	 * Logger取得
	 * @return Logger（com.elbelio.hfc.vmutil）
	 */
	public static Logger getLogger(){
		return Logger.getLogger("com.elbelio.hfc.vmutil");
	}
	
	/**
	 * 強制実行のための確認
	 * @param confirmMsg 確認メッセージ
	 * @return 'y'ならtrue,'n'ならfalse
	 * @throws HFCVMUtilInvalidArgException
	 */
	public boolean confirmExecute(String confirmMsg) throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// The loop repeats until the answer is exactly "y" or "n". Each pass wraps System.in in a
		// new reader.
		while (true){
			// 標準入力クラスの宣言
			BufferedReader r = new BufferedReader(new InputStreamReader(System.in),1);
			
			// 確認メッセージ
			System.out.println();
			System.out.printf(confirmMsg + "(y/n) > ");
			
			// 標準入力
			String res;
			try {
				res = r.readLine();
			} catch (Exception e) {
				logger.severe("read input data error:" + e.toString());
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_READ_INPUT_DATA, e);
			}
			// 入力終了(null)は読込エラーとする
			if (res == null) {
				// readLine returns null at end of input, for example when stdin is closed. Without
				// this check the loop would prompt again forever.
				logger.severe("read input data error:end of input");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_READ_INPUT_DATA);
			}
			// The match is exact and case-sensitive: "Y", "yes" or " y" all fall to the invalid
			// branch and prompt again.
			if( res.equals("y")){
				System.out.println();
				logger.finest("end");
				return true;
			} else if( res.equals("n")){
				System.out.println("Canceled.");
				logger.finest("end");
				return false;
			} else {
				System.out.println();
				System.out.println("Invalid input value.");
			}
		}
	}
	
	/**
	 * 現在時刻表示
	 */
	public static void printTime(){
		// The time is taken in the default time zone. Calendar.MONTH counts from zero, so March
		// comes back as 2 and is printed as 03 after the +1.
		Calendar c = new GregorianCalendar();

		System.out.printf(	"Time:%04d/%02d/%02d %02d:%02d:%02d\n",
							c.get(Calendar.YEAR),
							c.get(Calendar.MONTH)+1,
							c.get(Calendar.DAY_OF_MONTH),
							c.get(Calendar.HOUR_OF_DAY),
							c.get(Calendar.MINUTE),
							c.get(Calendar.SECOND) );
	}

	/**
	 * Port状態から交換可否を判定
	 * @param portStatus Port状態
	 * @return 交換可否文字列("replaceable":可, "not replaceable":不可)
	 */
	public String getTransReplacement(int portStatus){
		logger.finest("called");
		// The list holds boxed values, so contains matches by equals: 0x03 and 0x08 give
		// "replaceable" and every other code gives "not replaceable".
		if( ReplaceablePortStatus.contains(new Integer(portStatus)) ){
			return "replaceable";
		} else {
			return "not replaceable";
		}
	}
	
	
	/**
	 * 指定vmhba番号のデバイス情報（FCPortオブジェクト）を取得
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pVmhbaNo vmhbaデバイス番号
	 * @return デバイス情報（NULLであれば指定番号のデバイスは存在しない）
	 * @throws HFCCimClientException
	 */
	public CIMInstance getFCPortInstance(HFCCimClientWrapper pCimClient, int pVmhbaNo)
	throws HFCCimClientException {
		logger.finest("called");
		
		// Every call enumerates all ports again. The first port in enumeration order with a
		// matching VmhbaNo is returned, and null is returned if none matches. The cast assumes
		// VmhbaNo is an unsigned 16-bit CIM value.
		List<CIMInstance> fcPortList = pCimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");
		for( CIMInstance fcPort : fcPortList){
			// vmhbaデバイス番号取得
			UnsignedInteger16 vmhbaNumInt = (UnsignedInteger16) fcPort.getProperty("VmhbaNo").getValue();
			int vmhbaNum = vmhbaNumInt.intValue();
			if( vmhbaNum != pVmhbaNo ){continue;}
			
			return fcPort;
		}
		
		return null;
	}
	
	/**
	 * サービス（SoftwareInstallationService等）のオブジェクトパス取得
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pClassName サービスのクラス名
	 * @return 最初のインスタンスのオブジェクトパス
	 * @throws HFCVMUtilOperationException インスタンスがない
	 * @throws HFCCimClientException
	 */
	public CIMObjectPath getServiceObjectPath(HFCCimClientWrapper pCimClient, String pClassName)
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("called");

		// When there are several instances, only the first in enumeration order is used. Unlike
		// the cache in the BIOS command, the lookup is repeated on every call.
		List<CIMObjectPath> servList = pCimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), pClassName);
		if( servList.isEmpty()){
			logger.severe("there is no " + pClassName + " instance");
			throw new HFCVMUtilOperationException();
		}
		return servList.get(0);
	}

	/**
	 * 指定vmhba番号のFCPortを取得し，デバイス情報を表示する
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pVmhbaNo vmhbaデバイス番号
	 * @return デバイス情報（FCPortオブジェクト）
	 * @throws HFCVMUtilInvalidArgException 指定番号のデバイスが存在しない
	 * @throws HFCCimClientException
	 */
	public CIMInstance getAndDisplayFCPort(HFCCimClientWrapper pCimClient, int pVmhbaNo)
	throws HFCVMUtilInvalidArgException, HFCCimClientException {
		logger.finest("called");

		// Combines the lookup with the header print and turns a missing port into ERR_NO_VMHBA
		// instead of returning null.
		CIMInstance fcPort = getFCPortInstance(pCimClient, pVmhbaNo);
		if( fcPort == null){
			logger.severe(HfcVmhbaNoPrefix + pVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
		displayInstanceInfo(fcPort);
		return fcPort;
	}

	/**
	 * デバイス（DeviceName=Minor番号）を指定してサービスのメソッドを実行
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @param pServiceClass サービスのクラス名
	 * @param pMethodName メソッド名
	 * @param pFcPort 対象デバイスFCPortオブジェクト
	 * @param pOutputArg 出力パラメータ
	 * @param pMoreInput DeviceName以外の入力パラメータ
	 * @return メソッドの戻り値
	 * @throws HFCVMUtilOperationException サービスのインスタンスがない
	 * @throws HFCCimClientException
	 */
	public Object invokeDeviceMethod(HFCCimClientWrapper pCimClient, String pServiceClass, String pMethodName,
			CIMInstance pFcPort, CIMArgument<?>[] pOutputArg, CIMArgument<?>... pMoreInput)
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("called");

		// DeviceName always goes in slot 0 and the extra inputs follow in order. For example, two
		// extra arguments give an array of length 3 with the extras at indexes 1 and 2.
		CIMArgument<?>[] pInputArg = new CIMArgument[pMoreInput.length + 1];
		pInputArg[0] = new CIMArgument<String>("DeviceName", CIMDataType.STRING_T, pFcPort.getProperty("Minor").getValue().toString());
		System.arraycopy(pMoreInput, 0, pInputArg, 1, pMoreInput.length);
		// The service path is looked up again on every call, so a missing service throws
		// HFCVMUtilOperationException before the method is invoked.
		Object retval = pCimClient.invokeMethod(getServiceObjectPath(pCimClient, pServiceClass), pMethodName, pInputArg, pOutputArg);
		logger.finest(pMethodName + ":" + retval);
		return retval;
	}

	/**
	 * ドライバsoftwareIdentity取得
	 * @param pCimClient Cim通信クライアントWrapperインスタンス
	 * @return 該当するsoftwareIdentityインスタンス
	 * @throws HFCCimClientException 
	 */
	public CIMInstance getDriverSIDInstance(HFCCimClientWrapper pCimClient)
	throws HFCCimClientException {
		logger.finest("called");
		
		// Only the first element of each instance's Classifications array is compared against this
		// value. The first instance that matches is returned, or null if none does.
		final int sIDDriverCId = 2;	// ドライバのidentity Classification値

		List<CIMInstance> sIDList = pCimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareIdentity");
		for( CIMInstance sIDIns : sIDList){
			// identity Classification取得
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[]) sIDIns.getProperty("Classifications").getValue();
			// 先頭のClassificationで判定
			int classID = classIDInt[0].intValue();
			if( classID != sIDDriverCId ){continue;}
			
			return sIDIns;
		}
		
		return null;
	}
	
	/**
	 * デバイス情報（FCPortオブジェクト）を表示
	 * @param pFcPort Port情報
	 */
	public void displayInstanceInfo(CIMInstance pFcPort)
	 {
		logger.finest("start");

		// vmhbaデバイス番号取得
		UnsignedInteger16 vmhbaNumInt = (UnsignedInteger16) pFcPort.getProperty("VmhbaNo").getValue();
		// The casts assume VmhbaNo is an unsigned 16-bit CIM value and Minor and FCPortStatus are
		// unsigned 8-bit CIM values.
		int vmhbaNum = vmhbaNumInt.intValue();
		// Minor番号取得
		UnsignedInteger8 minorNoInt = (UnsignedInteger8) pFcPort.getProperty("Minor").getValue();
		int minorNo = minorNoInt.intValue();
		// WWPN取得
		String wwpn = pFcPort.getProperty("PermanentAddress").getValue().toString();
		// Port状態取得
		UnsignedInteger8 portStatusInt = (UnsignedInteger8)	pFcPort.getProperty("FCPortStatus").getValue();
		int portStatus = portStatusInt.intValue();
		String portStatusStr = this.getPortStatus(portStatus);
		
		System.out.println("------------------------------------------------------------");
		// For example, vmhba2 on minor 0 with status 0 prints "vmhba2 (hfcldd0)  WWPN: <address>
		// [LinkUp]", and an unknown status shows as [---].
		System.out.printf("vmhba%d (hfcldd%d)  WWPN: %s  [%s]\n", vmhbaNum, minorNo, wwpn, portStatusStr);
		System.out.println("------------------------------------------------------------");
		logger.finest("end");
	}
	
	/**
	* パラメータ数字列の範囲チェック
	* @param chkStr 対象文字列
	* @param radix 基数（10進数とか）
	* @param valMin 値最小値（ここに等しい値も有効）
	* @param valMax 値最大値（ここに等しい値も有効）
	* @throws HFCVMUtilInvalidArgException
	*/
	public void chkStrValRange(String chkStr, int radix, int valMin, int valMax)
	throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		int val;
		try {
			// The string is parsed in the given radix: "1f" with radix 16 gives 31. A value
			// outside the int range also raises NumberFormatException, so it is reported as
			// ERR_PARAM_NUMERAL rather than as out of range.
			val = Integer.parseInt(chkStr, radix);
		} catch (NumberFormatException e) {
			logger.severe(chkStr + " is not numeral");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL, e);
		}
		
		// Both bounds are inclusive: with valMin 0 and valMax 31, both 0 and 31 pass and 32 fails.
		if( val < valMin || val > valMax ){
			logger.severe(val + " is out of range");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
		}
		logger.finest("end");
	}
	
	/**
	 * VMHBA番号文字列（"vmhbaX"形式）を番号変換する
	 * @param pVmhbaStr VMHBAデバイス文字列
	 * @return VMHBA番号整数値
	 * @throws HFCVMUtilInvalidArgException
	 */
	public int getVmhbaNo(String pVmhbaStr) throws HFCVMUtilInvalidArgException{
		logger.finest("start");
		
		// 値取得
		if( !pVmhbaStr.matches(HfcVmhbaNoPrefix+"\\d+") ){
			logger.severe(pVmhbaStr + ":vmhbaNo format err");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
		}
		// Stripping the leading prefix leaves only the digits, so "vmhba12" becomes "12" and then
		// 12.
		String vmhbaNoStr = pVmhbaStr.replaceFirst(HfcVmhbaNoPrefix, "");
		int vmhbaNoInt;
		try {
			// The digits have already passed the regex, so this fails only on overflow, for
			// example "vmhba99999999999".
			vmhbaNoInt = Integer.parseInt(vmhbaNoStr);
		} catch (NumberFormatException e) {
			logger.severe(vmhbaNoStr + ":vmhbaNo format err");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA, e);
		}

		logger.finest("end");
		return vmhbaNoInt;
	}
	
	/**
	 * Minor番号文字列（"hfclddX"形式）を番号変換する
	 * @param pMinorStr Minor番号文字列
	 * @return Minor番号整数値
	 * @throws HFCVMUtilOperationException
	 */
	public int getMinorNo(String pMinorStr) throws HFCVMUtilOperationException {
		logger.finest("start");
		
		// 値取得
		if( !pMinorStr.matches(HfcMinorNoPrefix+"\\d+") ){
			logger.severe("Minor No format error:" + pMinorStr);
			throw new HFCVMUtilOperationException();
		}
		// For example, "hfcldd3" becomes "3" and then 3. Both format errors here throw
		// HFCVMUtilOperationException, not the argument exception used by getVmhbaNo.
		String minorNoStr = pMinorStr.replaceFirst(HfcMinorNoPrefix, "");
		int minorNoInt;
		try {
			minorNoInt = Integer.parseInt(minorNoStr);
		} catch (NumberFormatException e) {
			logger.severe("Minor No format error:" + pMinorStr);
			throw new HFCVMUtilOperationException();
		}

		logger.finest("end");
		return minorNoInt;
	}

	/**
	 * 例外発生時処理(クローズ処理後に例外を再スローする．)
	 * @param pWsApi WSAPIラッパー(ログアウト処理用)
	 * @param pCimClient Cim通信クライアントWrapperインスタンス(リソース開放)
	 * @param e 例外
	 */
	public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCVMUtilException e)
	throws HFCVMUtilException {
		logger.finest("called");
		
		// The catch also catches the deliberate throw e, so e is thrown again either way. If close
		// fails, DisConnect is skipped and that failure is dropped, so the caller always gets the
		// original exception.
		try {
			// リソース開放
			pCimClient.close();
			// ログアウト
			pWsApi.DisConnect();
			
			// 例外再スロー
			throw e;
		} catch (Exception ex) {
			// クローズ時の例外は無視し元の例外をスロー
			throw e;
		}
	}
	
	/**
	 * 例外発生時処理(クローズ処理後に例外を再スローする．)
	 * @see doErrEndProc
	 */
	public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCCimClientException e)
	throws HFCCimClientException {
		logger.finest("called");
		
		// This uses the same close-then-rethrow pattern. The overload exists so that the declared
		// throws clause matches the type of e.
		try {
			// リソース開放
			pCimClient.close();
			// ログアウト
			pWsApi.DisConnect();
			
			// 例外再スロー
			throw e;
		} catch (Exception ex) {
			// クローズ時の例外は無視し元の例外をスロー
			throw e;
		}
	}
	
	/**
	 * 例外発生時処理(クローズ処理後に例外を再スローする．)
	 * @see doErrEndProc
	 */
	public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCWSAPIException e)
	throws HFCWSAPIException {
		logger.finest("called");
		
		// This follows the same pattern for WSAPI exceptions: a failure in close or DisConnect is
		// discarded and the original e always reaches the caller.
		try {
			// リソース開放
			pCimClient.close();
			// ログアウト
			pWsApi.DisConnect();
			
			// 例外再スロー
			throw e;
		} catch (Exception ex) {
			// クローズ時の例外は無視し元の例外をスロー
			throw e;
		}
	}
}
