package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.buzz.SearchExp;

/**
 * DAO interface for working with a SearchExp. This is meant to hold the actual
 * search expressions.
 * 
 */

public interface SearchExpDao {

	public void createExp( SearchExp aExp );

	public void deleteExp( SearchExp aExp );

	/**
	 * Deletion by id as well as by object.
	 */
	public void deleteExp( int aId );

	/**
	 * Named updateExpression, not updateExp like create and delete.
	 */
	public void updateExpression( SearchExp aExp );

	public SearchExp getExpression( int aId );

	public List<SearchExp> getExpressions();

	/**
	 * Lookup by String name alongside the int id form.
	 */
	public SearchExp getExpression( String aName );
}
