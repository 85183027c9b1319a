package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.math.BigInteger;
import java.net.URL;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger32;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger64;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;

/**
 * Classes that control port command processing.
 *
 */
class HFCVMUtilPortFunc implements HFCVMUtilFunc {

	/**
	 * The unsetting character string.
	 */
	private static final String ParamUnsetting = "-";

	/**
	 * The sub command type.
	 */
	private static enum SubCommand {
		/**
		 * Port information display.
		 */
		DISP,
		/**
		 * Port driver information (common settings) display.
		 */
		DISPALL,
		/**
		 * Port driver setting.
		 */
		SET,
		/**
		 * Delete information for common setting items of port driver.
		 */
		DELETE
	};

	/**
	 * The sub command
	 */
	private SubCommand subCmd;

	/**
	 * The vmhba number
	 */
	private int targetVmhbaNo;

	/**
	 * The settings of driver parameter
	 */
	private Map<HFCVMUtilDriverParamType, String> SetOptionList;

	/**
	 * The delete settings of driver parameter
	 */
	private Set<HFCVMUtilDriverParamType> DeleteOptionList;

	/**
	 * The flag to ignore the Y/N query
	 */
	private boolean deleteForce = false;

	/**
	 * The flag to display driver parameter debugging
	 */
	private boolean debugDisp = false;

	/**
	 * The WS API wrapper
	 */
	private HFCWSAPIWrapper wsApi;

	/**
	 * CIM client wrapper
	 */
	private HFCCimClientWrapper cimClient;

	/**
	 * The common functions of hfcvmutil
	 */
	private HFCVMUtilCom vmutilCom;

	/**
	 * The logger
	 */
	private Logger logger;
	
	/**
	 * The flag for change filter target
	 */
	private boolean changeFilterTarget = false;
	
	/**
	 * The filter target to be applied
	 */
	private short filterTargetValue;

	/**
	 * The flag for change limit log 
	 */
	private boolean changeLimitLog = false;
	
	/**
	 * The limit log to be applied
	 */
	private short limitLogValue;

