/*
 * Prints the fixed usage text to standard output without contacting any host. checkParam only
 * insists that nothing follows the command.
 */
package com.elbelio.hfc.vmutil;

import java.net.URL;
import java.util.logging.Logger;

/**
 * HFCVMUtilHelpFunc
 * 全コマンドの使用方法を表示するクラス．ホストには接続しない．
 */
class HFCVMUtilHelpFunc implements HFCVMUtilFunc {
	// 使用方法
	private static final String[] Usage = {
		"Usage:",
		"  hfcvmutil <ipaddr> <username> <password> <yes|no> <command>",
		"  hfcvmutil <command>    (host information from the first line of vmutil.conf:",
		"                          ipaddr=<ipaddr> username=<username> password=<password> ignorecert=<yes|no>)",
		"",
		"Commands:",
		"  -g                                   general information",
		"  -p vmhbaN [debug]                    state of a port",
		"  -p all                               driver settings for all ports",
		"  -p <key> <value> [<key> <value>...]  set driver parameters",
		"        mt 1|4|8|16|32   ld 0-60   rd 0-60   mc 0-10   rt 0-60   at 0-60",
		"        qd 1-256   ir int|msi|msix   lm def|disable   tf no|pid",
		"  -p delete <key> [<key>...] [force]   delete driver parameters",
		"  -b vmhbaN|all                        BIOS information",
		"  -f vmhbaN|all                        firmware of the ports",
		"  -u vmhbaN <firmware file> [force]    update the firmware",
		"  -t vmhbaN                            targets of a port",
		"  -scan vmhbaN                         scan a port for targets",
		"  -pd vmhbaN|all                       port definition",
		"  -is [vmhbaN]                         error monitoring status",
		"  -is on|off [force]                   start or stop the error monitoring service",
		"  -is -p vmhbaN|all                    isolation thresholds of a port / of the driver",
		"  -is -p <key> <value> [<key> <value>...]  set isolation thresholds",
		"        ld 0-30   fc 0-2048   sc 0-2048   rc enable|disable   tl 1-3",
		"  -is -p delete <key> [<key>...] [force]   delete isolation thresholds",
		"  -is -i vmhbaN [force]                isolate a port",
		"  -h                                   this usage",
	};

	//	Logger
	private Logger logger = HFCVMUtilCom.getLogger();

	/**
	 * コンストラクタ
	 */
	public HFCVMUtilHelpFunc() {
		// The logger is set in the field initializer, so it is ready before this constructor body
		// runs.
		logger.finest("called");
	}

	/**
	 * コマンドライン引数チェック（引数なし）
	 * @param args 引数配列
	 * @param paramIndex 引数：コマンドに対応する[A]コマンド配列インデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Unlike the other commands, which expect paramIndex + 1, args.length must equal
		// paramIndex here. With paramIndex 1, {"-h"} passes and {"-h", "x"} fails.
		if (args.length != paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		logger.finest("end");
	}

	/**
	 * 使用方法表示
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) {
		// The URL, user, password and ignorecert values are not used, so no connection or
		// credentials are needed.
		logger.finest("start");
		// Each entry gets its own newline, so the empty strings in Usage print as blank lines.
		for (String line : Usage) {
			System.out.println(line);
		}
		logger.finest("end");
	}
}
