package no.altavia.domain.content.analysis;

import java.io.Serializable;

/**
 * Used only as a type by the DAO interfaces and beans; none of its members is called here.
 */
public class CommentItem implements Serializable {
}
