/*
 * Holds a configuration string for one SubSource and inherits its status from Status. Equality and
 * hash code use only subconfigId, which starts at -1. Every unsaved instance therefore equals
 * every other and shares one hash.
 */
package no.altavia.domain.configuration;

import no.altavia.domain.Status;
import no.altavia.domain.source.SubSource;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class SubConfig extends Status{
	private int subconfigId = -1;
	private SubSource subSource;
	/**
	 * Stored as raw text; nothing in this class parses it.
	 */
	private String configuration;
	public String getConfiguration() {
		return configuration;
	}
	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}
	public int getSubconfigId() {
		return subconfigId;
	}
	public void setSubconfigId(int subconfigid) {
		this.subconfigId = subconfigid;
	}
	public SubSource getSubSource() {
		return subSource;
	}
	public void setSubSource(SubSource subSource) {
		this.subSource = subSource;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof SubConfig)){
			return false;
		}
		SubConfig sc = (SubConfig)obj;
		if(sc.getSubconfigId()!=this.getSubconfigId()){
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(subconfigId).toHashCode();
	}
}
