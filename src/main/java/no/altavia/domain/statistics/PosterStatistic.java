/*
 * Pairs a Poster with a post count, both package-visible fields with accessors. The count starts
 * at 0.
 */
package no.altavia.domain.statistics;

import no.altavia.domain.source.Poster;

public class PosterStatistic {
	Poster poster;
	int postCount;
	public int getPostCount() {
		return postCount;
	}
	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}
	public Poster getPoster() {
		return poster;
	}
	public void setPoster(Poster poster) {
		this.poster = poster;
	}
	
	
}
