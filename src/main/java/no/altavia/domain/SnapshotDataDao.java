/*
 * Declares persistence for SnapshotData objects, fetched singly by a snapshot id together with a
 * search expression id. Deletion works on one object, on all data for a search expression, on a
 * group and expression pair, or on a whole snapshot. Reads return one entry, the latest entry for
 * an expression, or lists per snapshot or expression.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.buzz.SnapshotData;

/**
 * Data Access Object interface for working with the
 * <i>SnapshotData</i> objects.
 * 
 */

public interface SnapshotDataDao {

	public void createSnapshotData( SnapshotData aData );

	public void deleteSnapshotData( SnapshotData aData );

	public void deleteSnapshotData( int aSearchExpId );

	public void deleteSnapshotData( int aSearchExpGroupId, int aSearchExpId );

	public void deleteSnapshotDatas( int aSnapshotId );

	public void updateSnapshotData( SnapshotData aData );

	public SnapshotData getSnapshotData( int aSnapshotId, int aSearchExpId );

	/**
	 * Takes only a search expression id, unlike getSnapshotData, which also needs the snapshot id.
	 */
	public SnapshotData getLatestSnapshotData( int aSearchExpId );

	public List<SnapshotData> getSnapshotDatas( int aSnapshotId );

	public List<SnapshotData> getSnapshotDatas( int aId, int aStart, int aMax );

	public List<SnapshotData> getSnapshotDatasFromSearchExp( int aSearchExpId );

}
