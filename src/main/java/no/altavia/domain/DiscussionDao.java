/*
 * Declares persistence for Discussion objects, read back by id, by title, by the MainSource or
 * SubSource they belong to, or as a whole list. The overloads with an extra int argument cap how
 * many discussions come back.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.raw.Discussion;
import no.altavia.domain.source.MainSource;
import no.altavia.domain.source.SubSource;

public interface DiscussionDao {

	public void createDiscussion( Discussion aDiscussion );

	public void deleteDiscussion( Discussion aDiscussion );

	public void updateDiscussion( Discussion aDiscussion );

	public Discussion getDiscussion( int aId );

	public Discussion getDiscussion( String aTitle );

	public List<Discussion> getDiscussionsBySource( MainSource aMainSource );

	public List<Discussion> getDiscussionsBySubSource( SubSource aSubSource );

	public List<Discussion> getDiscussionsBySubSource( SubSource aSubSource, int aMaxSize );

	public List<Discussion> getDiscussions();

	public List<Discussion> getDiscussions( int aListSize );

	/**
	 * Returns a plain Object rather than a typed list, taking a start index and a maximum size for
	 * the posts of the given discussion.
	 */
	public Object getPosts( Discussion aDiscussion, int aStartIndex, int aMaxSize );

}
