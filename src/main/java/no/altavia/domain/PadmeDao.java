package no.altavia.domain;

import java.util.List;

import no.altavia.domain.padme.Accesslevel;
import no.altavia.domain.padme.User;

/**
 * Extending SortOrder puts one sort setting on each DAO instance rather than on each query.
 */
public interface PadmeDao extends SortOrder {

	public User getUser( String aUsername, String aPassword );

	public User getUser( int aUserId );

	public void createUser( User aUser );

	public void updateUser( User aUser );

	public void deleteUser( User aUser );

	/**
	 * Paging by start index and size; both are ints, so swapping them still compiles.
	 */
	public List getUsers( int aStartIndex, int aMaxSize );

	/**
	 * Takes a plain int level; getUsersWithAccessLevel takes an Accesslevel object instead.
	 */
	public List getUsers( int aAccessLevel );

	public List getAllUsers();

	/**
	 * Returns a list of users who holds the suplied access level.
	 * 
	 * @param aAccessLevel
	 *            Accesslevel matching the level set in the db.
	 * @return List with User objects matching the query.
	 */
	public List getUsersWithAccessLevel( Accesslevel aAccessLevel );

	public List getAccesslevels();

	public User getUser( String aUsername );

}
