/*
 * Declares persistence for Tag and Expression objects in one interface. Tags get create, update,
 * delete, lookup by id or tag name, and full listing. Expressions are handled only singly, by
 * object or id. getMostUsedTags returns a raw List.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Expression;
import no.altavia.domain.content.analysis.tag.Tag;

/**
 * Data Access Object interface for working with the Tag- and Expression-objects.
 * 
 */

public interface TagDao {

	public void createTag( Tag aTag );

	public void deleteTag( Tag aTag );

	public void updateTag( Tag aTag );

	public Tag getTag( int aTagId );

	public Tag getTagByTagname( String aName );

	public List<Tag> getTags();

	public void createExpression( Expression aExpression );

	public void deleteExpression( Expression aExpression );

	public void updateExpression( Expression aExpression );

	public Expression getExpression( int aExpressionId );

	public List getMostUsedTags();

}
