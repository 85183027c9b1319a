/*
 * Shows the BIOS boot settings of one HFC FC port, or of every port, by querying the CIM server.
 * checkParam must run first: it reads the last argument as either "all" or a vmhba device name.
 * execCommand then opens a WSAPI session and a CIM client, calls displayBiosAll or displayBiosOne,
 * and closes both. Each port goes through displayBiosInfo, which prints the port header, calls
 * getBiosInfo to run GetBootInfo on the software installation service, and prints the six values
 * it got. The service path is cached in installServ after the first lookup, and the BIOS fields
 * are instance state that is overwritten for each port.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;

/**
 * HFCVMUtilBiosFunc
 * BIOS情報表示を実行するクラス．
 */
class HFCVMUtilBiosFunc implements HFCVMUtilFunc {
	// Boot Priority個数
	private static final int BootPriorityNum = 8;

	// 引数情報VMHBA番号
	private int targetVmhbaNo;
	// 引数情報全Port指定
	private boolean dispAllPort = false;

	// VM側SoftwareInstallationServiceオブジェクトパス
	private CIMObjectPath installServ = null;

	// BIOS情報
	private Boolean bios;
	/**
	 * getBiosInfo sets these fields to null before each GetBootInfo call and fills them only from
	 * output arguments with matching names. It throws unless all six are non-null, so
	 * displayBiosInfo can unbox them without a null check.
	 */
	private Boolean bootPriority;
	/**
	 * Each entry is a "WWN:LUN" string, and getBiosInfo accepts only exactly BootPriorityNum (8)
	 * entries.
	 */
	private String[] bootDevList;
	private Boolean spinupDelay;
	private Boolean persistentBindings;
	private Boolean forcedDefaultParameter;
	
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
	public HFCVMUtilBiosFunc(){
		this.logger = HFCVMUtilCom.getLogger();
		
		logger.finest("called");
		
		// The shared singleton that does the port lookup, header printing and error-path cleanup.
		this.vmutilCom = HFCVMUtilCom.getInstance();

	}
	
	/**
	 * コマンドライン引数チェック
	 * @param args 引数配列
	 * @param paramIndex　引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex)
								throws HFCVMUtilInvalidArgException  {
		logger.finest("start");
		
		// The device argument must be the last one: for example, paramIndex 2 requires args.length
		// of exactly 3, so a missing or extra argument is rejected.
		if( args.length != (paramIndex + 1 )){
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// "all" is matched case-sensitively. Anything else must be the prefix plus digits, such as
		// "vmhba3", and fails here with ERR_PARAM_SYNTAX before getVmhbaNo is called.
		if( args[paramIndex].equals("all")){
			// 全部指定
			this.dispAllPort = true;
		} else {
			// デバイス指定
			if( !args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")){
				logger.severe("NONE device or all:" + args[paramIndex]);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// This is set only on this branch, so targetVmhbaNo stays 0 and is unused when "all"
			// is given.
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
	 * @throws HFCVMUtilException
	 * @throws HFCWSAPIException
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
	throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");
		
		// The timestamp is printed before connecting, so it appears even if the connection fails.
		HFCVMUtilCom.printTime();

		// WSAPI Wrapper
		wsApi = new HFCWSAPIWrapper();
		// サーバ接続
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
		
		// CIMClient Wrapper
		cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

		// Only the display phase is wrapped. A failure there goes to doErrEndProc, which closes
		// both connections and rethrows, so the closing calls after the try run only on success.
		try {
			if( dispAllPort ){
				// 全ドライバデバイス情報表示
				displayBiosAll();
			} else {
				// 指定ドライバデバイス情報表示
				displayBiosOne();
			}
		} catch(HFCVMUtilException e){	// このクラスからスローされる
			// doErrEndProc always rethrows e, so control never falls through to the normal close
			// after a caught exception.
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch(HFCCimClientException e){
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}
		
		// The CIM client is closed before the WSAPI session is disconnected, the same order
		// doErrEndProc uses.
		cimClient.close();
		wsApi.DisConnect();
		
		logger.finest("end");
	}
	
	/**
	 * 全ドライバデバイス情報表示
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void displayBiosAll() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// 全FCPort取得
		List<CIMInstance> fcPortList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");
		
		// デバイス情報表示
		for( CIMInstance fcPort : fcPortList){
			// Ports are shown in enumeration order. An exception on one port stops the loop, so
			// later ports are not shown, and an empty list prints nothing.
			displayBiosInfo(fcPort);
		}


		logger.finest("end");
	}

	/**
	 * ドライバデバイス情報表示
	 * @throws HFCVMUtilException 
	 * @throws HFCCimClientException 
	 */
	private void displayBiosOne() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");
		