	/**
	 * Constructor
	 */
	public HFCVMUtilPortFunc() {
		// Only DISP is preset. Both option collections stay null until checkParam picks SET or
		// DELETE, so setDriverParam and deleteDriverParam depend on checkParam having run with
		// that subcommand.
		logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.subCmd = SubCommand.DISP;
		this.SetOptionList = null;
		this.DeleteOptionList = null;
		vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * Command parameter analysis for port function.
	 *
	 * @param args The command parameters
	 * @param paramIndex The index to the parameter that determins the command contents
	 * @throws HFCVMUtilInvalidArgException This exceptioin is raised in the case where wrong parameters are
	 *                                      entered
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// parameter format check
		if (args.length == paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		// "all" must be the last token. Anything after it is rejected.
		if (args[paramIndex].equals("all")) {
			this.subCmd = SubCommand.DISPALL;
			paramIndex++;
			if (args.length != paramIndex) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		} else if (args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			// A vmhba token may be followed only by "debug", and "debug" must then be the last
			// token. For example, "vmhba3 debug" is accepted and "vmhba3 debug x" is rejected.
			this.subCmd = SubCommand.DISP;
			this.targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);

			paramIndex++;
			if (args.length != paramIndex) {
				if (args[paramIndex].equals("debug") && args.length == (paramIndex + 1)) {
					this.debugDisp = true;
				} else {
					logger.severe("param debug format err");
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}
			}
		} else if (args[paramIndex].equals("delete")) {
			this.subCmd = SubCommand.DELETE;
			paramIndex++;
			// A bare "delete" is rejected. The empty set is created here so the force check below
			// can tell whether any option came before "force".
			if (args.length == paramIndex) {
				// The parameter is delete only.
				logger.severe("there is no delete parameter:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			} else {
				// The delete information storage instance creation
				this.DeleteOptionList = EnumSet.noneOf(HFCVMUtilDriverParamType.class);
			}
		} else { // Setting
			// paramIndex is not advanced here, so the token that selected SET is read again in the
			// loop as the first option name. For example, "mt 8" stores MaxTrans=8, and an unknown
			// first token fails as an unknown parameter.
			this.subCmd = SubCommand.SET;
			this.SetOptionList = new EnumMap<HFCVMUtilDriverParamType, String>(HFCVMUtilDriverParamType.class);
		}

		// In DELETE each option uses one token, the name. In SET each option uses two tokens, the
		// name and its value. The increment at the bottom of the loop steps past the name for
		// DELETE or the value for SET.
		if (this.subCmd == SubCommand.DELETE || this.subCmd == SubCommand.SET) {
			while (paramIndex < args.length) {
				// In the case where a setting option without a value exists,
				// an error is generated.
				if (this.subCmd == SubCommand.SET) {
					// An option name in the last position has no value after it. It is rejected
					// before args[paramIndex + 1] would be read past the end. This check runs
					// first, so a trailing "force" in SET fails here.
					if ((paramIndex + 1) == args.length) {
						logger.severe("there is no value:" + args.length);
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
				}

				if (args[paramIndex].equals("mt")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.MaxTrans);
					} else {
						paramIndex++;
						// The match is an exact string comparison, so "08" or " 8" is rejected
						// even though it has the same number. The value is stored as typed.
						if (args[paramIndex].equals("1") || args[paramIndex].equals("4") ||
								args[paramIndex].equals("8") || args[paramIndex].equals("16") ||
								args[paramIndex].equals("32")) {

							// Storage
							this.SetOptionList.put(HFCVMUtilDriverParamType.MaxTrans, args[paramIndex]);
						} else {
							// Error because of out of range.
							logger.severe("mt value out of range:" + args[paramIndex]);
							throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
						}
					}
				} else if (args[paramIndex].equals("ld")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.LinkDown);
					} else {
						paramIndex++;
						// Only chkStrValRange validates the value, and the original string is
						// stored unchanged. If the same option is given twice in SET, the EnumMap
						// keeps the last value. In DELETE, the EnumSet ignores repeats.
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 60);
						this.SetOptionList.put(HFCVMUtilDriverParamType.LinkDown, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("rd")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.ResetDelay);
					} else {
						paramIndex++;
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 60);
						this.SetOptionList.put(HFCVMUtilDriverParamType.ResetDelay, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("mc")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.MckRetry);
					} else {
						paramIndex++;
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 10);
						this.SetOptionList.put(HFCVMUtilDriverParamType.MckRetry, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("rt")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.ResetTimeout);
					} else {
						paramIndex++;
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 60);
						this.SetOptionList.put(HFCVMUtilDriverParamType.ResetTimeout, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("at")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.AbortTimeout);
					} else {
						paramIndex++;
						vmutilCom.chkStrValRange(args[paramIndex], 10, 0, 60);
						this.SetOptionList.put(HFCVMUtilDriverParamType.AbortTimeout, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("qd")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.Queuedepth);
					} else {
						paramIndex++;
						vmutilCom.chkStrValRange(args[paramIndex], 10, 1, 256);
						this.SetOptionList.put(HFCVMUtilDriverParamType.Queuedepth, args[paramIndex]);
					}
				} else if (args[paramIndex].equals("ir")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.MsiEnable);
					} else {
						paramIndex++;
						if (args[paramIndex].equals("int")) {
							// Keywords are turned into the numeric codes that are stored: int=0,
							// msi=1, msix=2.
							this.SetOptionList.put(HFCVMUtilDriverParamType.MsiEnable, "0");
						} else if (args[paramIndex].equals("msi")) {
							this.SetOptionList.put(HFCVMUtilDriverParamType.MsiEnable, "1");
						} else if (args[paramIndex].equals("msix")) {
							this.SetOptionList.put(HFCVMUtilDriverParamType.MsiEnable, "2");
						} else {
							// Error because of out of range.
							logger.severe("ir value out of range:" + args[paramIndex]);
							throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
						}
					}
				} else if (args[paramIndex].equals("lm")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.LimitLog);
						// Deleting lm also marks the logging mode for an immediate driver update
						// in deleteDriverParam. limitLogValue is not used on that path.
						this.changeLimitLog = true;
					} else {
						paramIndex++;
						if (args[paramIndex].equals("def")) {
							// Each lm choice is stored twice. The string code goes into the
							// persistent setting, and the short goes to the immediate driver
							// update: def=0, disable=1.
							this.SetOptionList.put(HFCVMUtilDriverParamType.LimitLog, "0");
							this.changeLimitLog = true;
							this.limitLogValue = 0;
						} else if (args[paramIndex].equals("disable")) {
							this.SetOptionList.put(HFCVMUtilDriverParamType.LimitLog, "1");
							this.changeLimitLog = true;
							this.limitLogValue = 1;
						} else {
							// Error because of out of range.
							logger.severe("lm value out of range:" + args[paramIndex]);
							throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
						}
					}
				} else if (args[paramIndex].equals("tf")) {
					if (this.subCmd == SubCommand.DELETE) {
						// The delete information storage
						this.DeleteOptionList.add(HFCVMUtilDriverParamType.FilterTarget);
						// Deleting tf marks the filter target for the same immediate update as lm.
						// filterTargetValue is not used on the delete path.
						this.changeFilterTarget = true;
					} else {
						paramIndex++;
						if (args[paramIndex].equals("no")) {
							// Each tf choice is stored twice, as a persistent string and as an
							// immediate value: no=0, pid=1.
							this.SetOptionList.put(HFCVMUtilDriverParamType.FilterTarget, "0");
							this.changeFilterTarget = true;
							this.filterTargetValue = 0;
						} else if (args[paramIndex].equals("pid")) {
							this.SetOptionList.put(HFCVMUtilDriverParamType.FilterTarget, "1");
							this.changeFilterTarget = true;
							this.filterTargetValue = 1;
						} else {
							// Error because of out of range.
							logger.severe("tf value out of range:" + args[paramIndex]);
							throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
						}
					}
				} else if (args[paramIndex].equals("force")) {
					// The force option is only allowed for delete
					if (this.subCmd != SubCommand.DELETE) {
						logger.severe("force option format error");
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
					// "force" must be the last token. For example, "delete mt force" is accepted
					// and "delete force mt" is rejected.
					if (args.length != (paramIndex + 1)) {
						// The force is not last
						logger.severe("force option format error");
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
					// Because "force" is last, this requires at least one delete option before it.
					// "delete force" alone is rejected.
					if (this.DeleteOptionList.isEmpty()) {
						// There are no other parameter except force
						logger.severe("force option format error");
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
					this.deleteForce = true;
				} else {
					logger.severe("unknown parameter:" + args[paramIndex]);
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}
				// This steps past the option name for DELETE, or past the value consumed above for
				// SET.
				paramIndex++;
			}
		}
		logger.finest("end");
	}

	/**
	 * Executes the information acquisition and the paths setting.
	 *
	 * @param pWbemUrl    The URL for the CIM service (provider).
	 * @param pUser       The user name.
	 * @param pPassword   The password.
	 * @param ignorecert  The ignorecert flag.
	 * @throws HFCVMUtilException  This exception is raised in the case of several exceptional errors.
	 * @throws HFCCimClientException This exception is raised in the case of several exceptional WBEM errors.
	 * @throws HFCWSAPIException   This exception is raised in the case of several exceptional WS-API
	 *                             errors.
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		// The WS-API session opens before the CIM client is created.
		HFCVMUtilCom.printTime();

		// WS-API connection
		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

		// Only HFCVMUtilException and HFCCimClientException go to doErrEndProc. Any other
		// exception from execPortCommand propagates to the caller.
		try {
			// To process
			execPortCommand();

		} catch (HFCVMUtilException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		} catch (HFCCimClientException e) {
			vmutilCom.doErrEndProc(wsApi, cimClient, e);
		}

		// CIM session disconnect
		cimClient.close();

		// WS-API disconnect
		wsApi.DisConnect();

		logger.finest("end");
	}

	/**
	 * It executes the port sub command.
	 *
	 * @throws HFCVMUtilException    This exceptioin is raised in the case where several exceptional
	 *                         errors occur.
	 * @throws HFCCimClientException This exception is raised in the case where several exceptional
	 *                         WBEM  errors occur.
	 */
	private void execPortCommand() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// subCmd is DISP unless checkParam chose another subcommand.
		switch (subCmd) {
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
	 * It executes the port display command.
	 *
	 * @throws HFCVMUtilInvalidArgException The settings port number is not valid.
	 * @throws HFCCimClientException  When a CIM issue occurs.
	 */
	private void dispPortState() throws HFCVMUtilInvalidArgException, HFCCimClientException {
		logger.finest("start");

		// Get FC ports.
		CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, targetVmhbaNo);
		// A null result means no FC port has this vmhba number.
		if (fcPort == null) {
			logger.severe(HFCVMUtilCom.getHfcVmhbaNoPrefix() + this.targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}

		vmutilCom.displayInstanceInfo(fcPort);

		// For display
		UnsignedInteger8 conTypInt = (UnsignedInteger8) fcPort.getProperty("ConnectionType").getValue();
		int conTyp = conTypInt.intValue();

		UnsignedInteger64 speedBps = (UnsignedInteger64) fcPort.getProperty("Speed").getValue();
		// Speed is divided by 10^9, and integer division drops the remainder. For example,
		// 8,500,000,000 becomes "8".
		BigInteger speedGBpsInt = speedBps.bigIntegerValue().divide(new BigInteger("1000000000"));
		String speedGBps = speedGBpsInt.toString();

		String loginDelay = fcPort.getProperty("LoginDelay").getValue().toString();

		UnsignedInteger32 maxTransByte = (UnsignedInteger32) fcPort.getProperty("MaxTransferSize").getValue();
		// Bytes are divided by 1024*1024 and printed with the MB label, with the remainder
		// dropped. For example, 16,777,216 becomes 16.
		long maxTransMByte = maxTransByte.longValue() / (1024 * 1024);

		String linkDownTime = fcPort.getProperty("LinkDownTime").getValue().toString();

		String resetDelayTime = fcPort.getProperty("ResetDelayTime").getValue().toString();

		String machineCheck = fcPort.getProperty("MachineCheckRetryCount").getValue().toString();

		String resetTimeout = fcPort.getProperty("ResetTimeout").getValue().toString();

		String abortTimeout = fcPort.getProperty("AbortTimeout").getValue().toString();

		String queueDepth = fcPort.getProperty("QueueDepth").getValue().toString();

		UnsignedInteger8 interruptInt = (UnsignedInteger8) fcPort.getProperty("CurrentInterruptType").getValue();
		String interruptType = vmutilCom.getInterruptType(interruptInt.intValue());

		UnsignedInteger8 loggingModeInt = (UnsignedInteger8) fcPort.getProperty("LimitLog").getValue();
		String loggingMode = vmutilCom.getLoggingMode(loggingModeInt.intValue());

		UnsignedInteger8 filteringModeInt = (UnsignedInteger8) fcPort.getProperty("FilterTarget").getValue();
		String filteringMode = vmutilCom.getFilteringMode(filteringModeInt.intValue());
		
		System.out.printf("Connection Type        : %s\n", vmutilCom.getConnectionType(conTyp));
		// When ConnectionType is 0, "-" is printed instead of the speed computed above.
		final int CON_TYP_NONE = 0x00;
		if (conTyp == CON_TYP_NONE) {
			System.out.printf("Link Speed             : -\n");
		} else {
			System.out.printf("Link Speed             : %sGbps\n", speedGBps);
		}
		System.out.printf("Login Delay Time       : %s sec\n", loginDelay);
		System.out.printf("Max Transfer Size      : %d MB\n", maxTransMByte);
		System.out.printf("Link Down Time         : %s sec\n", linkDownTime);
		System.out.printf("Reset Delay Time       : %s sec\n", resetDelayTime);
		System.out.printf("Machine Check          : %s\n", machineCheck);
		System.out.printf("Reset Timeout          : %s sec\n", resetTimeout);
		System.out.printf("Abort Timeout          : %s sec\n", abortTimeout);
		System.out.printf("Queue Depth            : %s\n", queueDepth);
		System.out.printf("Interrupt type         : %s\n", interruptType);
		System.out.printf("Logging Mode           : %s\n", loggingMode);
		System.out.printf("Login Target Filter    : %s\n", filteringMode);
		// These properties are read and printed only when the "debug" option was given.
		if (debugDisp) {
			UnsignedInteger8 alpaNumInt = (UnsignedInteger8) fcPort.getProperty("PreferredALPANumber").getValue();
			int alpaNum = alpaNumInt.intValue();

			String enableMsg = fcPort.getProperty("EnableMessage").getValue().toString();

			String linkDownMck = fcPort.getProperty("LinkDownTimeMCK").getValue().toString();

			String maxTargetNum = fcPort.getProperty("MaxTargetNumber").getValue().toString();

			String maxXobNum = fcPort.getProperty("MaxXobNumber").getValue().toString();

			String maxXrbNum = fcPort.getProperty("MaxXrbNumber").getValue().toString();

			String maxSoftLogNum = fcPort.getProperty("MaxSoftLogNumber").getValue().toString();

			String maxTraceNum = fcPort.getProperty("MaxTraceNumber").getValue().toString();

			String maxPktNum = fcPort.getProperty("MaxPktNumber").getValue().toString();

			String maxCanQueue = fcPort.getProperty("MaxCanQueue").getValue().toString();

			String maxSgTblSize = fcPort.getProperty("MaxSgTablesize").getValue().toString();

			String maxCmndNum = fcPort.getProperty("MaxCmndNumber").getValue().toString();

			String minusTimeout = fcPort.getProperty("MinusTimeout").getValue().toString();

			String scsiAllowed = fcPort.getProperty("ScsiAllowed").getValue().toString();

			String maxCmdPerLun = fcPort.getProperty("MaxCmdPerLun").getValue().toString();

			String maxSectors = fcPort.getProperty("MaxSectors").getValue().toString();

			String targetReset = fcPort.getProperty("TargetResetFlag").getValue().toString();

			String scsiTimeoutParam = fcPort.getProperty("ScsiTimeoutParameter").getValue().toString();

			// %02x prints at least two lowercase hex digits. For example, 1 prints "01" and 239
			// prints "ef".
			System.out.printf("Preferred AL-PA Number : %02x\n", alpaNum);
			System.out.printf("Enable Message         : %s\n", enableMsg);
			System.out.printf("Link Down Time (MCK)   : %s sec\n", linkDownMck);
			System.out.printf("Max target number      : %s\n", maxTargetNum);
			System.out.printf("Max xob number         : %s\n", maxXobNum);
			System.out.printf("Max xrb number         : %s\n", maxXrbNum);
			System.out.printf("Max soft log number    : %s\n", maxSoftLogNum);
			System.out.printf("Max trace number       : %s\n", maxTraceNum);
			System.out.printf("Max pkt number         : %s\n", maxPktNum);
			System.out.printf("Max can queue          : %s\n", maxCanQueue);
			System.out.printf("Max sg tablesize       : %s\n", maxSgTblSize);
			System.out.printf("Max cmnd number        : %s\n", maxCmndNum);
			System.out.printf("Minus timeout          : %s\n", minusTimeout);
			System.out.printf("Scsi allowed           : %s\n", scsiAllowed);
			System.out.printf("Max cmd per lun        : %s\n", maxCmdPerLun);
			System.out.printf("Max sectors            : %s\n", maxSectors);
			System.out.printf("Target reset flag      : %s\n", targetReset);
			System.out.printf("Scsi timeout parameter : %s\n", scsiTimeoutParam);
		}

		logger.finest("end");
	}

	/**
	 * The driver parameter common (information for all ports) display.
	 *
	 * @throws HFCVMUtilOperationException This exception is raised when there is no hfcldd port.
	 * @throws HFCCimClientException       This exception is raised when a CIM error occurs.
	 */
	private void dispDriverParam() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// Get the HFCSoftwareIdentity driver instance.
		CIMInstance driverSID = vmutilCom.getDriverSIDInstance(cimClient);
		if (driverSID == null) {
			logger.severe("there is no HFCSoftwareIdentity driver instance");
			throw new HFCVMUtilOperationException("No hfcldd port");
		}

		// Acquisition of the common setting properties; an empty value means unset
		String maxTrans = (String) driverSID.getProperty("MaxTransfer").getValue();
		if (maxTrans.isEmpty()) {
			maxTrans = ParamUnsetting;
		}

		String linkDown = (String) driverSID.getProperty("LinkDown").getValue();
		if (linkDown.isEmpty()) {
			linkDown = ParamUnsetting;
		}

		String resetDelay = (String) driverSID.getProperty("ResetDelay").getValue();
		if (resetDelay.isEmpty()) {
			resetDelay = ParamUnsetting;
		}

		String mckRetry = (String) driverSID.getProperty("MckRetry").getValue();
		if (mckRetry.isEmpty()) {
			mckRetry = ParamUnsetting;
		}

		String resetTimeout = (String) driverSID.getProperty("ResetTimeout").getValue();
		if (resetTimeout.isEmpty()) {
			resetTimeout = ParamUnsetting;
		}

		String abortTimeout = (String) driverSID.getProperty("AbortTimeout").getValue();
		if (abortTimeout.isEmpty()) {
			abortTimeout = ParamUnsetting;
		}

		String queueDepth = (String) driverSID.getProperty("QueueDepth").getValue();
		if (queueDepth.isEmpty()) {
			queueDepth = ParamUnsetting;
		}

		String msiEnable = (String) driverSID.getProperty("MsiEnable").getValue();
		String interruptType;

		// MsiEnable holds a decimal code, the same one checkParam stores for "ir". A value that is
		// not numeric ends the command with HFCVMUtilOperationException.
		if (msiEnable.isEmpty()) {
			interruptType = ParamUnsetting;
		} else {
			try {
				int interruptInt = Integer.parseInt(msiEnable);
				interruptType = vmutilCom.getInterruptType(interruptInt);
			} catch (NumberFormatException e) {
				logger.severe("msiEnable value format error :" + msiEnable);
				throw new HFCVMUtilOperationException();
			}
		}

		String limitLogMode = (String) driverSID.getProperty("LimitLog").getValue();
		String loggingMode;

		// LimitLog holds the decimal code stored for "lm": 0 or 1.
		if (limitLogMode.isEmpty()) {
			loggingMode = ParamUnsetting;
		} else {
			try {
				int loggingModeInt = Integer.parseInt(limitLogMode);
				loggingMode = vmutilCom.getLoggingMode(loggingModeInt);
			} catch (NumberFormatException e) {
				logger.severe("Logging Mode value format error :" + limitLogMode);
				throw new HFCVMUtilOperationException();
			}
		}

		String filteringMode = (String) driverSID.getProperty("FilterTarget").getValue();

		// FilterTarget holds the decimal code stored for "tf". The same variable is reused for the
		// display text.
		if (filteringMode.isEmpty()) {
			filteringMode = ParamUnsetting;
		} else {
			try {
				int filteringModeInt = Integer.parseInt(filteringMode);
				filteringMode = vmutilCom.getFilteringMode(filteringModeInt);
			} catch (NumberFormatException e) {
				logger.severe("Login Target Filter value format error :" + filteringMode);
				throw new HFCVMUtilOperationException();
			}
		}

		// For display
		System.out.println("--------------------------------------------------------");
		System.out.println("Settings for all HBA ports");
		System.out.println("--------------------------------------------------------");
		System.out.println("Max Transfer Size     : " + maxTrans + " MB");
		System.out.println("Link Down Time        : " + linkDown + " sec");
		System.out.println("Reset Delay Time      : " + resetDelay + " sec");
		System.out.println("Machine Check         : " + mckRetry);
		System.out.println("Reset Timeout         : " + resetTimeout + " sec");
		System.out.println("Abort Timeout         : " + abortTimeout + " sec");
		System.out.println("Queue Depth           : " + queueDepth);
		System.out.println("Interrupt type        : " + interruptType);
		System.out.println("Logging Mode          : " + loggingMode);
		System.out.println("Login Target Filter   : " + filteringMode);

		logger.finest("end");
	}

	/**
	 * The driver parameter common setting.
	 *
	 * @throws HFCVMUtilOperationException This exception is raised when there is no hfcldd port.
	 * @throws HFCCimClientException       This exception is raised when a CIM error occurs.
	 */
	private void setDriverParam() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		HFCVMUtilDriverParam driverParam = new HFCVMUtilDriverParam();

		// Driver parameters setting
		driverParam.setDriverParam(cimClient, this.SetOptionList);

		// "Succeeded." is printed only if setDriverParam returned without throwing. In that case
		// the immediate updates below run afterwards.
		System.out.println("Succeeded.");
		
		// Check if reboot message is needed
		Set<HFCVMUtilDriverParamType> setParamKeySet = this.SetOptionList.keySet();
		// A reboot is needed if any option other than LimitLog and FilterTarget is set. Those two
		// are pushed to the driver at once below. The check compares each key's toString() with
		// these names.
		Iterator<HFCVMUtilDriverParamType> setParamKeyIte = setParamKeySet.iterator();
		boolean reboot_msg_flg = false;
		
		// The loop is bounded by both size and hasNext, and it stops at the first option that
		// needs a reboot.
		for(int i = 0; i < this.SetOptionList.size() && setParamKeyIte.hasNext(); i++) {
			String prm_name = setParamKeyIte.next().toString();
			if (!prm_name.equals("LimitLog") && !prm_name.equals("FilterTarget")) {
				reboot_msg_flg = true;
				break;
			}
		}
		if(reboot_msg_flg) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}

		if (this.changeLimitLog) {
			System.out.println("Applying Logging Mode setting to the driver....");
			// In these calls the first argument pairs 0x0000 with Logging Mode and 0x0001 with
			// Login Target Filter. The set path passes 0x0001 as the second argument, followed by
			// the chosen value.
			driverParam.immediateApply(this.cimClient, (short) 0x0000, (short) 0x0001, this.limitLogValue);			
		}

		if (this.changeFilterTarget) {
			System.out.println("Applying Login Target Filter setting to the driver....");
			driverParam.immediateApply(this.cimClient, (short) 0x0001, (short) 0x0001, this.filterTargetValue);			
		}

		logger.finest("end");
	}

	/**
	 * The driver parameter common delete.
	 *
	 * @throws HFCVMUtilException    When several handled exception occur.
	 * @throws HFCCimClientException This exception is raised when a CIM error occurs.
	 */
	private void deleteDriverParam() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// With "force" the Y/N question is skipped. If the user declines, the method returns
		// before anything is deleted or printed.
		if (!this.deleteForce) {
			if (!vmutilCom.confirmExecute("Do you execute it?")) {
				// Process cancelation
				return;
			}
		}

		HFCVMUtilDriverParam driverParam = new HFCVMUtilDriverParam();

		// Driver parameters deletion
		driverParam.deleteDriverParam(cimClient, this.DeleteOptionList);

		// "Succeeded." is printed only after deleteDriverParam returns normally.
		System.out.println("Succeeded.");
		
		// Check if reboot message is needed
		Iterator<HFCVMUtilDriverParamType> deleteParamIte = this.DeleteOptionList.iterator();
		boolean reboot_msg_flg = false;
		
		for(int i = 0; i < this.DeleteOptionList.size() && deleteParamIte.hasNext(); i++) {
			String prm_name = deleteParamIte.next().toString();
			if (!prm_name.equals("LimitLog") && !prm_name.equals("FilterTarget")) {
				reboot_msg_flg = true;
				break;
			}
		}
		if(reboot_msg_flg) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}
		
		if (this.changeLimitLog) {
			System.out.println("Applying Logging Mode setting to the driver....");
			// The delete path passes 0x0002 as the second argument and 0 as the value, with the
			// same first-argument pairing as in setDriverParam.
			driverParam.immediateApply(this.cimClient, (short) 0x0000, (short) 0x0002, (short) 0x0000);			
		}
		
		if (this.changeFilterTarget) {
			System.out.println("Applying Login Target Filter setting to the driver....");
			driverParam.immediateApply(this.cimClient, (short) 0x0001, (short) 0x0002, (short) 0x0000);			
		}

		logger.finest("end");
	}
}
