/*
 * Holds an access level as an id, a title and a description. Equality and hashing rest on the id
 * alone, so two levels with the same id but different titles count as one entry in sets and maps.
 */
package no.altavia.domain.padme;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class Accesslevel implements Serializable {
	private int accesslevelid;
	private String accesstitle;
	private String description;
	
	public int getAccesslevelid() {
		return accesslevelid;
	}
	
	public void setAccesslevelid(int accesslevelid) {
		this.accesslevelid = accesslevelid;
	}
	
	public String getAccesstitle() {
		return accesstitle;
	}
	
	public void setAccesstitle(String accesstitle) {
		this.accesstitle = accesstitle;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Returns false for null or any non-Accesslevel argument, and ignores the title and
	 * description.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Accesslevel)) {
			return false;
		}
		Accesslevel al = (Accesslevel) obj;
		return al.getAccesslevelid() == getAccesslevelid();
	}
	
	/**
	 * Hashes the id only, the field that equals compares.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(accesslevelid).toHashCode();
	}
}
