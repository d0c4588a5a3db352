/*
 * Holds an item with its own id, a realid, an ItemType and four sets: tags and tag items typed to
 * the tag subpackage, comments, and comment items. tags and tagitems start as empty HashSets,
 * while comments and commentitems stay null until set. The five-argument constructor replaces tags
 * with whatever set it is given, which may be a raw Set.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private int realid;
	private ItemType itemtype;
	/**
	 * Starts as an empty set, so getTags on a new Item returns an empty set rather than null.
	 */
	private Set<no.altavia.domain.content.analysis.tag.Tag> tags = new HashSet<no.altavia.domain.content.analysis.tag.Tag>();
	private Set<no.altavia.domain.content.analysis.tag.TagItem> tagitems = new HashSet<no.altavia.domain.content.analysis.tag.TagItem>();
	private Set comments;
	/**
	 * Has no default, so getCommentitems returns null until setCommentitems is called.
	 */
	private Set<CommentItem> commentitems;

	public Item() {
	}

	public Item(int itemid, int realid, ItemType itemType, Set tags,
			Set comments) {
		this.itemid = itemid;
		this.realid = realid;
		this.itemtype = itemType;
		this.tags = tags;
		this.comments = comments;
	}

	public Set getComments() {
		return comments;
	}

	public void setComments(Set comments) {
		this.comments = comments;
	}

	public Set getTags() {
		return tags;
	}

	public void setTags(Set tags) {
		this.tags = tags;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public ItemType getItemtype() {
		return itemtype;
	}

	public void setItemtype(ItemType itemtype) {
		this.itemtype = itemtype;
	}

	public int getRealid() {
		return realid;
	}

	public void setRealid(int realid) {
		this.realid = realid;
	}

	public Set<no.altavia.domain.content.analysis.tag.TagItem> getTagitems() {
		return tagitems;
	}

	public void setTagitems(Set<no.altavia.domain.content.analysis.tag.TagItem> tagitems) {
		this.tagitems = tagitems;
	}

	public Set<CommentItem> getCommentitems() {
		return commentitems;
	}

	public void setCommentitems(Set<CommentItem> commentitems) {
		this.commentitems = commentitems;
	}

}
