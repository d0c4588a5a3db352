/*
 * Holds an expression record: an int key, a Tag, and three strings named include, exclude and
 * regularexpr. Fields are set through the full constructor or the setters and read back unchanged;
 * no matching or parsing happens in this class.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.Set;

public class Expression implements Serializable {


	private static final long serialVersionUID = 1L;
	private int expressionid;
	/**
	 * Typed to the Tag class in the tag subpackage, not the Tag class in this package, so the two
	 * cannot be mixed.
	 */
	private no.altavia.domain.content.analysis.tag.Tag tag;
	private String include;
	private String exclude;
	private String regularexpr;
	public Expression(){
		
	}
	public Expression(int expressionid,no.altavia.domain.content.analysis.tag.Tag tag,String include,String exclude
			,String regularexpr,Set customers){
		this.expressionid = expressionid;
		this.tag = tag;
		this.include = include;
		this.exclude = exclude;
		this.regularexpr = regularexpr;
	}
	public String getExclude() {
		return exclude;
	}
	public void setExclude(String exclude) {
		this.exclude = exclude;
	}
	public int getExpressionid() {
		return expressionid;
	}
	public void setExpressionid(int expressionid) {
		this.expressionid = expressionid;
	}
	
	public String getInclude() {
		return include;
	}
	public void setInclude(String include) {
		this.include = include;
	}
	public String getRegularexpr() {
		return regularexpr;
	}
	public void setRegularexpr(String regularexpr) {
		this.regularexpr = regularexpr;
	}
	public no.altavia.domain.content.analysis.tag.Tag getTag() {
		return tag;
	}
	public void setTag(no.altavia.domain.content.analysis.tag.Tag tag) {
		this.tag = tag;
	}


}
