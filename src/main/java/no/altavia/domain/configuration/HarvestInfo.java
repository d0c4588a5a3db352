/*
 * Records a harvested count for one collection configuration, keyed by that configuration's id.
 * Equality and hash code use only collectionconfigId, so two records for the same config with
 * different counts are equal.
 */
package no.altavia.domain.configuration;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Holds "harvest" information for a collection configuration.
 *
 */
public class HarvestInfo implements Serializable{
	private int collectionconfigId;
	/**
	 * A plain int count; the class places no bounds on it.
	 */
	private int harvested;
	public int getCollectionconfigId() {
		return collectionconfigId;
	}
	public void setCollectionconfigId(int collectionconfigId) {
		this.collectionconfigId = collectionconfigId;
	}	
	public int getHarvested() {
		return harvested;
	}
	public void setHarvested(int harvested) {
		this.harvested = harvested;
	}
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof HarvestInfo)){
			return false;
		}
		if(((HarvestInfo)obj).getCollectionconfigId()!=collectionconfigId){
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(collectionconfigId).toHashCode();
	}
	
	
}
