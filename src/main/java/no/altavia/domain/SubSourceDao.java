/*
 * Declares persistence for SubSource objects, their membership in collections, and an
 * NntpLastArticle record per subsource. Subsources are looked up by id, by name or by Market. They
 * can be attached to a Collection from a raw List or one at a time. The NNTP record is saved and
 * read back either by subsource or by subsource id.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.collection.Collection;
import no.altavia.domain.configuration.SubConfig;
import no.altavia.domain.source.Market;
import no.altavia.domain.source.NntpLastArticle;
import no.altavia.domain.source.SubSource;

/**
 * Data access interface that describes the methods needed to persist SubSource
 * objects.
 * 
 */

public interface SubSourceDao {

	public void createSubSource( SubSource aSubSource );

	public void deleteSubSource( SubSource aSubSource );

	public List getSubSourcesByName( String aTitle );

	public List getSubSourcesByMarket( Market aMarket );

	public SubSource getSubSourceById( int aId );

	public void updateSubSource( SubSource aSubSource );

	public void createCollectionOfSubSources( Collection aCol, List aList );

	public void createSubSourceCollection( Collection aCol, List aList );

	/**
	 * Single-item form of the List-based collection methods above.
	 */
	public void addSubSourceToCollection( Collection aCol, SubSource aSource );

	public List<SubConfig> getSubConfigs( SubSource aSubSource );

	public Market getMarketForSubSourceId( int aSubSourceID );

	/**
	 * A single save call stands in for separate create and update methods for this record.
	 */
	public void saveNntpLastArticle( NntpLastArticle aLastArticle );

	public NntpLastArticle getNntpLastArticleForSubSource( SubSource aSubSource );

	public NntpLastArticle getNntpLastArticleForSubSource( int aSubSourceId );
}
