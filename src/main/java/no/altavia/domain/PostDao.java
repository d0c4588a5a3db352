/*
 * Declares persistence and queries for Post objects. Posts are found by id or title, and listed by
 * SubSource id, by Poster, by Discussion, from an id array or as the latest posts. They are also
 * counted per poster. The paged overloads take a start index and a maximum size, and the date
 * forms take java.sql.Date bounds.
 */
package no.altavia.domain;

import java.sql.Date;
import java.util.List;

import no.altavia.domain.content.raw.Discussion;
import no.altavia.domain.content.raw.Post;
import no.altavia.domain.source.Poster;

/**
 * Data access interface that describes the methods needed to persist Post
 * objects.
 * 
 */

public interface PostDao {

	public void createPost( Post aPost );

	public void deletePost( Post aPost );

	public void updatePost( Post aPost );

	public Post getPost( int aPostId );

	public Post getPost( String aTitle );

	public List<Post> getPostsBySubSource( int aSubSourceId, int aStartIndex, int aMaxSize );

	/**
	 * Takes a post id next to the subsource id instead of a start index, still capped by a maximum
	 * size.
	 */
	public List<Post> getPostsBySubSourceAndPostId( int aSubSourceId, int aPostId, int aMaxSize );

	public List<Post> getPostsForPoster( Poster aPoster );

	public List<Post> getPostsForPoster( int aPosterId, Date aDateFrom, Date aDateTo );

	public List<Post> getPostsForPoster( int aPosterId, int aStart, int aMaxSize );

	public int getPostcountForPoster( int aPosterId );

	/**
	 * Counts over the same poster and date bounds as the matching getPostsForPoster overload,
	 * returning an int instead of the posts.
	 */
	public int getPostcountForPoster( int aPosterId, Date aDateFrom, Date aDateTo );

	public List<Post> getPostsForPoster( int aPosterId );

	public List<Post> getLatestPosts( int aStart, int aMaxSize );

	public List<Post> getPostsBySubSourceAndDateSpan( int aSubSourceId, Date aFrom, Date aTo );

	public List getPosts( Discussion aDiscussion, int aStartIndex, int aMaxSize );

	public List getPosts( Integer[] aIDs );

}
