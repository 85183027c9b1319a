package com.ibm.license.mgmt.util.commons;

/**
 * Mutable bean. Its fields start out null or false until the setters are called.
 */
public class PartNumberDetails {

	private String partNumber;
	private String description;
	private boolean isImported;
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	public String getPartNumber() {
		return partNumber;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setImported(boolean isImported) {
		this.isImported = isImported;
	}
	
	public boolean isImported() {
		return isImported;
	}
	
	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		
		if (object instanceof PartNumberDetails) {
			PartNumberDetails second = (PartNumberDetails)object;
			if (description.equals(second.description) && partNumber.equals(second.partNumber) && isImported == second.isImported)
				return true;
			else 
				return false;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		int imported = 0;
		if (isImported) {
			imported = 1;
		}
		// This uses the same three fields as equals, so equal objects hash alike. The imported
		// flag adds 10 when set.
		return partNumber.hashCode()*1000 + description.hashCode()*100 + imported*10;
	}
}
