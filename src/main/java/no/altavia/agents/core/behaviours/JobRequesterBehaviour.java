/*
 * Runs on a fixed interval inside its agent and, on each tick, asks a JobRequester for a job for
 * the configured service type, but only while the owning CrawlerAgent holds no job. The requester
 * must be set with setRequester before the first tick. While the server reports maintenance, the
 * tick sleeps for the given wait and asks again. A received job goes to the agent through
 * setNewJob. Other server failures are logged, and the next tick tries again.
 */
package no.altavia.agents.core.behaviours;

import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;

import no.altavia.agents.core.CrawlerAgent;
import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.UrlServerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Requests new jobs from the URL Server. Job is stored using {@link CrawlerAgent#setNewJob(Job)}.
 * 
 */
public class JobRequesterBehaviour extends TickerBehaviour {

	private Log log = LogFactory.getLog(getClass());
	private JobRequester requester;
	private String serviceType;
	
	public JobRequester getRequester() {
		return requester;
	}

	public void setRequester(JobRequester requester) {
		this.requester = requester;
	}

	/**
	 * Constructs the JobRequesterBehaviour.
	 * 
	 * @param agent
	 *            The agent owning this behaviour
	 * @param interval
	 *            The delay between requests for new jobs
	 */
	public JobRequesterBehaviour(Agent agent, long interval, String serviceType) {
		super(agent, interval);
		this.serviceType = serviceType;
		log.info("JobRequester behaviour is ready.");
	}
	
	@Override
	protected void onTick() {
		log.info("This is JobRequester behaviour requesting new jobs for " + myAgent.getName() + "...");

		// Assumes the owning agent is a CrawlerAgent; any other agent type causes a
		// ClassCastException here.
		CrawlerAgent agent = (CrawlerAgent) myAgent;

		if (agent.hasJob()) {
			log.info(myAgent.getName() + " already has a job. Aborting request for new job.");
			return;
		}

		try {
			Job newJob = null;
			boolean retry = true;
			// The loop has no retry limit and ends only once the server answers or throws
			// UrlServerException.
			while(retry){
			try {
				newJob = requester.getJob(serviceType);
				retry = false;
			} catch (MaintenanceInProgressException me){
				// The wait is rounded to the nearest minute, e.g. 150 seconds gives 150/60 + 0.5 =
				// 3.0, shown as 3, and 80 seconds gives 1.83, shown as 1.
				log.info("Maintenance in progress on URL Server: " + me.getMessage() + " Expected time to wait: " + (int)(me.getEtaSeconds()/60.0+0.5) + " minutes.");
				try {
					// Sleeping blocks the thread running this tick for the whole wait, e.g. 150
					// seconds becomes 150000 ms, so the agent's other behaviours wait too.
					Thread.sleep(me.getEtaSeconds()*1000);
					log.info("Retrying request for jobs...");
				} catch (InterruptedException e) {
					// An interrupt shortens the wait but does not end the loop.
					log.warn("Interrupted while waiting for retry. Retrying now...");
				}
			} //catch
			} //while

			// Null means the server had no job for this service.
			if (newJob == null) {
				log.info("There are no jobs for " + myAgent.getName() + " right now.");
			} else {
				agent.setNewJob(newJob);
				log.info("The job '" + newJob.getName() + "' is ready for processing by " + myAgent.getName());
			}
		} catch (UrlServerException e) {
			log.error(myAgent.getName() + " failed to get new job: " + e.getMessage(), e);
		}
	}
}
