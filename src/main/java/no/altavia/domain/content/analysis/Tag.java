/*
 * Holds a tag string with its id, its TagType and two raw sets of items and expressions. This is
 * the Tag in this package, distinct from the one in the tag subpackage that Item and Expression
 * use. It defines no equals or hashCode, so instances compare by identity.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.Set;

public class Tag implements Serializable {
	private int tagid;
	private String tag;
	private TagType tagtype;
	private Set items;
	private Set expressions;
	
	public Tag(int tagid,String tag,TagType tagtype,Set items,Set expressions){
		this.tagid = tagid;
		this.tag = tag;
		this.tagtype = tagtype;
		this.items = items;
		this.expressions = expressions;
	}
	
	public Tag(){
		
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getTagid() {
		return tagid;
	}
	public void setTagid(int tagid) {
		this.tagid = tagid;
	}
	public TagType getTagtype() {
		return tagtype;
	}
	public void setTagtype(TagType tagtype) {
		this.tagtype = tagtype;
	}
	public Set getExpressions() {
		return expressions;
	}
	public void setExpressions(Set expressions) {
		this.expressions = expressions;
	}
	public Set getItems() {
		return items;
	}
	public void setItems(Set items) {
		this.items = items;
	}
}
