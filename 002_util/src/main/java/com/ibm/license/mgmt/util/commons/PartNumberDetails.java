/*
 * Mutable bean for a part number, its description and an imported flag. Value equality and
 * hashCode both use all three fields, so instances can be kept in hash-based collections as long
 * as they are not changed while inside one.
 */
package com.ibm.license.mgmt.util.commons;

import com.ibm.license.mgmt.util.EqualsUtil;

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
		
		// A null argument fails this instanceof test and falls through to false.
		if (object instanceof PartNumberDetails) {
			PartNumberDetails second = (PartNumberDetails)object;
			if (EqualsUtil.areEqual(description, second.description) && EqualsUtil.areEqual(partNumber, second.partNumber) && isImported == second.isImported)
				return true;
			else 
				return false;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Worked example: partNumber hash 2, null description, imported set gives 2*1000 + 0 + 10
		// = 2010. Real string hashes are large, so the products wrap around on int overflow.
		int imported = 0;
		if (isImported) {
			imported = 1;
		}
		// This uses the same three fields as equals, so equal objects hash alike. The imported
		// flag adds 10 when set, and a null field counts as 0.
		return (partNumber == null ? 0 : partNumber.hashCode())*1000 + (description == null ? 0 : description.hashCode())*100 + imported*10;
	}
}
