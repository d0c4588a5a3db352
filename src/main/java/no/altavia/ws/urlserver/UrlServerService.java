package no.altavia.ws.urlserver;

import java.rmi.RemoteException;
import java.util.List;

import no.altavia.commons.ws.maint.MaintenanceInProgressException;

/**
 * Service for the distribution of harvest-jobs.
 */
public interface UrlServerService {
    /**
     * Status codes are plain int constants rather than an enum, so any int is accepted where they
     * are compared. Keep 0, 1 and 2 distinct and unchanged, since their meaning rests on the
     * numbers alone.
     */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    /**
     * Completion, error and warning are reported through the methods below, not through these
     * codes.
     */
    public static final int STATUS_PROCESSING = 2;

    /**
     * This method returns the amount of jobs (max) specified
     *
     * @param name
     * @param count
     * @return
     * @throws RemoteException
     * @throws UrlServerException
     * @throws MaintenanceInProgressException
     */
    public List<Job> getJobs(String name, int count) throws RemoteException, UrlServerException, MaintenanceInProgressException;

    /**
     * This method is fallback: returns a number of jobs
     *
     * @param name
     * @return
     * @throws RemoteException
     * @throws UrlServerException
     * @throws MaintenanceInProgressException
     */
    public List<Job> getJobs(String name) throws RemoteException, UrlServerException, MaintenanceInProgressException;

    /**
     * Sets the given job's status to completed
     *
     * @param job
     * @throws RemoteException
     * @throws UrlServerException
     * @throws MaintenanceInProgressException
     */
    public void completed(Job job) throws RemoteException, UrlServerException, MaintenanceInProgressException;

    /**
     * Sets the given job's status to error
     *
     * @param message
     * @param job
     * @throws RemoteException
     * @throws UrlServerException
     * @throws MaintenanceInProgressException
     */
    public void error(String message, Job job) throws RemoteException, UrlServerException, MaintenanceInProgressException;

    /**
     * Sets the given job's status to warning
     *
     * @param message
     * @param job
     * @throws RemoteException
     * @throws UrlServerException
     * @throws MaintenanceInProgressException
     */
    public void warning(String message, Job job) throws RemoteException, UrlServerException, MaintenanceInProgressException;
}
