/*
 * Command-line entry point that gets host credentials, matches the remaining arguments against a
 * table of command handlers, and runs the chosen handler against the host's CIM endpoint. main
 * builds the table and calls execCommand, which wraps execComm. execComm takes host, user,
 * password and certificate choice either from the first four arguments or from a one-line config
 * file, then scans the table in order for the first matching option. The matched handler checks
 * its own parameters through checkParam before its execCommand gets an https URL on port 5989.
 * Every Exception ends in execCommand, which prints one message line and logs the stack.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HFCVMUtil {

	private static final String CimHostProtocol = "https";
	private static final int CimHostPort = 5989;

	private static final String CimHostInfoFileName = "vmutil.conf";
	private static final String CimHostInfoPathKey = "com.elbelio.hfc.vmutil.confpath";
	private static final String CimHostInfoIpAddrTag = "ipaddr=";
	private static final String CimHostInfoUserTag = "username=";
	private static final String CimHostInfoPwdTag = "password=";
	private static final String CimHostInfoCertTag = "ignorecert=";

	/**
	 * One dispatch entry: the handler, how many leading option tokens it consumes (1 or 2 in the
	 * table below), and those tokens; CmdArg2 is read only when ParamNum is 2, so one-token
	 * entries leave it null.
	 */
	private class HFCVMUtilFuncTable {
		private HFCVMUtilFunc CmdFunc;
		private int ParamNum;
		private String CmdArg1;
		private String CmdArg2;

		public HFCVMUtilFuncTable(HFCVMUtilFunc pCmdFunc, int pParamNum,
				String pCmdArg1, String pCmdArg2) {
			CmdFunc = pCmdFunc;
			ParamNum = pParamNum;
			CmdArg1 = pCmdArg1;
			CmdArg2 = pCmdArg2;
		}

		public HFCVMUtilFunc getCmdFunc() {
			return CmdFunc;
		}

		public int getParamNum() {
			return ParamNum;
		}

		public String getCmdArg1() {
			return CmdArg1;
		}

		public String getCmdArg2() {
			return CmdArg2;
		}
	}

	private List<HFCVMUtilFuncTable> FuncTable;

	/**
	 * Filled by execComm, from the arguments or from readHostInfoFromFile, before any handler
	 * runs.
	 */
	private String IPaddress = null;
	private String UserName = null;
	private String PassWord = null;
	private boolean ignoreCert = false;

	private Logger logger;

	private HFCVMUtil() {
		logger = HFCVMUtilCom.getLogger();
		logger.finest("start");

		FuncTable = new ArrayList<HFCVMUtilFuncTable>();

		// Order matters: lone "-is" sits before "-is -p" and "-is -i", but it matches only when
		// the next token is absent or not an option, so the two-token forms are still reached.
		FuncTable.add(new HFCVMUtilFuncTable(
				new HFCVMUtilPortDefinitionFunc(), 1, "-pd", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilGeneralFunc(), 1,
				"-g", null));
		FuncTable
				.add(new HFCVMUtilFuncTable(new HFCVMUtilPortFunc(), 1, "-p", null));
		FuncTable
				.add(new HFCVMUtilFuncTable(new HFCVMUtilFirmFunc(), 1, "-f", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilTargetFunc(), 1, "-t", null));
		FuncTable
				.add(new HFCVMUtilFuncTable(new HFCVMUtilBiosFunc(), 1, "-b", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilUpdateFunc(), 1, "-u", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilIsolateStatusFunc(), 1, "-is", null));
		FuncTable.add(new HFCVMUtilFuncTable( new HFCVMUtilIsolatePortFunc(), 2, "-is", "-p"));
		FuncTable.add(new HFCVMUtilFuncTable( new HFCVMUtilIsolateCmdFunc(), 2, "-is", "-i"));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilTargetScanFunc(), 1, "-scan", null));

		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilHelpFunc(), 1, "-h", null));
		
		

		logger.finest("end");

	}

	/**
	 * Single catch point: each project exception type prints its own getErrorMessaage text to
	 * stdout and logs it at SEVERE with the stack, while any other Exception prints "Operation
	 * Failed".
	 */
	private void execCommand(String[] args) {
		try {
			execComm(args);

		} catch (HFCVMUtilException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (HFCCimClientException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (HFCWSAPIException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (Exception e) {
			System.out.println("Operation Failed");
			logger.log(Level.SEVERE, "Operation Failed", e);
		}

	}

	private void execComm(String[] args) throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException {

		// the third argument is the password when host info is given on the command line
		boolean hidePassword = args.length > 0 && !args[0].startsWith("-");
		// The capacity is only a size hint; e.g. "h u secret yes -g" is logged as "h u **** yes
		// -g".
		StringBuilder buff = new StringBuilder(10 * args.length);
		for (int i = 0; i < args.length; i++) {
			if (i != 0) {
				buff.append(" ");
			}
			if (hidePassword && i == 2) {
				buff.append("****");
			} else {
				buff.append(args[i]);
			}
		}
		logger.info(buff.toString());

		// An empty argument list cannot name a command, so it is a syntax error before host info
		// is sought.
		if (args.length == 0) {
			logger.severe(new StringBuilder("param num err:").append(
					args.length).toString());
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		int paramIndex = 0;

		// A leading option means no host info on the line, so it comes from the config file and
		// command tokens start at index 0.
		if (args[paramIndex].startsWith("-")) {
			readHostInfoFromFile();
		} else {
			// Four host fields plus at least one command token: {"h","u","p","yes","-g"} passes
			// with length 5 and leaves paramIndex at 4 once the cert token is consumed.
			if (args.length < 5) {
				logger.severe(new StringBuilder("param num err:").append(
						args.length).toString());
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}

			IPaddress = args[paramIndex++];
			UserName = args[paramIndex++];
			PassWord = args[paramIndex++];
			// Only the exact strings "yes" and "no" are accepted, the same rule as the config
			// file's ignorecert= value.
			if (args[paramIndex].equals("yes") ) {
				ignoreCert = true;
			} else if (args[paramIndex].equals("no")) {
				ignoreCert = false;
			} else {
				logger.severe("ignorecert format error");
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			paramIndex++;
		}

		// i lives outside the loop so that reaching FuncTable.size() afterwards means no entry
		// matched.
		int i = 0;
		for (; i < FuncTable.size(); i++) {

			HFCVMUtilFuncTable funcTable = FuncTable.get(i);

			// Two-token entries need both tokens present and equal. Trace for {"-is","-p","1"}
			// from the config-file path: lone "-is" is skipped because the next token starts with
			// "-", this branch matches "-is -p", paramIndex becomes 2 and checkParam starts at
			// "1".
			if ((funcTable.getParamNum() == 2)
					&& (args.length >= paramIndex + 2)
					&& funcTable.getCmdArg1().equals(args[paramIndex])
					&& funcTable.getCmdArg2().equals(args[paramIndex + 1])) {
				HFCVMUtilFunc cmdFunc = funcTable.getCmdFunc();

				paramIndex += funcTable.getParamNum();
				// checkParam runs before the URL is built, so bad handler parameters are reported
				// before the host is contacted.
				cmdFunc.checkParam(args, paramIndex);

				URL HostUrl;
				try {
					HostUrl = new URL(CimHostProtocol, IPaddress, CimHostPort,
							"");
				} catch (MalformedURLException e) {
					logger.severe(new StringBuilder("create URL err:").append(
							e.toString()).toString());
					throw new HFCVMUtilOperationException();
				}

				cmdFunc.execCommand(HostUrl, UserName, PassWord, ignoreCert);

				break;
			} else if ((funcTable.getParamNum() == 1)
					&& (args.length >= paramIndex + 1)
					&& funcTable.getCmdArg1().equals(args[paramIndex])
					&& ((args.length == paramIndex + 1)
					|| (!args[paramIndex + 1].startsWith("-")))) {

				// Reached through the one-token test, which also needs the next token, if any, not
				// to begin with "-": "-g" or "-g x" match, but "-g -x" falls through to the
				// command name error.
				HFCVMUtilFunc cmdFunc = funcTable.getCmdFunc();

				paramIndex += funcTable.getParamNum();
				cmdFunc.checkParam(args, paramIndex);

				URL HostUrl;
				try {
					HostUrl = new URL(CimHostProtocol, IPaddress, CimHostPort,
							"");
				} catch (MalformedURLException e) {
					logger.severe(new StringBuilder("create URL err:").append(
							e.toString()).toString());
					throw new HFCVMUtilOperationException();
				}

				cmdFunc.execCommand(HostUrl, UserName, PassWord, ignoreCert);

				break;
			}
		}

		// No break happened, so every entry was tried and none matched.
		if (i == FuncTable.size()) {
			logger.severe("command name error");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		logger.info("Success");
	}

	/**
	 * Reads only the first line of vmutil.conf, from the directory in the confpath system property
	 * or else the working directory. The property is joined with no separator, so it must end in
	 * one; e.g. "conf/" gives "conf/vmutil.conf".
	 */
	private void readHostInfoFromFile()
			throws HFCVMUtilInvalidHostInfoFileException {

		logger.finest("start");

		FileReader fr;
		String str;
		String confPath = null;
		try {
			String conDirName = System.getProperty(CimHostInfoPathKey);
			if (conDirName != null) {
				confPath = new StringBuilder(conDirName).append(
						CimHostInfoFileName).toString();
			} else {
				confPath = CimHostInfoFileName;
			}

			fr = new FileReader(confPath);
			BufferedReader br = new BufferedReader(fr);
			str = br.readLine();
			fr.close();
		} catch (Exception e) {
			logger.severe(new StringBuilder(String.valueOf(confPath)).append(" read error")
					.toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Read Error", e);
		}

		// readLine returns null for an empty file.
		if (str == null) {
			logger.severe(new StringBuilder(confPath).append(" is empty")
					.toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath, "NULL");
		}

		// Split on single spaces, so the line must hold exactly four tokens in fixed order, e.g.
		// "ipaddr=h username=u password=p ignorecert=no"; a doubled space adds an empty token and
		// fails the count, and a password with a space cannot be written.
		String[] hostInfo = str.split(" ");

		if (hostInfo.length != 4) {
			logger.severe(new StringBuilder(confPath).append(" Format Error:")
					.append(str).toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					new StringBuilder("Format Error:").append(str).toString());
		}

		if (!hostInfo[0].startsWith(HFCVMUtil.CimHostInfoIpAddrTag)) {
			logger.severe(new StringBuilder(confPath).append(
					" Format Error:ipaddr").toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:ipaddr");
		}
		// Each value is the token text after its tag; only the prefix is checked, so an empty
		// value such as "ipaddr=" passes.
		IPaddress = hostInfo[0].substring(HFCVMUtil.CimHostInfoIpAddrTag
				.length());

		if (!hostInfo[1].startsWith(HFCVMUtil.CimHostInfoUserTag)) {
			logger.severe(new StringBuilder(confPath).append(
					" Format Error:username").toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:username");
		}
		UserName = hostInfo[1].substring(HFCVMUtil.CimHostInfoUserTag.length());

		if (!hostInfo[2].startsWith(HFCVMUtil.CimHostInfoPwdTag)) {
			logger.severe(new StringBuilder(confPath).append(
					" Format Error:password").toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:password");
		}
		PassWord = hostInfo[2].substring(HFCVMUtil.CimHostInfoPwdTag.length());

		String certInfo;
		if (!hostInfo[3].startsWith(HFCVMUtil.CimHostInfoCertTag)) {
			logger.severe(new StringBuilder(confPath).append(
					" Format Error:ignorecert").toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:ignorecert");
		}
		certInfo = hostInfo[3].substring(HFCVMUtil.CimHostInfoCertTag.length());
		// Same yes/no rule as the command-line form; anything else is a file format error.
		if (certInfo.equals("yes") ) {
			ignoreCert = true;
		} else if (certInfo.equals("no")) {
			ignoreCert = false;
		} else {
			logger.severe(new StringBuilder(confPath).append(
			" Format Error:ignorecert").toString());
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
			"Format Error:ignorecert");
		}

		logger.finest("end");
	}

	/**
	 * The result shows only on stdout and in the log, because execCommand catches every Exception.
	 */
	public static void main(String[] args) {
		HFCVMUtil vmutil = new HFCVMUtil();
		vmutil.execCommand(args);
	}
}
