/*
 * Holds one discussion thread: its id, subject, URI and a separate real URL, the subsource it
 * belongs to, its root post, a last-modified timestamp and the set of its posts. All state is
 * plain fields reached through paired getters and setters with no checks, so any value, including
 * the posts set, is null until set.
 */
package no.altavia.domain.content.raw;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Set;

import no.altavia.domain.source.SubSource;

public class Discussion implements Serializable
{
    private int discussionid;
    private String subject;
    private String discussionuri;
    private SubSource subsource;
    /**
     * The root post is kept apart from posts; nothing here checks that it is also a member of that
     * set.
     */
    private Post rootpost;
    private Timestamp lastmodified;
    /**
     * Raw Set, so its element type is not checked.
     */
    private Set posts;

    private String realUrl;

    public String getRealUrl()
    {
        return realUrl;
    }

    public void setRealUrl(String realUrl)
    {
        this.realUrl = realUrl;
    }

    public Set getPosts()
    {
        return posts;
    }

    public void setPosts(Set posts)
    {
        this.posts = posts;
    }

    public int getDiscussionid()
    {
        return discussionid;
    }

    public void setDiscussionid(int discussionid)
    {
        this.discussionid = discussionid;
    }

    public String getDiscussionuri()
    {
        return discussionuri;
    }

    public void setDiscussionuri(String discussionuri)
    {
        this.discussionuri = discussionuri;
    }

    public Timestamp getLastmodified()
    {
        return lastmodified;
    }

    public void setLastmodified(Timestamp lastmodified)
    {
        this.lastmodified = lastmodified;
    }

    public Post getRootpost()
    {
        return rootpost;
    }

    public void setRootpost(Post rootpost)
    {
        this.rootpost = rootpost;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public SubSource getSubsource()
    {
        return subsource;
    }

    public void setSubsource(SubSource subsource)
    {
        this.subsource = subsource;
    }
}
