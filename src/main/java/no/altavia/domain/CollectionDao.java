/*
 * Declares how Collection objects and their CollectionLeaf entries are stored and read back. A
 * collection can be created alone or under a parent, passed either as objects or as integer ids.
 * The list queries start from a parent collection and return its leaves, child collections or
 * sources as raw Lists.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.collection.Collection;
import no.altavia.domain.collection.CollectionLeaf;

/**
 * Data access interface that describes the methods needed to persist
 * <i>Collection</i> objects.
 * 
 */

public interface CollectionDao {

	public void createCollection( Collection aCollection );

	public void createCollection( Collection aCollection, Collection aParent );

	/**
	 * Id-based counterpart of the object overload above, taking the new collection's id and the
	 * parent's id instead of Collection instances.
	 */
	public void createCollection( int aCollectionId, int aParentId );

	public void createCollection( int aCollectionId );

	public void deleteCollection( Collection aCollection );

	public void updateCollection( Collection aCollection );

	public Collection getCollection( int aCollectionId );

	public void createCollectionLeaf( CollectionLeaf aCollectionLeaf );

	public void updateCollectionLeaf( CollectionLeaf aCollectionLeaf );

	public void deleteCollectionLeaf( CollectionLeaf aCollectionLeaf );

	public List getLeavesForCollection( Collection aCollection );

	public List getCollectionOfCollections( Collection aParentCollection );

	public List getCollectionOfSources( Collection aParentCollection );

}
