/*
 * Pairs a collection id with a subsource id as a composite value. equals and hashCode use both
 * ints, compared field by field, so (3, 7) matches another (3, 7) but not (7, 3).
 */
package no.altavia.domain.collection;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class CollectionSource implements Serializable{

	private int collectionid;
	private int subsourceid;
	/**
	 * Refers to another CollectionSource; it takes no part in equals or hashCode.
	 */
	private CollectionSource id;
	
	public int getCollectionid() {
		return collectionid;
	}
	public void setCollectionid(int collectionid) {
		this.collectionid = collectionid;
	}
	public int getSubsourceid() {
		return subsourceid;
	}
	public void setSubsourceid(int subsourceid) {
		this.subsourceid = subsourceid;
	}
	public CollectionSource getId() {
		return id;
	}
	public void setId(CollectionSource id) {
		this.id = id;
	}
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof CollectionSource)){
			return false;
		}
		CollectionSource cs = (CollectionSource)obj;
		return cs.getCollectionid()==this.collectionid&&cs.getSubsourceid()==this.subsourceid;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(collectionid).append(subsourceid).toHashCode();
	}
}
