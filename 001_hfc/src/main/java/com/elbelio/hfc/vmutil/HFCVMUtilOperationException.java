/*
 * Signals a failed command. Without a message it carries "Operation Failed"; otherwise it carries
 * the caller's text, such as "Failed.".
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilOperationException
 * コマンドの実行に失敗した場合の例外．
 */
public class HFCVMUtilOperationException extends HFCVMUtilException {

	private static final long serialVersionUID = 1L;

	public HFCVMUtilOperationException() {
		super("Operation Failed");
	}

	public HFCVMUtilOperationException(String message) {
		super(message);
	}
}
