/*
 * Builds its message as "Invalid host information file <path>: <detail>". For example, path
 * vmutil.conf with detail "no ipaddr" gives "Invalid host information file vmutil.conf: no
 * ipaddr"; the second constructor also keeps the cause.
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilInvalidHostInfoFileException
 * ホスト情報ファイル（vmutil.conf）が読めない，または形式が不正な場合の例外．
 */
public class HFCVMUtilInvalidHostInfoFileException extends HFCVMUtilException {

	private static final long serialVersionUID = 1L;

	public HFCVMUtilInvalidHostInfoFileException(String path, String detail) {
		super(new StringBuilder("Invalid host information file ").append(path)
				.append(": ").append(detail).toString());
	}

	public HFCVMUtilInvalidHostInfoFileException(String path, String detail, Throwable cause) {
		super(new StringBuilder("Invalid host information file ").append(path)
				.append(": ").append(detail).toString(), cause);
	}
}
