/*
 * Declares create, update, delete and lookup for SearchExpGroup objects. A group can be deleted by
 * object, id or name, fetched by id or name, or listed in full as a typed list.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.buzz.SearchExpGroup;

/**
 * DAO interface for working with the SearchExpGroup.
 * 
 * 
 */

public interface SearchExpGroupDao {

	public void createExpGroup( SearchExpGroup aGroup );

	public void deleteExpGroup( SearchExpGroup aGroup );

	public void deleteExpGroup( int aId );

	public void deleteExpGroup( String aName );

	public void updateExpGroup( SearchExpGroup aGroup );

	public SearchExpGroup getExpGroup( int aId );

	public SearchExpGroup getExpGroup( String aName );

	public List<SearchExpGroup> getExpGroups();
}
