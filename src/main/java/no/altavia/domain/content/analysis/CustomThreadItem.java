/*
 * Links a custom thread id to an item id and carries an id field of its own type. It defines no
 * equals or hashCode, so instances compare by identity even when both ints match.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;

public class CustomThreadItem implements Serializable {

	private CustomThreadItem id;
	private int customthreadid;
	private int itemid;
	public CustomThreadItem(){
		
	}
	public CustomThreadItem(CustomThreadItem id,int customthreadid,int itemid){
		this.id = id;
		this.customthreadid = customthreadid;
		this.itemid = itemid;
	}
	public int getCustomthreadid() {
		return customthreadid;
	}
	public void setCustomthreadid(int customthreadid) {
		this.customthreadid = customthreadid;
	}
	public CustomThreadItem getId() {
		return id;
	}
	public void setId(CustomThreadItem id) {
		this.id = id;
	}
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	
	
}
