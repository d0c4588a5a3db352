/*
 * Declares persistence for TagItem associations between a Tag and an Item. They can be followed
 * from either side as lists of TagItem, and getUserId returns an int user id for a tag and item
 * pair.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Item;
import no.altavia.domain.content.analysis.tag.Tag;
import no.altavia.domain.content.analysis.tag.TagItem;

/**
 * DAO for TagItem, the association between a Tag and an Item.
 * 
 */

public interface TagItemDao {

	public void createTagItem( TagItem aTagItem );

	public void deleteTagItem( TagItem aTagItem );

	public void updateTagItem( TagItem aTagItem );

	public TagItem getTagItem( int aTagItemId );

	public List<TagItem> getItems( Tag aTag );

	public List<TagItem> getTags( Item aItem );

	public List getTagItems();

	public int getUserId( Tag aTag, Item aItem );
}
