/*
 * Lookups for source data: transformations by id, and each subsource's last NNTP article.
 */
package no.altavia.ws.da;

import no.altavia.domain.source.NntpLastArticle;
import no.altavia.domain.transform.Transformation;

/**
 * Service offering information about sources.
 */
public interface SourceInfoService {

    Transformation getTransformation(int transformationId);

    NntpLastArticle getLastArticleForSubSource(int subsourceId);

    /**
     * Records a new last-article value for the subsource, given together with its source id.
     */
    void updateLastArticle(int subsourceId, int sourceId, int lastArticle);

}
