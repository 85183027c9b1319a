/*
 * Lists the kinds of argument error with their user text. HFCVMUtilInvalidArgException passes that
 * text to super, and getErrorMessaage returns it.
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilInvalidArgExceptionType
 * 引数エラーの種別と表示メッセージ．
 */
enum HFCVMUtilInvalidArgExceptionType {
	/**
	 * This text sends the user to -h, which HFCVMUtilHelpFunc handles.
	 */
	ERR_PARAM_SYNTAX("Invalid syntax. Use -h to show the usage."),
	ERR_PARAM_NUMERAL("The parameter value is not a number."),
	ERR_PARAM_RANGE("The parameter value is out of range."),
	ERR_PARAM_VMHBA("Invalid vmhba number."),
	ERR_NO_VMHBA("The specified vmhba does not exist."),
	ERR_READ_INPUT_DATA("Failed to read the input.");

	// 表示メッセージ
	private final String message;

	private HFCVMUtilInvalidArgExceptionType(String message) {
		this.message = message;
	}

	/**
	 * 表示メッセージ取得
	 * @return 表示メッセージ
	 */
	public String getMessage() {
		return message;
	}
}
