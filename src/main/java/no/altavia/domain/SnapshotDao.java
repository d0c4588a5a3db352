/*
 * Declares persistence for Snapshot objects. A snapshot can be deleted by object, id or name,
 * fetched by id or name, or listed in full.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.buzz.Snapshot;

/**
 * Data Access Object interface for working with the
 * <i>Snapshot</i> objects.
 * 
 */

public interface SnapshotDao {

	public void createSnapshot( Snapshot aSnapshot );

	public void deleteSnapshot( Snapshot aSnapshot );

	public void deleteSnapshot( int aId );

	public void deleteSnapshot( String aName );

	public void updateSnapshot( Snapshot aSnapshot );

	public List<Snapshot> getSnapshots();

	public Snapshot getSnapshot( int aId );

	public Snapshot getSnapshot( String aName );

}
