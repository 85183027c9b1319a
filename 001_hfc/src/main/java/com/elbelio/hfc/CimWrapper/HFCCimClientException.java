/*
 * Checked exception for CIM client failures that keeps the caller's error text plus the cause's
 * message and string form, read once at construction, so pCause must be non-null.
 */
package com.elbelio.hfc.CimWrapper;

public class HFCCimClientException extends Exception {

	private String causeMsg;
	private String causeString;
	private String errInfo;

	public HFCCimClientException(final String pErrInfo, final Throwable pCause) {
		super(pErrInfo, pCause);
		errInfo = pErrInfo;
		causeMsg = pCause.getMessage();
		causeString = pCause.toString();
	}

	public String getErrorMessaage() {
		if (causeMsg == null) {
			return "Operation Failed";
		}
		// Busy causes become a retry hint and the listed state errors pass through verbatim; a
		// null or any other message gives the generic text.
		if (causeMsg.contains("Flash ROM is in use")
				|| causeMsg.contains("Thread num is over")
				|| causeMsg.contains("Driver param access is busy in esx.conf")) {
			return "Access busy, please try again later.";
		} else if (causeMsg.contains("Driver param length is over")
				|| causeMsg.contains("Already in check-stop status=")
				|| causeMsg.contains("Already in isolate status=")
				|| causeMsg.contains("This Firmware version does not support isolation")) {
			return causeMsg;
		}
		return "Operation Failed";
	}

	@Override
	public String toString() {
		return new StringBuilder("HFCCimClientException:").append(errInfo)
				.append(":").append(causeString).toString();
	}

}
