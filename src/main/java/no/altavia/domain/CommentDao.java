package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Comment;

/**
 * Data access interface that describes the methods needed to persist
 * <i>Comment</i> objects.
 * 
 */

public interface CommentDao {

	public void createComment( Comment aComment );

	public void deleteComment( Comment aComment );

	public void updateComment( Comment aComment );

	public Comment getComment( int aCommentId );

	/**
	 * Raw List selected by owner id; callers cast its elements.
	 */
	public List getComments( int aOwnerId );

}
