package no.altavia.domain;

import java.io.Serializable;

/**
 * A generic Status class to cover logic types of possible statuses for any
 * given feature.
 * 
 */
public class Status implements Serializable {
	/**
	 * The only two statuses named; the field itself takes any int.
	 */
	public static final int ON = 1;
	public static final int OFF = 0;


	/**
	 * Protected, so subclasses write it directly without going through setStatus.
	 */
	protected int status;

	public void setStatus( int aStatus ) {
		status = aStatus;
	}

	public int getStatus() {
		return status;
	}
}
