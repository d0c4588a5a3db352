/*
 * Declares persistence for SnapshotComment objects. Comments are handled one at a time by object
 * or by id, and per snapshot through a snapshot id, which both bulk deletion and listing accept.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.buzz.SnapshotComment;

/**
 * Data Access Object interface for working with the
 * <i>SnapshotComment</i> objects.
 * 
 */

public interface SnapshotCommentDao {

	public void createSnapshotComment( SnapshotComment aSnapshotComment );

	public void deleteSnapshotComment( SnapshotComment aSnapshotComment );

	public void deleteSnapshotComment( int aId );

	/**
	 * Plural form: takes a snapshot id rather than a comment id, covering that snapshot's
	 * comments.
	 */
	public void deleteSnapshotComments( int aSnapshotId );

	public void updateSnapshotComment( SnapshotComment aSnapshotComment );

	public SnapshotComment getSnapshotComment( int aId );

	public List<SnapshotComment> getSnapshotComments();

	public List<SnapshotComment> getSnapshotComments( int aSnapshotId );

}
