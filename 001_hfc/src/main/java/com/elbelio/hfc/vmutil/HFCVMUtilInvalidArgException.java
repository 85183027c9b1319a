/*
 * Carries the display text of an HFCVMUtilInvalidArgExceptionType. Both constructors are
 * package-private and take such a type.
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilInvalidArgException
 * コマンドライン引数（または入力）が不正な場合の例外．
 */
public class HFCVMUtilInvalidArgException extends HFCVMUtilException {

	private static final long serialVersionUID = 1L;

	HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType type) {
		super(type.getMessage());
	}

	HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType type, Throwable cause) {
		super(type.getMessage(), cause);
	}
}
