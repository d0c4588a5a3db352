/*
 * Declares persistence for analysis Items and their ItemTypes. An item is found by its own id, by
 * a separate real id that is always passed together with an ItemType, or in bulk from an array of
 * ids.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Item;
import no.altavia.domain.content.analysis.ItemType;

public interface ItemDao {

	public void createItem( Item aItem );

	public void deleteItem( Item aItem );

	public void updateItem( Item aItem );

	public Item getItem( int aItemId );

	/**
	 * The real id alone is not enough here; the ItemType is a required second argument.
	 */
	public Item getItemByRealID( int aRealId, ItemType aItemType );

	public void createItemType( ItemType aItemType );

	public void deleteItemType( ItemType aItemType );

	public void updateItemType( ItemType aItemType );

	public ItemType getItemType( int aTypeId );

	public List getDiscussionWithMeta( int aDiscussionId );

	public List getItems( Integer[] aIDs );

}
