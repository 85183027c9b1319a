/*
 * Prints adapter and port details for one host by reading CIM instances over a WBEM connection.
 * execCommand opens the WS API connection and a CIM client, then displayAdapterInfo prints a host
 * header and, for each distinct adapter ID, its packages, ports, firmware and SFP data. For each
 * port, getSfpInfo invokes GetSfpInfo on an installation service path cached in installServ and
 * stores its results in instance fields, which displayAdapterInfo reads right after that call.
 * Operation and CIM client errors raised while displaying are handed to vmutilCom.doErrEndProc
 * along with both connections.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger16;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger32;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;

class HFCVMUtilGeneralFunc implements HFCVMUtilFunc {
	
    /**
     * Bit flags tested against sfpStatus in this order, so the first set bit picks the output; for
     * example a status of 0x06 takes the SFP-not-present branch, not the read-error one.
     */
    private static final int SfpStatusFWNotSupported = 0x01;
    private static final int SfpStatusSfpNotExist = 0x02;
    private static final int SfpStatusReadError = 0x04;
	
	/**
	 * Matched against the first element of a software identity's Classifications array to pick out
	 * the provider, driver and firmware instances.
	 */
	private static final int sIDProviderCId = 1;
	private static final int sIDDriverCId = 2;
	private static final int sIDFirmwareCId = 10;
	
	/**
	 * Looked up on the first getSfpInfo call and reused for every later port on this object.
	 */
	private CIMObjectPath installServ = null;
	/**
	 * These fields hold the SFP data of the port most recently passed to getSfpInfo.
	 */
	private String serialNumber;
	private String typeName;
	private String dateCode;
	private int sfpStatus;

	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;

	private Logger logger =HFCVMUtilCom.getLogger();

	public HFCVMUtilGeneralFunc(){
		logger.finest("called");
    }
	
	/**
	 * Requires args.length to equal paramIndex exactly; for example paramIndex 3 with 4 arguments
	 * throws ERR_PARAM_SYNTAX.
	 */
	public void checkParam(String[] args, int paramIndex) 
	throws HFCVMUtilInvalidArgException{
		logger.finest("start");
		
		if(args.length != paramIndex){
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		logger.finest("end");
	}

	/**
	 * Connect throws before cimClient exists, so a failed connect leaves nothing to close. The
	 * close and DisConnect calls come after the try block, so they run only once the display step
	 * or doErrEndProc returns.
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword,boolean ignorecert)
	throws HFCVMUtilException,HFCCimClientException,HFCWSAPIException {
		logger.finest("start");
		
		HFCVMUtilCom.printTime();
		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword,ignorecert);
		
		cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);
		vmutilCom = HFCVMUtilCom.getInstance();
		
		try {
			displayAdapterInfo();
		}catch(HFCVMUtilOperationException vmue){
			vmutilCom.doErrEndProc(wsApi, cimClient, vmue);
		}catch(HFCCimClientException cime){
			vmutilCom.doErrEndProc(wsApi, cimClient, cime);
		}
		cimClient.close();
		wsApi.DisConnect();
		logger.finest("end");
		return;
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////
	//
	// private
	private void displayAdapterInfo() 
	throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");
		
		// Only the first computer system is used; an empty list prints nothing at all.
		List<CIMInstance> compList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_ComputerSystem");
		if(compList.isEmpty()){
			return;
		}
		CIMInstance comp = compList.get(0);
		
		List<CIMInstance> sIDList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareIdentity");
			
		CIMInstance driverSID = null;
		CIMInstance providerSID = null;
		// Instances with any other classification are skipped, and if two share one, the later
		// instance wins.
		for(CIMInstance sIDIns:sIDList){
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[])sIDIns.getProperty("Classifications").getValue();
			int classID = classIDInt[0].intValue();
			if(classID == sIDDriverCId){
			    driverSID = sIDIns;
			}else if(classID == sIDProviderCId){
			    providerSID = sIDIns;
			}
		}
				
		if(driverSID == null || providerSID == null){
			logger.severe("there is no HFC_SoftwareIdentity instance");
			throw new HFCVMUtilOperationException();
		}
		List<CIMInstance> pPacList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_PhysicalPackage");
		
		// The set merges packages that share an AdapterID so each adapter is printed once; HashSet
		// gives no sorted order.
		Set<String> aIDList = new HashSet<String>();
		for(CIMInstance pPacIns:pPacList){
			aIDList.add(pPacIns.getProperty("AdapterID").getValue().toString());
		}
		
		CIMInstance fcPort; 
		System.out.println("----------------------------------------------------------------");
		System.out.println("Host Name\t\t: " + comp.getProperty("Name").getValue().toString());
		String[] idInfo =(String[])comp.getProperty("OtherIdentifyingInfo").getValue();
		if(idInfo.length == 0){
			logger.severe("there is no HFC_ComputerSystem OtherIdentifyingInfo property");
			throw new HFCVMUtilOperationException();
		}
		String[] buildInfo = idInfo[0].split(" ");
		if(buildInfo.length == 0){
			logger.severe("HFC_ComputerSystem OtherIdentifyingInfo property format error:" + idInfo[0]);
			throw new HFCVMUtilOperationException();
		}
		// Drops the first space-separated token and one space from the identifying string; for "A
		// B C" it prints "B C".
		String buildDisp = idInfo[0].replaceFirst(buildInfo[0] + " ","");
		System.out.println("Build Number            : " + buildDisp);
		System.out.println("Driver Version          : " + driverSID.getProperty("VersionString").getValue().toString());
		System.out.println("CIM Provider Version    : " + providerSID.getProperty("VersionString").getValue().toString());
		System.out.println("CIM Client Version      : " + HFCVMUtilVer.getVersion());
		
		System.out.println("----------------------------------------------------------------");
		Iterator<String> it = aIDList.iterator();
		String portStatusStr;
		String aID = null;
		while (it.hasNext()) {
			aID = it.next();
			int portNum = 0;
			UnsignedInteger8 portStatusInt;
			
			// Every package is scanned for each adapter ID. portNum counts matched packages, so
			// the vendor, device, part and firmware lines print once per adapter, taken from the
			// first match. Only the first port associated with each package is used.
			for(CIMInstance pPacIns:pPacList){
				if (pPacIns.getProperty("AdapterID").getValue().toString().equals(aID)){
					List<CIMInstance> fcPortList = cimClient.associators(pPacIns.getObjectPath(), "HFC_Realizes","HFC_FCPort");
					if(fcPortList.isEmpty()){
						logger.severe("there is no HFC_FCPort instance");
						throw new HFCVMUtilOperationException();
					}
					fcPort = fcPortList.get(0);
					if(portNum == 0){
						UnsignedInteger32 vID=(UnsignedInteger32)pPacIns.getProperty("VendorSpecID").getValue();
						UnsignedInteger32 dID=(UnsignedInteger32)pPacIns.getProperty("DeviceID").getValue();
						
						System.out.printf("Vender ID : %x\n", vID.longValue());
						System.out.printf("Device ID : %x\n", dID.longValue());
						System.out.println("Manufacturer ID : " + pPacIns.getProperty("Manufacturer").getValue().toString());
						System.out.println("Parts number : " + pPacIns.getProperty("PartNumber").getValue().toString());
						System.out.println("EC level : " + pPacIns.getProperty("EcLevel").getValue().toString());
						System.out.println("Model name : " + pPacIns.getProperty("Model").getValue().toString());
						
						// Firmware is found through the port's association; the first entry
						// classified as firmware is printed and the loop stops, and if none
						// matches, no Firmware line appears.
						List<CIMInstance> fwsIDList = cimClient.associators(fcPort.getObjectPath(), "HFC_FCPortSoftwareIdentity", "HFC_SoftwareIdentity");
						if(fwsIDList.isEmpty()){
							logger.severe("there is no HFC_SoftwareIdentity instance");
							throw new HFCVMUtilOperationException();
						}
						
						//Check firmware version
						for(CIMInstance fwSid:fwsIDList){
							UnsignedInteger16[] classIDInt = (UnsignedInteger16[])fwSid.getProperty("Classifications").getValue();
							if(classIDInt.length == 0){
								logger.severe("there is no HFC_SoftwareIdentity Classifications property");
								throw new HFCVMUtilOperationException();
							}
							int classID = classIDInt[0].intValue();
							if(classID == sIDFirmwareCId){
								System.out.println("Firmware : " + fwSid.getProperty("VersionString").getValue().toString());
								break;
							}
						}
					}
					portNum++;
					// This must run before the SFP lines below, because it overwrites the shared
					// serial, type, date and status fields for this port.
					getSfpInfo(fcPort);
					// The same numeric status is turned into text here and later passed to
					// getTransReplacement.
					portStatusInt = (UnsignedInteger8)fcPort.getProperty("FCPortStatus").getValue();
					int portStatus = portStatusInt.intValue();
					portStatusStr = vmutilCom.getPortStatus(portStatus);
					
					System.out.printf("vmhba%s (hfcldd%s) WWPN:%s Location:%s Status:%s\n", 
					fcPort.getProperty("VmhbaNo").getValue().toString(),
					fcPort.getProperty("Minor").getValue().toString(), 
					fcPort.getProperty("PermanentAddress").getValue().toString(), 
					pPacIns.getProperty("BusDevFunc").getValue().toString(), 
					portStatusStr);
					// The branches are checked in flag order, so a set firmware bit hides the SFP
					// fields entirely, even if other bits are also set.
					if ((sfpStatus & SfpStatusFWNotSupported) != 0) {
					    System.out.println( "This Firmware version does not support hot swap feature of SFP Transceiver" );
					} else if ((sfpStatus & SfpStatusSfpNotExist) != 0) {
					    System.out.println( "SFP Part Number   : N/A" );
					    System.out.println( "    Serial Number : N/A" );
					    System.out.println( "    Date Code     : N/A" );
					    System.out.println( "    Transceiver Replacement : " + vmutilCom.getTransReplacement(portStatus));
					} else if ((sfpStatus & SfpStatusReadError) != 0) {
					    System.out.println( "SFP Part Number   : incorrect data (" + typeName + ")" );
					    System.out.println( "    Serial Number : incorrect data (" + serialNumber + ")" );
					    System.out.println( "    Date Code     : incorrect data (" + dateCode + ")" );
					    System.out.println( "    Transceiver Replacement : " + vmutilCom.getTransReplacement(portStatus));
					} else {
					    System.out.println( "SFP Part Number   : " + typeName );
					    System.out.println( "    Serial Number : " + serialNumber );
					    System.out.println( "    Date Code     : " + dateCode );
					    System.out.println( "    Transceiver Replacement : " + vmutilCom.getTransReplacement(portStatus));
					}
				}
			}
			System.out.println("");
		}
		
		logger.finest("end");
		
		return;
	}
	/**
	 * Sends the port's Minor value as DeviceName to GetSfpInfo and copies the named output
	 * arguments into the serial, type, date and status fields. It throws if the service is
	 * missing, the return value is nonzero, or any of the four outputs is absent.
	 */
	private void getSfpInfo(CIMInstance pFcPort)
	throws HFCVMUtilOperationException, HFCCimClientException{
		logger.finest("start");
		
		String minorNo = pFcPort.getProperty("Minor").getValue().toString();

		if(installServ == null){
			List<CIMObjectPath> installServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareInstallationService");
			if(installServList.isEmpty()){
				logger.severe("there is no HFC_SoftwareInstallationService instance");
				throw new HFCVMUtilOperationException();
			}
			installServ = installServList.get(0);
		}

		CIMArgument[] pInputArg = new CIMArgument[1];
		// Ten slots are given for output; slots the call leaves empty stay null and are skipped
		// below.
		CIMArgument[] pOutputArg = new CIMArgument[10];
		
		pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T, minorNo);
		
		Object retval = cimClient.invokeMethod(installServ,"GetSfpInfo",pInputArg,pOutputArg);
		
		// The return value is compared as text, so only a value whose string form is exactly "0"
		// counts as success.
		if (!retval.toString().equals("0")) {
			logger.severe("GetSfpInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
		
		// Clearing the fields first keeps one port's values from carrying over to the next, and it
		// lets the null check below detect missing outputs.
		this.serialNumber = null;
		this.typeName = null;
		this.dateCode = null;
		UnsignedInteger8 sfpStatusInt = null;
		
		for(CIMArgument outArg: pOutputArg){
			if (outArg == null){
				continue;
			}else if(outArg.getName().equals("SerialNumber")){
				this.serialNumber = outArg.getValue().toString();
			}else if(outArg.getName().equals("TypeName")){
				this.typeName = outArg.getValue().toString();
			}else if(outArg.getName().equals("DateCode")){
				this.dateCode = outArg.getValue().toString();
			}else if(outArg.getName().equals("Status")){
				sfpStatusInt = (UnsignedInteger8)outArg.getValue();
			}
		}
		
		// On this failure sfpStatus keeps the value from the previous port, but the exception
		// stops the display before it is read.
		if(this.serialNumber == null || this.typeName == null || this.dateCode == null || sfpStatusInt == null){
			logger.severe("Failed to get sfp info");
			throw new HFCVMUtilOperationException();
		}
		
		// Stored as a plain int so displayAdapterInfo can test it against the flag masks.
		this.sfpStatus = sfpStatusInt.intValue();

		logger.finest("end");
	}
}
