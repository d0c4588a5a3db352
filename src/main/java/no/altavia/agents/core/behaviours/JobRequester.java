/*
 * Fetches one job for a named service from a URL server client, which must be set through
 * setUrlServer first. getJob wraps a RemoteException in UrlServerException, lets
 * MaintenanceInProgressException pass to the caller, and returns the first job in the list or
 * null.
 */
package no.altavia.agents.core.behaviours;

import java.rmi.RemoteException;
import java.util.List;

import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.UrlServerException;
import no.altavia.ws.urlserver.UrlServerService;

public class JobRequester {

	private UrlServerService urlServer;
	
	public UrlServerService getUrlServer() {
		return urlServer;
	}

	public void setUrlServer(UrlServerService urlServer) {
		this.urlServer = urlServer;
	}

	public Job getJob(String service) throws UrlServerException, MaintenanceInProgressException {
		List<Job> jobs;
		try {
			jobs = urlServer.getJobs(service);
		} catch (RemoteException e) {
			throw new UrlServerException("A RemoteException occured while requesting jobs.", e);
		}
		return getFirstOrNull(jobs);

	}

	private Job getFirstOrNull(List<Job> jobs) {
		// A null list and an empty list both mean no job, so callers only need to check for null.
		if (jobs == null || jobs.size() == 0) {
			return null;
		} else {
			return jobs.get(0);
		}
	}

}