		// 指定FCPort取得
		CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, targetVmhbaNo);
		// Null means no HFC_FCPort instance has a VmhbaNo equal to targetVmhbaNo.
		if( fcPort == null){
			logger.severe(HFCVMUtilCom.getHfcVmhbaNoPrefix() + this.targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}

		// デバイス情報表示
		displayBiosInfo(fcPort);
		
		logger.finest("end");
	}
	
	/**
	 * デバイス情報
	 * @param pFcPort FCPort情報
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	private void displayBiosInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");
		
		// The header is printed before the GetBootInfo call, so a port whose BIOS query fails
		// still has its header in the output.
		vmutilCom.displayInstanceInfo(pFcPort);
		
		// bios情報取得
		getBiosInfo(pFcPort);
		
		// getBiosInfo has already checked all six values for null, so this unboxing cannot fail.
		if( bios ){
			System.out.println("BIOS                    : enable");
		} else {
			System.out.println("BIOS                    : disable");
		}
		
		if( bootPriority ){
			System.out.println("Boot Priority           : enable");
		} else {
			System.out.println("Boot Priority           : disable");
		}
		System.out.println("       Target WWN         LUN   Priority");
		System.out.println("-------------------------------------------------");
		for( int i=0; i < bootDevList.length; i++){
			// Each entry must split into exactly two parts: "W:0" gives ["W","0"], while "W:0:1"
			// gives three parts and "W:" gives one (trailing empty strings are dropped), and both
			// of those throw.
			String[] bootDevInfo = bootDevList[i].split(":");
			if( bootDevInfo.length != 2 ){
				logger.severe("BootDeviceList property format error:" + bootDevList[i]);
				throw new HFCVMUtilOperationException();
			}
			// Rows are numbered from 1, followed by the WWN and the LUN.
			System.out.printf("   %d   %s   %s", i+1, bootDevInfo[0], bootDevInfo[1]);
			// Row 1 is labelled HIGH and the last row LOW. With the eight entries that getBiosInfo
			// enforces, rows 2 to 7 get no label.
			if( i == 0 ){
				System.out.printf("    HIGH\n");
			} else if( i == bootDevList.length -1 ){
				System.out.printf("    LOW\n");
			} else {
				System.out.printf("\n");	
			}
		}
		
		if( spinupDelay ){
			System.out.println("Spinup Delay            : enable");
		} else {
			System.out.println("Spinup Delay            : disable");
		}

		if( persistentBindings ){
			System.out.println("Persistent Bindings     : enable");
		} else {
			System.out.println("Persistent Bindings     : disable");
		}

		if( forcedDefaultParameter ){
			System.out.println("Forced Default Parameter: enable");
		} else {
			System.out.println("Forced Default Parameter: disable");
		}
		
		logger.finest("end");
	}
	
	/**
	 * デバイスbios情報取得
	 * @param pFcPort 対象デバイスFCPortオブジェクト
	 * @throws HFCVMUtilOperationException
	 * @throws HFCCimClientException
	 */
	@SuppressWarnings("unchecked")
	private void getBiosInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");
		
		// Minor番号取得
		String minorNo = pFcPort.getProperty("Minor").getValue().toString();
		
		// VM側SoftwareInstallationServiceオブジェクトパス
		if( this.installServ == null ){
			// Only the first call enumerates the service instances and keeps the first path. Later
			// ports, including every port in the all-ports loop, reuse that cached path.
			List<CIMObjectPath> installServList = cimClient.enumerateInstanceNames(
								HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareInstallationService");
			if( installServList.isEmpty()){
				logger.severe("there is no HFC_SoftwareInstallationService instance");
				throw new HFCVMUtilOperationException();
			}
			this.installServ = installServList.get(0);
		}
			
		// CIM実行入出力パラメータ
		CIMArgument[] pInputArg = new CIMArgument[1];
		// The array has more slots than the six expected outputs. Slots the wrapper leaves
		// unfilled stay null and are skipped in the loop below.
		CIMArgument[] pOutputArg = new CIMArgument[10];	// 十分な数
		pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T, minorNo);
		
		// CIM実行
		Object retval = cimClient.invokeMethod(this.installServ, "GetBootInfo",
									pInputArg, pOutputArg);
		
		// The return value is compared in its string form, so only a value that prints as "0"
		// counts as success.
		if( ! retval.toString().equals("0")){
			logger.severe("GetBootInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}

		// BIOS情報取得
		this.bios = null;
		// Resetting the fields keeps values from the previous port in the all-ports loop from
		// surviving when this call omits an output.
		this.bootPriority = null;
		this.bootDevList = null;
		this.spinupDelay = null;
		this.persistentBindings = null;
		this.forcedDefaultParameter = null;
		// Names are matched exactly and unknown names are ignored. If a name appears twice, the
		// later slot wins, and each cast assumes the server sent that type.
		for( CIMArgument<?> outArg : pOutputArg){		// 指定数より多く確保するためnull除く
			if( outArg == null) continue;
			if( outArg.getName().equals("Bios")){
				this.bios = (Boolean) outArg.getValue();
			} else if( outArg.getName().equals("BootPriority")){
				this.bootPriority = (Boolean) outArg.getValue();
			} else if( outArg.getName().equals("BootDeviceList")){
				this.bootDevList = (String[]) outArg.getValue();
			} else if( outArg.getName().equals("SpinupDelay")){
				this.spinupDelay = (Boolean) outArg.getValue();
			} else if( outArg.getName().equals("PersistentBindings")){
				this.persistentBindings = (Boolean) outArg.getValue();
			} else if( outArg.getName().equals("ForcedDefaultParameter")){
				this.forcedDefaultParameter = (Boolean) outArg.getValue();
			}
		}
		// bios情報有無チェック
		if( this.bios == null ||
			this.bootPriority == null ||
			this.bootDevList == null ||
			this.spinupDelay == null ||
			this.persistentBindings == null ||
			this.forcedDefaultParameter == null
			){
			// Any single missing output fails the whole port, not just the one line.
			logger.severe("Failed to get BIOS info");
			throw new HFCVMUtilOperationException();
		}
		// boot Priority個数チェック
		if( this.bootDevList.length != BootPriorityNum ){
			// For example, a list of seven entries logs "out of range:7" and throws, so the table
			// loop always prints eight rows.
			logger.severe("Boot Priority num is out of range:" + this.bootDevList.length);
			throw new HFCVMUtilOperationException();
		}
		logger.finest("end");
		
	}
}
