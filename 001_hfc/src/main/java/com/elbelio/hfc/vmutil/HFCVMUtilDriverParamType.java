/*
 * Maps each driver parameter kind to its property name on the host's driver SoftwareIdentity.
 * HFCVMUtilDriverParam sends these names, never the constant names, so MaxTrans goes over the wire
 * as MaxTransfer and Queuedepth as QueueDepth.
 */
package com.elbelio.hfc.vmutil;

/**
 * HFCVMUtilDriverParamType
 * ドライバパラメータの種別．各定数はホスト側ドライバSoftwareIdentityのプロパティ名を持つ．
 */
enum HFCVMUtilDriverParamType {
	MaxTrans("MaxTransfer"),
	LinkDown("LinkDown"),
	ResetDelay("ResetDelay"),
	MckRetry("MckRetry"),
	ResetTimeout("ResetTimeout"),
	AbortTimeout("AbortTimeout"),
	Queuedepth("QueueDepth"),
	MsiEnable("MsiEnable"),
	LimitLog("LimitLog"),
	FilterTarget("FilterTarget"),
	LdErrLimS("LdErrLimitS"),
	IfErrLim("IfErrLimit"),
	ToErrLim("ToErrLimit"),
	RtErrEnable("RtErrEnable"),
	ToResetRetry("ToResetRetry");

	// ドライバSoftwareIdentityのプロパティ名
	private final String propertyName;

	private HFCVMUtilDriverParamType(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * ドライバプロパティ名取得
	 * @return ドライバSoftwareIdentityのプロパティ名
	 */
	public String getPropertyName() {
		return propertyName;
	}
}
