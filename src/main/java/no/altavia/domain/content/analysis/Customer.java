/*
 * Names a customer by an id and a string and holds a raw, untyped Set of expressions supplied by
 * the caller. It defines no equals or hashCode, so instances compare by identity.
 */
package no.altavia.domain.content.analysis;

import java.io.Serializable;
import java.util.Set;

public class Customer implements Serializable {

	private int customerid;
	private String customer;
	private Set expressions;
	public Customer(){
		
	}
	public Customer(int customerid,String customer,Set expressions){
		this.customerid = customerid;
		this.customer = customer;
		this.expressions = expressions;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public Set getExpressions() {
		return expressions;
	}
	public void setExpressions(Set expressions) {
		this.expressions = expressions;
	}
	
}
