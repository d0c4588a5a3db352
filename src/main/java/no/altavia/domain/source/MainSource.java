/*
 * A serializable source with an id, name, added date, link, int GMT time and one Collection, whose
 * natural order is by name.
 */
package no.altavia.domain.source;

import java.io.Serializable;
import java.sql.Timestamp;

import no.altavia.domain.collection.Collection;

public class MainSource implements Serializable, Comparable<MainSource>{
	/**
	 * Stays -1 until setSourceid is called.
	 */
	private int sourceid = -1;
	private String name;
	private Timestamp addeddate;
	private Collection collection;
	private String link;
	private int gmttime;

	
	public int getGmttime() {
		return gmttime;
	}

	public void setGmttime(int gmttime) {
		this.gmttime = gmttime;
	}

	public void setSourceid(int sourceid) {
		this.sourceid = sourceid;
	}
	
	public int getSourceid() {
		return sourceid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
		
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getLink() {
		return link;
	}
	
	public Collection getCollection() {
		return collection;
	}
	
	public void setCollection(Collection collection) {
		this.collection = collection;
	}
	
	public void setAddeddate(Timestamp addeddate) {
		this.addeddate = addeddate;
	}

	public Timestamp getAddeddate() {
		return addeddate;
	}
	
	/**
	 * Compares names case-sensitively with String.compareTo, so "B" sorts before "b". A null name
	 * on either side throws NullPointerException. equals is not overridden, so two sources with
	 * the same name compare as 0 yet stay unequal, and a TreeSet keeps only the first of them.
	 */
	public int compareTo(MainSource other){
		return this.name.compareTo(other.getName());
	}
}
