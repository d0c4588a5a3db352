/*
 * Holds one forum post: text, subject and header, separate date and time, URIs, poster, parent
 * post, subsource and owning discussions. Three orderings are provided. The natural order adds the
 * date and time milliseconds, while postDateComparator and lastModifiedComparator each compare one
 * field and sort missing values first. The natural order requires both date and time to be set on
 * both posts; the comparators tolerate nulls.
 */
package no.altavia.domain.content.raw;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Set;

import no.altavia.domain.source.Poster;
import no.altavia.domain.source.SubSource;

public class Post implements Serializable, Comparable<Post>
{
    private int postid;
    private String subject;
    private String content;
    private Date postdate;
    private Time posttime;
    private String posturi;
    private String realUrl;
    private Poster poster;
    /**
     * Parent post for replies; a post links only upward, since no field here stores its children.
     */
    private Post parentpost;
    private String header;
    private Timestamp lastmodified;
    private Set discussions;
    private SubSource subsource;
    /* Orders posts by post date, posts without a date first. */
    public static Comparator<Post> postDateComparator = new Comparator<Post>()
    {

        // Returns a negative value when src sorts first. Example: src with no date against a dated
        // post returns -1, and the reverse call returns 1.
        public int compare(Post src, Post anotherSrc)
        {
            //first check for nulls.... 
            if (src.getPostdate() == anotherSrc.getPostdate())
            {
                //if both null they're equal......or same object!! :D
                return 0;
            }
            if (src.getPostdate() == null)
            {
                return -1;
            }
            if (anotherSrc.getPostdate() == null)
            {
                return 1;
            }

            // Reached only when both dates are non-null. The earlier == test compares references,
            // so two distinct but equal dates arrive here and give 0.
            return src.getPostdate().compareTo(anotherSrc.getPostdate());
        }

    };
    /* Orders posts by last modification, posts without one first. */
    public static Comparator<Post> lastModifiedComparator = new Comparator<Post>()
    {

        // Same null-first rule as postDateComparator, applied to the lastmodified timestamp.
        public int compare(Post src, Post anotherSrc)
        {
            //first check for nulls.... 
            if (src.getLastmodified() == anotherSrc.getLastmodified())
            {
                //if both null they're equal......or same object!! :D
                return 0;
            }
            if (src.getLastmodified() == null)
            {
                return -1;
            }
            if (anotherSrc.getLastmodified() == null)
            {
                return 1;
            }

            // Timestamp.compareTo also weighs nanoseconds, so two timestamps in the same
            // millisecond can still be ordered.
            return src.getLastmodified().compareTo(anotherSrc.getLastmodified());
        }

    };

    public SubSource getSubsource()
    {
        return subsource;
    }

    public void setSubsource(SubSource subsource)
    {
        this.subsource = subsource;
    }

    public Set getDiscussions()
    {
        return discussions;
    }

    public void setDiscussions(Set discussions)
    {
        this.discussions = discussions;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public Timestamp getLastmodified()
    {
        return lastmodified;
    }

    public void setLastmodified(Timestamp lastmodified)
    {
        this.lastmodified = lastmodified;
    }

    public Post getParentpost()
    {
        return parentpost;
    }

    public void setParentpost(Post parentpost)
    {
        this.parentpost = parentpost;
    }

    public Date getPostdate()
    {
        return postdate;
    }

    public void setPostdate(Date postdate)
    {
        this.postdate = postdate;
    }

    public Poster getPoster()
    {
        return poster;
    }

    public void setPoster(Poster poster)
    {
        this.poster = poster;
    }

    public int getPostid()
    {
        return postid;
    }

    public void setPostid(int postid)
    {
        this.postid = postid;
    }

    public Time getPosttime()
    {
        return posttime;
    }

    public void setPosttime(Time posttime)
    {
        this.posttime = posttime;
    }

    public String getPosturi()
    {
        return posturi;
    }

    public void setPosturi(String posturi)
    {
        this.posturi = posturi;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * Natural order by combined date and time; throws NullPointerException if either post lacks a
     * date or a time.
     */
    public int compareTo(Post o)
    {
        // Adds the two millisecond values, so for posts on the same date only the time part
        // decides. Example: equal dates with times one minute apart differ by 60000 ms.
        long post1 = this.getPostdate().getTime() + this.getPosttime().getTime();
        long post2 = o.getPostdate().getTime() + o.getPosttime().getTime();
        // Double.compare on the long sums gives -1, 0 or 1.
        return Double.compare(post1, post2);
    }

    public String getRealUrl()
    {
        return realUrl;
    }

    public void setRealUrl(String realUrl)
    {
        this.realUrl = realUrl;
    }

}
