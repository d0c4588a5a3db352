package no.altavia.domain;

/**
 * Interface for a object that can return a result set in a given order. Using
 * this interface will let a user decide how the result set should be sorted.
 * Ascending (ASCENDING) and Descending (DESCENDING) are the only means of
 * sorting by traditional SQL.
 * 
 */

public interface SortOrder {

	/**
	 * The only two sort codes defined.
	 */
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;

	/**
	 * Takes any int; nothing in this interface limits it to ASCENDING or DESCENDING.
	 */
	public void setSortOrder( int aCode );

	public int getSortOrder();
}
