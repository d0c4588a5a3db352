/*
 * Groups a set of SubSource objects under an integer key, with parentid holding the key of another
 * collection. Equality and hash code use only collectionid. The parentid and subsources play no
 * part, and every new instance shares the default key -1 until one is assigned.
 */
package no.altavia.domain.collection;

import java.io.Serializable;
import java.util.Set;

import no.altavia.domain.source.SubSource;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a grouping of SubSource objects.
 *
 */
public class Collection implements Serializable{
	
	/**Primary key*/
	private int collectionid=-1;
	/**self refrence*/
	private int parentid;
	/**
	 * setSubsources stores the given reference and getSubsources returns that same reference, so
	 * callers share one set.
	 */
	private Set<SubSource> subsources;
	
	/**
	 * Primary key
	 * @param collectionid
	 */
	public void setCollectionid(int collectionid) {
		this.collectionid = collectionid;
	}
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Collection)){
			return false;
		}
		Collection c = (Collection)obj;
		if(c.getCollectionid()!=this.getCollectionid()){
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(collectionid).toHashCode();
	}
	/**
	 * Primary key
	 */
	public int getCollectionid() {
		return collectionid;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	public int getParentid() {
		return parentid;
	}
	public Set<SubSource> getSubsources() {
		return subsources;
	}
	public void setSubsources(Set<SubSource> subsources) {
		this.subsources = subsources;
	}
	
}
