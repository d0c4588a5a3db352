/*
 * Names a poster type by an int id and a string and keeps a raw Set of poster details supplied by
 * the caller. It offers a no-argument constructor and a full constructor. It defines no equals or
 * hashCode, so equality is by identity.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.Set;

public class PosterType implements Serializable {
	private int postertypeid;
	private String postertype;
	private Set posterdetails;
	public Set getPosterdetails() {
		return posterdetails;
	}
	public void setPosterdetails(Set posterdetails) {
		this.posterdetails = posterdetails;
	}
	public String getPostertype() {
		return postertype;
	}
	public void setPostertype(String postertype) {
		this.postertype = postertype;
	}
	public int getPostertypeid() {
		return postertypeid;
	}
	public void setPostertypeid(int postertypeid) {
		this.postertypeid = postertypeid;
	}
	
	public PosterType(){
		
	}
	public PosterType(int postertypeid,String postertype,Set posterdetails){
		this.postertypeid = postertypeid;
		this.postertype = postertype;
		this.posterdetails = posterdetails;
	}
}
