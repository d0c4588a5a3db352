/*
 * Declares persistence for CommentItem records relating a Comment to an Item. A record is fetched
 * by a user id and an item id, and the relation can be followed either way, to the Items of a
 * Comment or the Comments on an Item.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Comment;
import no.altavia.domain.content.analysis.CommentItem;
import no.altavia.domain.content.analysis.Item;

/**
 * Data Access Object interface for working with the CommentItem-objects.
 * 
 */

public interface CommentItemDao {

	public void createCommentItem( CommentItem aCommentItem );

	public void deleteCommentItem( CommentItem aCommentItem );

	public void updateCommentItem( CommentItem aCommentItem );

	public CommentItem getCommentItem( int aUserId, int aItemId );

	public List<Item> getItems( Comment aComment );

	public List<Comment> getComments( Item aItem );

	public List getCommentItems();

	/**
	 * Returns the user id stored for one comment and item pair as a plain int.
	 */
	public int getUserId( Comment aComment, Item aItem );
}
