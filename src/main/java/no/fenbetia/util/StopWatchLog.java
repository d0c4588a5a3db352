package no.fenbetia.util;

import org.apache.commons.lang.time.StopWatch;
import org.apache.commons.logging.Log;

/**
 * Utility class to time methods and log it to log file (debug level)
 * 
 */
public final class StopWatchLog {

	private StopWatch stopWatch;

	private Log log;

	private String whatToTime;

	/**
	 * 
	 * @param whatToTime
	 *            - description of what to time
	 * @param log
	 *            - the log
	 * @param logStart
	 *            - if true log that the timing has started
	 */
	public StopWatchLog(final String whatToTime, final Log log, final boolean logStart) {

		// No work on time logs if debug is not enabled.
		if (!log.isDebugEnabled()) {
			// The fields stay null here, which makes stop() do nothing.
			return;
		}

		this.stopWatch = new StopWatch();

		this.log = log;

		this.whatToTime = whatToTime;

		if (logStart) {
			log.debug(whatToTime + " started");
		}

		// The watch is started last so that the start message is not counted in the time.
		stopWatch.start();
	}

	public StopWatchLog(final String whatToTime, final Log log) {
		this(whatToTime, log, false);
	}

	/**
	 * Time is measured from construction. A second call throws from StopWatch, because the watch
	 * is no longer running.
	 */
	public final void stop() {

		if ((stopWatch == null) || (log == null)) {
			return;
		}

		stopWatch.stop();
		long timeSpent = stopWatch.getTime();

		if (log.isDebugEnabled()) {
			log.debug(whatToTime + " took " + timeSpent + " millis");
		}

	}

}
