/*
 * Declares persistence and lookups for MainSource objects. A single source is found by id, by
 * title or by a collection id. Lists are returned by name, by SubSource, by an array of ids, by
 * Market or unfiltered, all as raw Lists.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.source.MainSource;
import no.altavia.domain.source.Market;
import no.altavia.domain.source.SubSource;

/**
 * Data Access Object interface that defines methods for accessing the
 * <i>MainSource</i> persistence layer.
 * 
 */

public interface MainSourceDao {

	public void createMainSource( MainSource aMainSource );

	public void deleteMainSource( MainSource aMainSource );

	public void updateMainSource( MainSource aMainSource );

	public List getMainSources( String aName );

	public MainSource getMainSource( int aId );

	public MainSource getMainSource( String aTitle );

	public List getMainSources( SubSource aSubSource );

	public List getMainSources( Integer[] aIds );

	public MainSource getMainSourceFromColId( int aId );

	public List getMainSources();

	public List getMainSources( Market aMarket );

	public MainSource getMainSourceForCollectionId( int aCollectionId );
}
