/*
 * Key pairing a discussion id with a post id. equals and hashCode read only these two ints and
 * ignore the id field, so two instances with the same pair are equal whatever id holds.
 */
package no.altavia.domain.content.raw;

import java.io.Serializable;

public class DiscussionPost implements Serializable
{

    private int discussionid;

    private int postid;

    private DiscussionPost id;

    public DiscussionPost()
    {
    }

    public int getDiscussionid()
    {
        return discussionid;
    }

    public void setDiscussionid(int discussionid)
    {
        this.discussionid = discussionid;
    }

    public DiscussionPost getId()
    {
        return id;
    }

    public void setId(DiscussionPost id)
    {
        this.id = id;
    }

    public int getPostid()
    {
        return postid;
    }

    public void setPostid(int postid)
    {
        this.postid = postid;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object instanceof DiscussionPost)
        {
            DiscussionPost dp = (DiscussionPost) object;

            return ((dp.getDiscussionid() == this.discussionid) && (dp.getPostid() == this.postid));

        }
        return false;
    }

    /**
     * Example: discussion 2 and post 5 give 31*2+5 = 67. Changing either field after insertion
     * into a hash set makes the entry unreachable.
     */
    @Override
    public int hashCode()
    {
        // same fields as equals
        return 31 * discussionid + postid;
    }

}
