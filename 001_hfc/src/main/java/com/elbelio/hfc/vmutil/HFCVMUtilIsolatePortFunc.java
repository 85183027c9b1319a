/*
 * Parses the arguments of an isolate-port command into one of four modes, then runs that mode
 * against a host over a CIM client and a web-service connection. checkParam must run before
 * execCommand. It fills subCmd, targetVmhbaNo, SetOptionList or DeleteOptionList, and deleteForce,
 * and execIsolatePort later reads these to choose and feed its work. execCommand opens both
 * connections, sends control to a display, set or delete routine, and hands failures of the two
 * caught exception types to the shared error handler before closing. Port display reads the
 * controller linked to one port, while the other modes work on driver-wide parameter values.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMInstance;

class HFCVMUtilIsolatePortFunc implements HFCVMUtilFunc {
	/**
	 * DISP reports one port chosen by its vmhba number, and DISPALL reports the driver-wide
	 * values. DISP is also the starting value of subCmd.
	 */
	private enum SubCommand {
		DISP,
		DISPALL,
		SET,
		DELETE
	};

	/**
	 * Printed by dispDriverParam in place of an empty driver value, or of an RtErrEnable value
	 * other than "1" or "0".
	 */
	private final static String ParamUnsetting = "-";
	/**
	 * Set only when "force" is the last argument of a delete that names at least one parameter
	 * before it. It skips the confirmation prompt in deleteDriverParam.
	 */
	private boolean deleteForce = false;
	/**
	 * Filled only in DISP mode, from the digits after the vmhba prefix.
	 */
	private int targetVmhbaNo;
	private SubCommand subCmd = SubCommand.DISP;
	/**
	 * Created only for SET. Because put overwrites, a name given twice keeps its last value.
	 */
	private Map<HFCVMUtilDriverParamType, String> SetOptionList;
	/**
	 * Created only for DELETE. As an EnumSet, repeated names collapse into one entry.
	 */
	private Set<HFCVMUtilDriverParamType> DeleteOptionList;

	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;
	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilIsolatePortFunc() {
		logger.finest("called");
		vmutilCom = HFCVMUtilCom.getInstance();
	}

	@Override
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// default:get port state

		if(args.length == paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		// all sub command?
		if(args[paramIndex].equals("all")) {
			subCmd = SubCommand.DISPALL;

			paramIndex++;
			// "all" and a vmhba name must each be the final argument.
			if(args.length != paramIndex) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		// vmhbaX sub command?
		else if(args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			subCmd = SubCommand.DISP;
			targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);

			paramIndex++;
			if(args.length != paramIndex) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		// delete sub command?
		else if(args[paramIndex].equals("delete")) {
			subCmd = SubCommand.DELETE;
			paramIndex++;

			// delete needs at least one parameter name (or "force", which the loop then rejects).
			if(args.length == paramIndex) {
				logger.severe("there is no delete parameter:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}

			DeleteOptionList = EnumSet.noneOf(HFCVMUtilDriverParamType.class);
		}
		else {
			// paramIndex is not advanced here, so the loop re-reads this word as a name. An
			// unknown first word therefore ends as an unknown-parameter error.
			subCmd = SubCommand.SET;
			SetOptionList = new EnumMap<HFCVMUtilDriverParamType, String>(HFCVMUtilDriverParamType.class);
		}

		if((subCmd == SubCommand.DELETE) || (subCmd == SubCommand.SET)) {
			while(paramIndex < args.length) {
				// In SET every name needs a value after it. This check fires before the
				// paramIndex++ below could reach past the array. For example, with "ld 5 fc", the
				// loop reaches fc at the last index and throws.
				if((subCmd == SubCommand.SET) && (paramIndex+1 == args.length)) {
					logger.severe("there is no value:" + args.length);
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}

				// set LD_ERR_LIM_S
				if(args[paramIndex].equals("ld")) {
					if(subCmd == SubCommand.DELETE) {
						DeleteOptionList.add(HFCVMUtilDriverParamType.LdErrLimS);
					}
					else {
						paramIndex++;

						// set (0-30)
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 30);
						SetOptionList.put(HFCVMUtilDriverParamType.LdErrLimS, args[paramIndex]);
					}
				}
				// set IF_ERR_LIMIT
				else if(args[paramIndex].equals("fc")) {
					if(subCmd == SubCommand.DELETE) {
						DeleteOptionList.add(HFCVMUtilDriverParamType.IfErrLim);
					}
					else {
						paramIndex++;

						// set (0-2048)
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 2048);

						SetOptionList.put(HFCVMUtilDriverParamType.IfErrLim, args[paramIndex]);
					}
				}
				// set TO_ERR_LIMIT
				else if(args[paramIndex].equals("sc")) {
					if(subCmd == SubCommand.DELETE) {
						DeleteOptionList.add(HFCVMUtilDriverParamType.ToErrLim);
					}
					else {
						paramIndex++;

						// set (0-2048)
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 2048);

						SetOptionList.put(HFCVMUtilDriverParamType.ToErrLim, args[paramIndex]);
					}
				}
				// set RT_ERR_ENABLE
				else if(args[paramIndex].equals("rc")) {
					if(subCmd == SubCommand.DELETE) {
						DeleteOptionList.add(HFCVMUtilDriverParamType.RtErrEnable);
					}
					else {
						paramIndex++;

						// set (enable or disable)
						if(args[paramIndex].equals("enable")) {
							SetOptionList.put(HFCVMUtilDriverParamType.RtErrEnable, "1");
						}
						else if(args[paramIndex].equals("disable")) {
							SetOptionList.put(HFCVMUtilDriverParamType.RtErrEnable, "0");
						}
						else {
							logger.severe("rc value is out of range:" + args[paramIndex]);
							throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
						}
					}
				}
				// set TO_RESET_RETRY
				else if(args[paramIndex].equals("tl")) {
					if(subCmd == SubCommand.DELETE) {
						DeleteOptionList.add(HFCVMUtilDriverParamType.ToResetRetry);
					}
					else {
						paramIndex++;

						// set (1-3)
						vmutilCom.chkStrValRange(args[paramIndex], 10, 1, 3);
						SetOptionList.put(HFCVMUtilDriverParamType.ToResetRetry, args[paramIndex]);
					}
				}
				// force option?
				else if(args[paramIndex].equals("force")) {
					// "delete ld force" is accepted. "delete force", "delete force ld" and any use
					// in SET mode all throw.
					if((subCmd == SubCommand.DELETE) &&
						(args.length == paramIndex+1) &&
						(!DeleteOptionList.isEmpty())) {
						deleteForce = true;
					}
					else {
						logger.severe("force option format error");
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
				}
				else {
					logger.severe("unknown parameter:" + args[paramIndex]);
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}

				// Moves past the name. For SET, the value was already stepped over inside the
				// branch, so each pass uses two words.
				paramIndex++;
			}
		}

		logger.finest("end");
	}

	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
			throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");
		HFCVMUtilCom.printTime();

		// create webserviceAPI Wrapper
		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		// create CIM Client Wrapper
		cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

		// Only the two exception types from the dispatched work are caught, and each is passed to
		// doErrEndProc together with both connections.
		try {
			execIsolatePort();
		} catch (HFCVMUtilException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		// release CIM Client Wrapper
		cimClient.close();

		// release webserviceAPI Wrapper
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * execute isolate-port command.<br>
	 *
	 * @throws HFCVMUtilException
	 *                   error of Instance not found.
	 * @throws HFCCimClientException
	 *                   error of CIM Client
	 */
	private void execIsolatePort() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// Depends on the mode recorded by checkParam. If checkParam never ran, the DISP default
		// would use targetVmhbaNo at its initial 0.
		switch(subCmd) {
		case DISP:
			dispPortState();
			break;
		case DISPALL:
			dispDriverParam();
			break;
		case SET:
			setDriverParam();
			break;
		case DELETE:
			deleteDriverParam();
			break;
		}

		logger.finest("end");
	}

	/**
	 * Print fc port param info.<br>
	 * Write the following to stdout. 
	 * Linkdown(S) Limit
	 * Interface Error Limit
	 * Time-Out Error Limit
	 * Time-Out Reset Error
	 * Mailbox Time-Out Retry
	 * 
	 * @throws HFCVMUtilException
	 *                   error of Instance not found.
	 * @throws HFCCimClientException
	 *                   error of CIM Client
	 */
	private void dispPortState() throws HFCVMUtilException, HFCCimClientException { 
		logger.finest("start");

		// get port instance
		CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, targetVmhbaNo);
		// A missing port is reported as an argument error (ERR_NO_VMHBA) rather than as an
		// operation error.
		if(fcPort == null) {
			logger.severe(HFCVMUtilCom.getHfcVmhbaNoPrefix() + targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}

		// disp fc port info
		vmutilCom.displayInstanceInfo(fcPort);

		// get port controller instance
		List<CIMInstance> portCtrlList =
				cimClient.associators(
						fcPort.getObjectPath(),
						"HFC_ControlledBy",
						"HFC_PortController");
		if(portCtrlList.isEmpty()) {
			logger.severe("there is no HFC_PortController instance");
			throw new HFCVMUtilOperationException();
		}
		// Only the first associated controller is read, even if several are returned.
		CIMInstance portCtrl = portCtrlList.get(0);

		// get port controller parameters
		String ldErrLimitS = portCtrl.getProperty("LdErrLimitS").getValue().toString();
		String ifErrLimit = portCtrl.getProperty("IfErrLimit").getValue().toString();
		String toErrLimit = portCtrl.getProperty("ToErrLimit").getValue().toString();
		String rtErrEnable = portCtrl.getProperty("RtErrEnable").getValue().toString();
		String toResetRetry = portCtrl.getProperty("ToResetRetry").getValue().toString();

		// display of results
		System.out.printf("Linkdown(S) Limit        : %s\n", ldErrLimitS);
		System.out.printf("Interface Error Limit    : %s\n", ifErrLimit);
		System.out.printf("Time-Out Error Limit     : %s\n", toErrLimit);
		// The property value is compared by its string form. Anything other than "true" prints
		// disable.
		System.out.printf("Time-Out Reset Error     : %s\n", rtErrEnable.equals("true") ? "enable" : "disable");
		System.out.printf("Mailbox Time-Out Retry   : %s\n", toResetRetry);

		logger.finest("end");
	}

	/**
	 * Print driver param info.<br>
	 * Write the following to stdout. 
	 * Linkdown(S) Limit
	 * Interface Error Limit
	 * Time-Out Error Limit
	 * Time-Out Reset Error
	 * Mailbox Time-Out Retry
	 * 
	 * @throws HFCVMUtilOperationException
	 *                   error of Instance not found.
	 * @throws HFCCimClientException
	 *                   error of CIM Client
	 */
	private void dispDriverParam() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// get driver parameters instance
		CIMInstance driverSID = vmutilCom.getDriverSIDInstance(cimClient);
		if(driverSID == null) {
			logger.severe("there is no HFCSoftwareIdentity driver instance");
			throw new HFCVMUtilOperationException("No hfcldd port");
		}

		// get driver parameters
		String ldErrLimitS = (String)driverSID.getProperty("LdErrLimitS").getValue();
		if(ldErrLimitS.isEmpty()) {
			ldErrLimitS = ParamUnsetting;
		}

		String ifErrLimit = (String)driverSID.getProperty("IfErrLimit").getValue();
		if(ifErrLimit.isEmpty()) {
			ifErrLimit = ParamUnsetting;
		}

		String toErrLimit = (String)driverSID.getProperty("ToErrLimit").getValue();
		if(toErrLimit.isEmpty()) {
			toErrLimit = ParamUnsetting;
		}

		String rtErrEnable = (String)driverSID.getProperty("RtErrEnable").getValue();
		// Unlike the other fields, RtErrEnable maps "1" to enable and "0" to disable. Any other
		// value, including empty, prints "-".
		if(rtErrEnable.equals("1")) {
			rtErrEnable = "enable";
		}
		else if(rtErrEnable.equals("0")) {
			rtErrEnable = "disable";
		}
		else {
			rtErrEnable = ParamUnsetting;
		}

		String toResetRetry = (String)driverSID.getProperty("ToResetRetry").getValue();
		if(toResetRetry.isEmpty()) {
			toResetRetry = ParamUnsetting;
		}

		// display of results
		System.out.printf("Linkdown(S) Limit        : %s\n", ldErrLimitS);
		System.out.printf("Interface Error Limit    : %s\n", ifErrLimit);
		System.out.printf("Time-Out Error Limit     : %s\n", toErrLimit);
		System.out.printf("Time-Out Reset Error     : %s\n", rtErrEnable);
		System.out.printf("Mailbox Time-Out Retry   : %s\n", toResetRetry);

		logger.finest("end");
	}

	/**
	 * set driver parameters.<br>
	 * 
	 * @throws HFCVMUtilOperationException, HFCCimClientException
	 */
	private void setDriverParam() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// set driver parameters
		HFCVMUtilDriverParam driverParam = new HFCVMUtilDriverParam();
		driverParam.setDriverParam(cimClient, SetOptionList);

		System.out.println("Succeeded.");
		System.out.println("You must reboot your host for the changes to take effect.");
		logger.finest("end");

		return;
	}

	/**
	 * delete driver parameters.<br>
	 * 
	 * @throws HFCVMUtilException, HFCCimClientException
	 */
	private void deleteDriverParam() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// delete command Y/N?
		if(!deleteForce &&
			!vmutilCom.confirmExecute("Do you execute it?")) {
			return;
		}

		// delete driver parameters
		HFCVMUtilDriverParam driverParam = new HFCVMUtilDriverParam();
		// Passes the set of names collected by checkParam, which is never empty once parsing
		// succeeds.
		driverParam.deleteDriverParam(cimClient, DeleteOptionList);

		System.out.println("Succeeded.");
		System.out.println("You must reboot your host for the changes to take effect.");
		logger.finest("end");

		return;
	}

}
