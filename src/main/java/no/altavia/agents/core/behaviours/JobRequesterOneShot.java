package no.altavia.agents.core.behaviours;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import no.altavia.agents.core.CrawlerAgent;
import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.UrlServerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobRequesterOneShot extends OneShotBehaviour {

	private JobRequester requester;
	private String serviceType;
	private Log log = LogFactory.getLog(getClass());
	
	public JobRequesterOneShot(Agent agent, String serviceType){
		super(agent);
		this.serviceType = serviceType;
		log.info("JobRequesterOneShot behaviour is ready.");
	}
	
	public JobRequester getRequester() {
		return requester;
	}

	public void setRequester(JobRequester requester) {
		this.requester = requester;
	}

	@Override
	public void action() {
		log.info("This is JobRequesterOneShot requesting new jobs for " + myAgent.getName() + "...");
		// The cast fails with ClassCastException if the owner is not a CrawlerAgent.
		CrawlerAgent agent = (CrawlerAgent) myAgent;
		if (agent.hasJob()) {
			log.info(myAgent.getName() + " already has a job. Aborting request for new job.");
			return;
		}
		try {
			Job newJob = null;
			boolean retry = true;
			// Retries without limit while the server keeps reporting maintenance.
			while(retry){
			try {
				newJob = requester.getJob(serviceType);
				retry = false;
			} catch (MaintenanceInProgressException me){
				// Rounds the wait to whole minutes, e.g. 90 seconds gives 1.5 + 0.5 = 2.
				log.info("Maintenance in progress on URL Server: " + me.getMessage() + " Expected time to wait: " + (int)(me.getEtaSeconds()/60.0+0.5) + " minutes.");
				try {
					// The agent thread is blocked for the whole wait, e.g. 150000 ms for a
					// 150-second wait.
					Thread.sleep(me.getEtaSeconds()*1000);
					log.info("Retrying request for jobs...");
				} catch (InterruptedException e) {
					log.warn("Interrupted while waiting for retry. Retrying now...");
				}
			}
			}
			if (newJob == null) {
				log.info("There are no jobs for " + myAgent.getName() + " right now.");
			} else {
				agent.setNewJob(newJob);
				log.info("The job '" + newJob.getName() + "' is ready for processing by " + myAgent.getName());
			}
		} catch (UrlServerException e) {
			// Failures are only logged, and because this behaviour runs once, no job is requested
			// again.
			log.error(myAgent.getName() + " failed to get new job: " + e.getMessage(), e);
		}
	}

}
