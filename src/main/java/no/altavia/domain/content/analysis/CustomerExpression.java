/*
 * Links a customer id to an expression id and carries an id field of its own type. Without equals
 * or hashCode, two instances holding the same pair are still distinct entries in sets and maps.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;

public class CustomerExpression implements Serializable {
	
	private CustomerExpression id;
	private int customerid;
	private int expressionid;
	public CustomerExpression(){
		
	}
	public CustomerExpression(CustomerExpression id,int customerid,int expressionid){
		this.id = id;
		this.customerid = customerid;
		this.expressionid = expressionid;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public int getExpressionid() {
		return expressionid;
	}
	public void setExpressionid(int expressionid) {
		this.expressionid = expressionid;
	}
	public CustomerExpression getId() {
		return id;
	}
	public void setId(CustomerExpression id) {
		this.id = id;
	}
	
	
}
