package no.altavia.domain;

import java.util.List;

import no.altavia.domain.source.Market;

/**
 * Data Object Access interface for working with the CRUD functions for Market
 * objects.
 * 
 */

public interface MarketDao {

	public void createMarket( Market aMarket );

	public void deleteMarket( Market aMarket );

	public void updateMarket( Market aMarket );

	/**
	 * Lookup by int id or by String title; getMarkets returns a raw List.
	 */
	public Market getMarket( int aMarketId );

	public Market getMarket( String aTitle );

	public List getMarkets();

}
