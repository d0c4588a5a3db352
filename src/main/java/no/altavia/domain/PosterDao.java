/*
 * Declares persistence and lookups for Poster objects. A poster is found by numeric id or by a
 * MainSource together with a string user id. Lists come by username, by a UsernameLike variant,
 * from an id array, or per MainSource or thread id with optional paging.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.source.MainSource;
import no.altavia.domain.source.Poster;

/**
 * Data access interface that describes the methods needed to persist Poster
 * objects.
 * 
 */

public interface PosterDao {

	public void createPoster( Poster aPoster );

	public void deletePoster( Poster aPoster );

	public void updatePoster( Poster aPoster );

	public Poster getPoster( int aPosterId );

	public List<Poster> getPosters( Integer[] aIds );

	/**
	 * Here the user id is a String passed together with the MainSource, unlike the int poster id
	 * taken by getPoster(int).
	 */
	public Poster getPoster( MainSource aMainSource, String aUserId );

	public List<Poster> getPostersByUsername( String aUserId );

	public List<Poster> getPosterByUsername( String aUsername );

	public List<Poster> getPostersUsernameLike( String aUserId );

	public List<Poster> getPosters( MainSource aMainSource, int aListStart, int aMaxListSize );

	public List<Poster> getPosters( int aSubThreadId, int aStartIndex, int aMaxSize );

	public List<Poster> getPosters( int aMainThreadId );

	public List<Poster> getPosters( MainSource aMainSource );

}
