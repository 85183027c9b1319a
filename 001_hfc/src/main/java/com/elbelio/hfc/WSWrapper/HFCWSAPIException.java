package com.elbelio.hfc.WSWrapper;

public class HFCWSAPIException extends Exception {

	private String causeString;
	private String errInfo;

	/**
	 * pCause must not be null. Its text is captured here for getErrorMessaage and
	 * toString.
	 */
	public HFCWSAPIException(final String pErrInfo, final Throwable pCause) {
		super(pErrInfo, pCause);
		errInfo = pErrInfo;
		causeString = pCause.toString();
	}

	public String getErrorMessaage() {
		// The web services API gives no texts that are shown to the user as they are.
		return "Operation Failed";
	}

	@Override
	public String toString() {
		return new StringBuilder("HFCWSAPIException:").append(errInfo)
				.append(":").append(causeString).toString();
	}

}
