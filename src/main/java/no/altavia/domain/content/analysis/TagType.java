/*
 * Names a tag type by an id and a string and keeps a raw Set of tags, passed in through the full
 * constructor or setTags. It defines no equals or hashCode.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.Set;

public class TagType implements Serializable {

	private int tagtypeid;
	private String tagtype;
	private Set tags;
	public TagType(int tagtypeid,String tagtype,Set tags){
		this.tagtypeid = tagtypeid;
		this.tagtype = tagtype;
		this.tags = tags;
	}
	public Set getTags() {
		return tags;
	}
	public void setTags(Set tags) {
		this.tags = tags;
	}
	public String getTagtype() {
		return tagtype;
	}
	public void setTagtype(String tagtype) {
		this.tagtype = tagtype;
	}
	public int getTagtypeid() {
		return tagtypeid;
	}
	public void setTagtypeid(int tagtypeid) {
		this.tagtypeid = tagtypeid;
	}
	public TagType(){
		
	}
}
