/*
 * Implements the isolatestatus sub-command, which shows or switches the error monitoring service
 * that isolates HBA ports. checkParam turns the arguments into a sub-command, a force flag and an
 * optional target port, and stores them in fields. execCommand then opens WS-API and CIM
 * connections, runs execIsolateStatus on those fields and closes both connections. The print modes
 * read HFC_FCPort instances and their associated HFC_PortController instances over CIM. The on and
 * off modes, after an optional yes/no prompt, invoke StartIsolate or StopIsolate on the first
 * HFC_PortControlService.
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
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;

class HFCVMUtilIsolateStatusFunc implements HFCVMUtilFunc {
	private static final String SetOnConfirmMsg = "Error monitoring service is going to be restarted.\n";
	private static final String SetOnConfirmYNMsg = "Do you execute it?";
	private static final String SetOffConfirmMsg = "Error monitoring service is going to be stopped.\n";
	private static final String SetOffConfirmYNMsg = "Do you execute it?";
	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;
	/**
	 * Stays PRINT_ALL_VMHBA when no argument follows the sub-command name.
	 */
	private SubCommand subCmd = SubCommand.PRINT_ALL_VMHBA;
	/**
	 * Set only by a trailing "force" after on or off; when true, the confirmation prompt is
	 * skipped.
	 */
	private boolean executeForce = false;
	private String targetVmhbaNo;
	private int  vmhbaNoInt;
	private Logger logger = HFCVMUtilCom.getLogger();

	private enum SubCommand {
		PRINT_ONE_VMHBA , PRINT_ALL_VMHBA, SET_ON, SET_OFF;
	};
	
	public HFCVMUtilIsolateStatusFunc(){
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}
	public void checkParam(String aArgs[], int aParamIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// At most two words may follow aParamIndex. For example, with aParamIndex 1,
		// {"isolatestatus","on","force"} has length 3 and passes, while a length of 4 is rejected.
		if (aArgs.length > aParamIndex + 2) {
			logger.severe("param num err:"+aArgs.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		this.subCmd = SubCommand.PRINT_ALL_VMHBA;
		if (aArgs.length == aParamIndex) {
			return;	//  isolatestatus
		}
		if (aArgs[aParamIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix()+"\\d+")) {
			// isolatestatus vmhbaNo
			if (aArgs.length > aParamIndex + 1) {
				logger.severe("param num err:"+aArgs.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			this.subCmd = SubCommand.PRINT_ONE_VMHBA;
			this.targetVmhbaNo = aArgs[aParamIndex];
			this.vmhbaNoInt = this.vmutilCom.getVmhbaNo(targetVmhbaNo);
		} 
		else if (aArgs[aParamIndex].equals("on")) {	
			// isolatestatus on
			this.subCmd =  SubCommand.SET_ON;
			// Moves the index onto the optional word after on or off, so the check below can test
			// it.
			aParamIndex++;
		} 
		else if (aArgs[aParamIndex].equals("off")) {
			// isolatestatus off
			this.subCmd =  SubCommand.SET_OFF;
			aParamIndex++;
		} 
		else {
			// syntax err
			logger.severe("unknown parameter:"+aArgs[aParamIndex]);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// Only on or off followed by exactly one word reaches here. With aParamIndex 0 and
		// {"off","force"}, the index is now 1 and the length 2 equals 1+1, so "force" is checked.
		if ((this.subCmd == SubCommand.SET_ON || this.subCmd == SubCommand.SET_OFF) && (aArgs.length == aParamIndex + 1)) {
			if (!aArgs[aParamIndex].equals("force")) {
				// syntax err
				logger.severe("unknown parameter:"+aArgs[aParamIndex]);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			this.executeForce = true;
		}
		logger.finest("end");
	}
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
			throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");
			// connect to CIM & WS-API
		this.wsApi = new HFCWSAPIWrapper();  
		this.wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
		this.cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

		HFCVMUtilCom.printTime();
		// Errors from the action are passed to doErrEndProc along with both connections. Whether
		// the close and disconnect calls below still run depends on what doErrEndProc does.
		try {
			execIsolateStatus();
		}
		catch(HFCVMUtilException e) {
			this.vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);
		}
		catch(HFCCimClientException e) {
			this.vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);
		}
		this.cimClient.close();
		this.wsApi.DisConnect();
		logger.finest("end");
	}
	private void execIsolateStatus() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");
		List<CIMObjectPath> portCtrlServList;
		List<CIMInstance> fcPortList;
		String methodName;
		String confirmMsg;
		String confirmYNMsg;
		switch (this.subCmd) {
		case PRINT_ONE_VMHBA:
			// A null result means no port matches the parsed number, which is reported as
			// ERR_NO_VMHBA.
			CIMInstance fcPort = this.vmutilCom.getFCPortInstance(this.cimClient, this.vmhbaNoInt);
			if (fcPort == null) {
				logger.severe(this.targetVmhbaNo + " is not exist");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA); 
			}
			this.vmutilCom.displayInstanceInfo(fcPort);
			displayIsolateStatus(fcPort);
			break;
		case PRINT_ALL_VMHBA:
			// Lists every HFC_FCPort in the HFC namespace. Because an empty list is rejected here,
			// displayIsolateSupportStatus always gets at least one port.
			fcPortList = this.cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");
			if (fcPortList.isEmpty()) {
				logger.severe("there is no HFC_FCPort instance");
				throw new HFCVMUtilOperationException("No hfcldd port");
			}
			// The service summary is printed once, before the per-port error details.
			displayIsolateSupportStatus(fcPortList);
			for (int i = 0; i < fcPortList.size(); i++) {
				CIMInstance fcPort_work = fcPortList.get(i);
				this.vmutilCom.displayInstanceInfo(fcPort_work);
				displayIsolateStatus(fcPort_work);
			}
			break;

		default:
			// The default branch covers SET_ON and SET_OFF, and any sub-command other than SET_ON
			// is handled as off.
			if (this.subCmd == SubCommand.SET_ON) {
				methodName = "StartIsolate";
				confirmMsg = SetOnConfirmMsg;
				confirmYNMsg = SetOnConfirmYNMsg;
			}
			else {
				methodName = "StopIsolate";
				confirmMsg = SetOffConfirmMsg;
				confirmYNMsg = SetOffConfirmYNMsg;
			}
			if (!this.executeForce) {
				System.out.printf(confirmMsg);
				// If the user declines, the method returns without invoking anything.
				if (!this.vmutilCom.confirmExecute(confirmYNMsg)) {
					return;
				}
			}
			portCtrlServList = this.cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
			if (portCtrlServList.isEmpty()) {
				logger.severe("there is no HFC_PortControlService instance");
				throw new HFCVMUtilOperationException("No hfcldd port");
			}
			// Only the first port control service is used, even when several are listed.
			CIMObjectPath portCtrlServ = portCtrlServList.get(0);
			
			// A one-slot array that invokeMethod fills with output arguments. On failure, its
			// first value is read as an array of error message strings.
			CIMArgument[] pOutputArg = new CIMArgument[1];
			Object retval = this.cimClient.invokeMethod(portCtrlServ, methodName, null, pOutputArg);
			// The return value is compared by its string form, so a zero is treated as success
			// whatever its numeric CIM type.
			if (retval.toString().equals("0")) {
				System.out.println("Succeeded.");
			}
			else {
				String[] errMsgOut = (String[])pOutputArg[0].getValue();
				for (String errMsg : errMsgOut) {
					System.out.println(errMsg);
					logger.severe(errMsg);
				}
				System.out.println("");
				// The error messages are printed and logged before the exception ends the command.
				throw new HFCVMUtilOperationException("Failed.");
			}
		}
		logger.finest("end");
	}
	/**
	 * Follows HFC_ControlledBy from the port to its first HFC_PortController. It prints each Short
	 * limit and count left-aligned to width 4; for example, a limit of 5 prints as "Limit:5   ".
	 * When RtErrEnable is true, the last line reports "(Error occurred)" for any nonzero
	 * RtErrCount and "(No error)" for zero.
	 */
	private void displayIsolateStatus(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");
		List<CIMInstance> portCtrlList = this.cimClient.associators(pFcPort.getObjectPath(), "HFC_ControlledBy", "HFC_PortController");
		if (portCtrlList.isEmpty()) {
			logger.severe("there is no HFC_PortController instance");
			throw new HFCVMUtilOperationException();
		}
		CIMInstance portCtrl = portCtrlList.get(0);
		Short ldErrLimitS, ldErrCountS, ifErrLimit, ifErrCount, toErrLimit, toErrCount, rtErrCount;
		Boolean rtErrEnable;
		ldErrLimitS = (Short)portCtrl.getProperty("LdErrLimitS").getValue();
		ldErrCountS = (Short)portCtrl.getProperty("LdErrCountS").getValue();
		ifErrLimit = (Short)portCtrl.getProperty("IfErrLimit").getValue();
		ifErrCount = (Short)portCtrl.getProperty("IfErrCount").getValue();
		toErrLimit = (Short)portCtrl.getProperty("ToErrLimit").getValue();
		toErrCount = (Short)portCtrl.getProperty("ToErrCount").getValue();
		rtErrEnable = (Boolean)portCtrl.getProperty("RtErrEnable").getValue();
		rtErrCount = (Short)portCtrl.getProperty("RtErrCount").getValue();
		
		System.out.printf("  Linkdown Error(S)  Limit:%-4d  Count:%-4d \n",  ldErrLimitS, ldErrCountS);
		System.out.printf("  Interface Error    Limit:%-4d  Count:%-4d \n", ifErrLimit, ifErrCount);
		System.out.printf("  TimeOut Error      Limit:%-4d  Count:%-4d \n", toErrLimit, toErrCount);
		if (rtErrEnable) {
			System.out.printf("  TimeOutReset Error enable %s \n\n", (rtErrCount.intValue() != 0)?"(Error occurred)":"(No error)");
		}
		else {
			System.out.printf("  TimeOutReset Error disable \n\n");
		}
		logger.finest("end");
	}
	private void displayIsolateSupportStatus(List<CIMInstance> pFcPortList) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");
		// Stays true only if every port's FCPortStatus equals the check-stop status. In that case
		// a single CHK-STP line replaces all other output.
		boolean allPortChkStop = true;
		for (CIMInstance fcPort : pFcPortList) {
			UnsignedInteger8 portStatusInt = (UnsignedInteger8)fcPort.getProperty("FCPortStatus").getValue();
			int portStatus = portStatusInt.intValue();
			if (HFCVMUtilCom.getPortstatuschkstpe() != portStatus) {
				allPortChkStop = false;
			}
		}
		if (!allPortChkStop) {
			CIMInstance driverSID = this.vmutilCom.getDriverSIDInstance(this.cimClient);
			if (driverSID == null) {
				logger.severe("there is no HFCSoftwareIdentity driver instance");
				throw new HFCVMUtilOperationException();
			}
			String hbaIsolEnable = "1";
			String hbaIsolDisable = "0";
			String  hbaIsol = (String)driverSID.getProperty("HbaIsolation").getValue();
			// An empty HbaIsolation value is treated as the default, "1" (on). "0" prints off, and
			// any other value prints "-".
			if (hbaIsol.isEmpty()) {	// default setting
				hbaIsol = hbaIsolEnable;
			}
			if (hbaIsol.equals(hbaIsolEnable)) {
				System.out.printf("Error Monitoring Service : on\n");
			}
			else if (hbaIsol.equals(hbaIsolDisable)) {
				System.out.printf("Error Monitoring Service : off\n");
			}
			else {
				System.out.printf("Error Monitoring Service : -\n");
			}
	
			System.out.printf("HBA port status\n");
			UnsignedInteger8 minorNo;
			UnsignedInteger8 portStatusInt;
			int portStatus;
			for (CIMInstance fcPort : pFcPortList) {
				minorNo = (UnsignedInteger8)fcPort.getProperty("Minor").getValue();
				portStatusInt = (UnsignedInteger8)fcPort.getProperty("FCPortStatus").getValue();
				portStatus = portStatusInt.intValue();
						
				// Ports that are not check-stopped show firmware support and whether the
				// monitoring function is running, both taken from their port controller. For
				// example, minor 0 with both flags nonzero prints "   hfcldd0  : F/W support
				// (running)".
				if (HFCVMUtilCom.getPortstatuschkstpe() != portStatus) {
					List<CIMInstance> portCtrlList = this.cimClient.associators(fcPort.getObjectPath(), "HFC_ControlledBy", "HFC_PortController");
					if (portCtrlList.isEmpty()) {
						logger.severe("there is no HFC_PortController instance");
						throw new HFCVMUtilOperationException();
					}
					CIMInstance portCtrl = portCtrlList.get(0);
					UnsignedInteger8 errIsFwSpt, errIsFunc;
					errIsFunc = (UnsignedInteger8)portCtrl.getProperty("ErrIsFunc").getValue();
					errIsFwSpt = (UnsignedInteger8)portCtrl.getProperty("ErrIsFwSpt").getValue();
					System.out.printf("   hfcldd%-2d : F/W %s (%s)\n", minorNo.intValue(), (errIsFwSpt.intValue() != 0)?"support":"not support", (errIsFunc.intValue() != 0)?"running":"stop");
				}
				else {
					System.out.printf("   hfcldd%-2d : CHK-STP\n", minorNo.intValue());
				}
			}
		}
		else {		// all ports CHK-STP
			System.out.printf("Error Monitoring Service : CHK-STP\n");
		}
		logger.finest("end");
	}
}
