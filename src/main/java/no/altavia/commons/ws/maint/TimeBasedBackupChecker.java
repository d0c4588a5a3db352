package no.altavia.commons.ws.maint;

import java.util.Calendar;

/**
 * Class which checks if the current time is within a backup window, where an hour
 * and a minute value is given for the start and end of the backup window. 
 * The backup is in progress if it is after minHours and minMinutes and before
 * maxHours and maxMinutes.
 */
public class TimeBasedBackupChecker implements MaintenanceChecker{

	/**
	 * The default window runs from 03:55 to 04:15 local time and is checked against today's date.
	 */
	private int minHours = 3;
	private int minMinutes = 55;
	
	private int maxHours = 4;
	private int maxMinutes = 15;
	
	public int getMaxHours() {
		return maxHours;
	}

	public void setMaxHours(int maxHours) {
		this.maxHours = maxHours;
	}

	public int getMaxMinutes() {
		return maxMinutes;
	}

	public void setMaxMinutes(int maxMinutes) {
		this.maxMinutes = maxMinutes;
	}

	

	public int getMinHours() {
		return minHours;
	}

	public void setMinHours(int minHours) {
		this.minHours = minHours;
	}

	public int getMinMinutes() {
		return minMinutes;
	}

	public void setMinMinutes(int minMinutes) {
		this.minMinutes = minMinutes;
	}

	@Override
	public void checkForMaintenance()
			throws MaintenanceInProgressException {
		Calendar current = Calendar.getInstance();
		
		// Both bounds take today's date and keep the current seconds and milliseconds; only the
		// hour and minute are replaced. A window whose start is later than its end, such as one
		// crossing midnight, therefore never matches.
		Calendar minDate = Calendar.getInstance();
		minDate.set(Calendar.HOUR_OF_DAY, minHours);
		minDate.set(Calendar.MINUTE, minMinutes);
		
		
		Calendar maxDate = Calendar.getInstance();
		maxDate.set(Calendar.HOUR_OF_DAY, maxHours);
		maxDate.set(Calendar.MINUTE, maxMinutes);
		
		if(current.after(minDate) && current.before(maxDate)){
			// Example: at 04:05 with an end of 04:15, eta is about 600 seconds.
			int eta = (int)((maxDate.getTime().getTime() - current.getTime().getTime())/1000);
			//safe against minus numbers.
			if(eta < 0)
				eta = 0;
			throw new MaintenanceInProgressException(eta, "Backup is in progress. Please wait.");
		}
		
	}

}
