/*
 * A serializable poster tied to one MainSource, with a username, profile URI, real URL and a raw
 * set of posts. Equality and hashing use posterid only.
 */
package no.altavia.domain.source;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class Poster implements Serializable {

    private int posterid;

    private MainSource mainsource;

    private String username;

    private String profileuri;

    private String realUrl;

    /**
     * A raw Set, so the type of its elements is not checked here.
     */
    private Set posts;

    public Poster() {
    }

    public Set getPosts() {
        return posts;
    }

    public void setPosts(Set posts) {
        this.posts = posts;
    }

    /**
     * Fills every field except realUrl, which stays null. The posts set is stored by reference, so
     * later changes by the caller show through getPosts.
     */
    public Poster(MainSource mainsource, int posterid, Set posts, String profileuri, String username) {
        this.mainsource = mainsource;
        this.posterid = posterid;
        this.posts = posts;
        this.profileuri = profileuri;
        this.username = username;
    }

    public MainSource getMainsource() {
        return mainsource;
    }

    public void setMainsource(MainSource mainsource) {
        this.mainsource = mainsource;
    }

    public int getPosterid() {
        return posterid;
    }

    public void setPosterid(int posterid) {
        this.posterid = posterid;
    }

    public String getProfileuri() {
        return profileuri;
    }

    public void setProfileuri(String profileuri) {
        this.profileuri = profileuri;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Only posterid counts. Two posters with id 5 but different usernames are equal, and a null or
     * non-Poster argument yields false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Poster)) {
            return false;
        }
        Poster p = (Poster)obj;
        return p.getPosterid() == getPosterid();
    }

    /**
     * Hashes posterid alone to match equals, so equal posters give equal hash codes in a HashSet
     * or HashMap.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(posterid).toHashCode();
    }

	public String getRealUrl() {
		return realUrl;
	}

	public void setRealUrl(String realUrl) {
		this.realUrl = realUrl;
	}
}
