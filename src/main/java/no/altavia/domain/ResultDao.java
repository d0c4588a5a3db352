/*
 * Declares persistence for buzz Result objects. The id-based methods take an int named aExpId,
 * except the market query, which takes aMarketId. Results can also be listed from a date, within a
 * date range for one id, per market with paging, or all at once.
 */
package no.altavia.domain;

import java.sql.Date;
import java.util.List;

import no.altavia.domain.content.analysis.buzz.Result;

/**
 * Data Access Object interface for working with persistence on
 * <i>Result</i> objects.
 * 
 */

public interface ResultDao {

	public void createResult( Result aResult );

	public void deleteResult( Result aResult );

	public void deleteResult( int aExpId );

	public void deleteResultFromExpr( int aExpId );

	public void updateResult( Result aResult );

	public Result getResult( int aExpId );

	public Result getResultFromExpr( int aExpId );

	public List<Result> getResultsFromDate( Date aDate );

	public List<Result> getResults( int aExpId, Date aDateStart, Date aDateEnd );

	public List<Result> getResultsFromMarket( int aMarketId, int aStart, int aMaxResults );

	public List<Result> getResults();

}
