/*
 * Base of the tool's exceptions. getErrorMessaage returns the constructor message unchanged, so
 * each subclass sets the user-visible text through what it passes to super.
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilException
 * HFCVMUtilの例外の基底クラス．getErrorMessaageが利用者に表示するメッセージ．
 */
public class HFCVMUtilException extends Exception {

	private static final long serialVersionUID = 1L;

	public HFCVMUtilException(String message) {
		super(message);
	}

	public HFCVMUtilException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 表示メッセージ取得
	 * @return 表示メッセージ
	 */
	public String getErrorMessaage() {
		return getMessage();
	}
}
