/*
 * Checked exception signalling that maintenance is in progress, carrying an estimated wait in
 * seconds that callers read through getEtaSeconds.
 */
package no.altavia.commons.ws.maint;

public class MaintenanceInProgressException extends Exception{

	private int etaSeconds;
	
	/**
	 * Leaves etaSeconds at 0 and the message null.
	 */
	public MaintenanceInProgressException(){
		
	}
	
	public MaintenanceInProgressException(int etaSeconds){
		this.etaSeconds = etaSeconds;
	}
	
	public MaintenanceInProgressException(int etaSeconds, String message){
		super(message);
		this.etaSeconds = etaSeconds;
	}

	public int getEtaSeconds() {
		return etaSeconds;
	}

	public void setEtaSeconds(int etaSeconds) {
		this.etaSeconds = etaSeconds;
	}
	
}
