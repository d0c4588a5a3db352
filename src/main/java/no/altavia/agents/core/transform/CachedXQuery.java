package no.altavia.agents.core.transform;

import net.sf.saxon.query.XQueryExpression;

/**
 * Cached compiled XQuery expression.
 * Used per thread by WebForumTransformer.
 */
public class CachedXQuery {
	
	/**
	 * The compiled query, tagged with the transformation id it was compiled from.
	 */
	private XQueryExpression cachedExpression;
	/**
	 * Starts at -1 until setId is called.
	 */
	private int id = -1;

	/**
	 * @return the cachedExpression
	 */
	public XQueryExpression getCachedExpression() {
		return cachedExpression;
	}

	/**
	 * @param cachedExpression the cachedExpression to set
	 */
	public void setCachedExpression(XQueryExpression cachedExpression) {
		this.cachedExpression = cachedExpression;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

}
