package no.altavia.commons.ws.maint;

/**
 * Implementations report maintenance by throwing; returning normally means no maintenance is in
 * progress.
 */
public interface MaintenanceChecker {
	
	/**
	 * Checks if there is currently a maintenance window.
	 * 
	 * @throws MaintenanceInProgressException
	 *             , if maintenance is in progress.
	 */
	public void checkForMaintenance() throws MaintenanceInProgressException;
	
}
