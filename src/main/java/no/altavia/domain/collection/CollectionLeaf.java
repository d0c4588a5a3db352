/*
 * Pairs a collection id with a parent id as a composite value. equals and hashCode both use the
 * two ints together, so leaves match only when both fields match.
 */
package no.altavia.domain.collection;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class CollectionLeaf implements Serializable{

	private int collectionid;
	private int parentid;
	/**
	 * Refers to another CollectionLeaf; equals and hashCode never read it.
	 */
	private CollectionLeaf id;
	
	public CollectionLeaf getId() {
		return id;
	}
	public void setId(CollectionLeaf id) {
		this.id = id;
	}
	public int getCollectionid() {
		return collectionid;
	}
	public void setCollectionid(int collectionid) {
		this.collectionid = collectionid;
	}
	public int getParentid() {
		return parentid;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	@Override
	public boolean equals(Object object) {
		if(object instanceof CollectionLeaf){
			CollectionLeaf cl = (CollectionLeaf)object;
			return cl.getCollectionid()==this.collectionid&&cl.getParentid()==this.parentid;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(collectionid).append(parentid).toHashCode();
	}
}
