/*
 * Declares create, update, delete and lookup for GeoMarket objects. Deletion accepts the object,
 * its integer id or its name, and lookup accepts the id or the name.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.collection.GeoMarket;

public interface GeoMarketDao {

	public void createGeoMarket( GeoMarket aGeoMarket );

	public void deleteGeoMarket( GeoMarket aGeoMarket );

	public void deleteGeoMarket( int aId );

	public void deleteGeoMarket( String aName );

	public void updateGeoMarket( GeoMarket aGeoMarket );

	public List<GeoMarket> getGeoMarkets();

	public GeoMarket getGeoMarket( int aId );

	public GeoMarket getGeoMarket( String aName );
}
