/*
 * Declares persistence for SearchExpGroups records. Deletion and lookup both take a SearchExpGroup
 * id and a SearchExp id together as a pair.
 */
package no.altavia.domain;

import no.altavia.domain.content.analysis.buzz.SearchExpGroups;

public interface SearchExpGroupsDao {

	public void createExpGroups( SearchExpGroups aGroups );

	public void deleteExpGroups( SearchExpGroups aGroups );

	public void deleteExpGroups( int aSearchExpGroupId, int aSearchExpId );

	public void updateGroups( SearchExpGroups aGroups );

	public SearchExpGroups getGroups( int aSearchExpGroupId, int aSearchExpId );

}
