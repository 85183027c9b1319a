/*
 * Holds the integer codes for a VM manager's status, type and connection mode. It also holds an
 * enum that ties each named type to its code, and arrays that group the problem statuses and all
 * type codes. Status values are not contiguous: suspended credentials use -1, and inactive and
 * unknown problem sit at 98 and 99.
 */
package com.ibm.license.mgmt.util.vmmanager;

@SuppressWarnings("nls")
public interface VMManagerConstants {

	public static final int STATUS_PENDING = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_CONNECTION_FAILED = 2;
	public static final int STATUS_INVALID_CREDENTIALS_ATTEMPTING = 3;
	public static final int STATUS_INVALID_CREDENTIALS_SUSPENDED = -1;
	public static final int STATUS_DUPLICATED_IP = 6;
	public static final int STATUS_INACTIVE = 98;
	public static final int STATUS_UNKNOWN_PROBLEM = 99;
	public static final int STATUS_HARD_TIMEOUT_ERROR = 7;

	public static final int TYPE_WCA = 0;
	public static final int TYPE_HYPER_V = 1;
	public static final int TYPE_V_SPHERE = 2;
	public static final int TYPE_KVM_RHEV_M = 3;

	public static final int MODE_DIRECT = 0;
	public static final int MODE_STANDALONE = 1;

	public static enum VMManagerType {
		VMWARE_V_SPHERE(TYPE_V_SPHERE),
		MICROSOFT_HYPER_V(TYPE_HYPER_V),
		WCA(TYPE_WCA),
		KVM_RHEV_M(TYPE_KVM_RHEV_M);
		
		private int num;

		private VMManagerType(int num) {
			this.num = num;
		}

		public int getNum() {
			return num;
		}
		
		/**
		 * Scans values() in order. findByNum(2) returns VMWARE_V_SPHERE, while a code with no
		 * constant, such as 4, throws IllegalArgumentException instead of returning null.
		 */
		public static VMManagerType findByNum(int num){
            for(VMManagerType vmmType:values()){
                if(vmmType.getNum() == num){
                        return vmmType;
                }
            }
            throw new IllegalArgumentException(String.format("Unable to find enumeration for value %d", num));
        }
	}

	/**
	 * Holds six of the nine status codes: STATUS_PENDING, STATUS_OK and STATUS_INACTIVE are left
	 * out.
	 */
	public static final Integer[] PROBLEM_STATUSES = {
			STATUS_CONNECTION_FAILED, STATUS_INVALID_CREDENTIALS_ATTEMPTING,
			STATUS_INVALID_CREDENTIALS_SUSPENDED, STATUS_DUPLICATED_IP,
			STATUS_UNKNOWN_PROBLEM, STATUS_HARD_TIMEOUT_ERROR };
	
	public static final Integer[] TYPES = { TYPE_WCA, TYPE_HYPER_V, TYPE_V_SPHERE, TYPE_KVM_RHEV_M };
}
