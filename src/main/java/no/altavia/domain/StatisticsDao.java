/*
 * Declares count and ranking queries over posts, discussions and posters. Counts come back as int,
 * scoped to a Poster, a MainSource or a SubSource. Poster rankings and source statistics come back
 * as raw Lists. The date range here uses java.util.Date, not the java.sql.Date used by PostDao.
 */
package no.altavia.domain;

import java.util.Date;
import java.util.List;

import no.altavia.domain.source.MainSource;
import no.altavia.domain.source.Poster;
import no.altavia.domain.source.SubSource;

/**
 * Data Access interface for statistics-like queries.
 * 
 */
public interface StatisticsDao {

	public int getNumberOfPosts( Poster aPoster );

	public int getNumberOfPostsBySubSource( Poster aPoster, SubSource aSubSource );

	public int getTotalNumberOfPosts( MainSource aMainSource );

	public int getTotalNumberOfPostsBySubSource( SubSource aSubSource );

	public int getTotalNumberOfDiscussions( MainSource aMainSource );

	public int getTotalNumberOfDiscussionsBySubSource( SubSource aSubSource );

	public List getPostersByPostCount( MainSource aMainSource );

	public List getPostersForSubSourceByPostCount( SubSource aSubSource );

	public List getSourceStatistics( Date aFrom, Date aTo );
}
