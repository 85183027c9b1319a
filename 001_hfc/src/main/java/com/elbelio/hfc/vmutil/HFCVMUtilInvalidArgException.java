package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilInvalidArgException
 * コマンドライン引数（または入力）が不正な場合の例外．
 */
public class HFCVMUtilInvalidArgException extends HFCVMUtilException {

	private static final long serialVersionUID = 1L;

	// 引数エラー種別
	private final HFCVMUtilInvalidArgExceptionType type;

	HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType type) {
		super(type.getMessage());
		this.type = type;
	}

	HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType type, Throwable cause) {
		super(type.getMessage(), cause);
		this.type = type;
	}

	/**
	 * 引数エラー種別取得
	 * @return 引数エラー種別
	 */
	HFCVMUtilInvalidArgExceptionType getType() {
		return type;
	}
}
