package no.altavia.agents.core;

import jade.core.Agent;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import no.altavia.agents.core.behaviours.JobRequester;
import no.altavia.agents.core.behaviours.JobRequesterBehaviour;
import no.altavia.agents.core.behaviours.JobRequesterOneShot;
import no.altavia.agents.core.behaviours.nntp.NntpProcessorBehaviour;
import no.altavia.agents.core.behaviours.web.WebProcessorBehaviour;
import no.altavia.agents.core.utils.PropertiesHolder;
import no.altavia.ws.content.SignatureService;
import no.altavia.ws.da.SourceInfoService;
import no.altavia.ws.storage.StorageService;
import no.altavia.ws.urlcache.URLCacheService;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.SourceTarget;
import no.altavia.ws.urlserver.UrlServerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The crawler agent. Its arguments are the service type, <code>web</code> or <code>nntp</code>,
 * and the path of its settings file. It asks the URL server for jobs and works through the
 * targets of the current job, one target a tick.
 * <p>
 * The settings name the class of each of the five services (<code>crawler.service.*</code>);
 * each is made with a constructor that takes the settings. A suspend or delete of the agent
 * raises a flag that a behaviour in the middle of a target sees, so it can put the target back
 * (suspend) or report the job (delete).
 */
public class CrawlerAgent extends Agent {

    public static final String SERVICE_WEB = "web";
    public static final String SERVICE_NNTP = "nntp";

    /** Interrupt types: the agent is being deleted, or suspended. */
    public static final int INTERRUPT_DELETE = 1;
    public static final int INTERRUPT_SUSPEND = 2;

    private Log log = LogFactory.getLog(getClass());

    private Properties settings = new Properties();

    private Job currentJob;

    private volatile boolean deleteOrSuspend;

    private volatile int interruptType;

    @Override
    protected void setup() {
        Object[] args = getArguments();
        if (args == null || args.length < 2) {
            log.error("Usage: " + getLocalName() + ":" + getClass().getName() + "(web|nntp,<settings file>)");
            doDelete();
            return;
        }
        String serviceType = String.valueOf(args[0]);
        try {
            InputStream in = new FileInputStream(String.valueOf(args[1]));
            try {
                settings.load(in);
            } finally {
                in.close();
            }
            in = new FileInputStream(String.valueOf(args[1]));
            try {
                PropertiesHolder.loadProperties(in);
            } finally {
                in.close();
            }

            JobRequester requester = new JobRequester();
            requester.setUrlServer((UrlServerService) createService("urlserver"));
            if (Boolean.parseBoolean(setting("crawler.request.oneshot"))) {
                JobRequesterOneShot oneShot = new JobRequesterOneShot(this, serviceType);
                oneShot.setRequester(requester);
                addBehaviour(oneShot);
            } else {
                JobRequesterBehaviour ticker = new JobRequesterBehaviour(this,
                        Long.parseLong(setting("crawler.request.interval")), serviceType);
                ticker.setRequester(requester);
                addBehaviour(ticker);
            }

            int interval = Integer.parseInt(setting("crawler.process.interval"));
            if (SERVICE_NNTP.equals(serviceType)) {
                NntpProcessorBehaviour processor = new NntpProcessorBehaviour(this, interval);
                processor.setUrlServerService(requester.getUrlServer());
                processor.setStorageService((StorageService) createService("storage"));
                processor.setUrlCacheService((URLCacheService) createService("urlcache"));
                processor.setSourceInfoService((SourceInfoService) createService("sourceinfo"));
                processor.setSignatureService((SignatureService) createService("signature"));
                addBehaviour(processor);
            } else if (SERVICE_WEB.equals(serviceType)) {
                WebProcessorBehaviour processor = new WebProcessorBehaviour(this, interval);
                processor.setUrlServerService(requester.getUrlServer());
                processor.setStorageService((StorageService) createService("storage"));
                processor.setUrlCacheService((URLCacheService) createService("urlcache"));
                processor.setSourceInfoService((SourceInfoService) createService("sourceinfo"));
                processor.setSignatureService((SignatureService) createService("signature"));
                addBehaviour(processor);
            } else {
                throw new IllegalArgumentException("Unknown service type " + serviceType + "; use web or nntp.");
            }
            log.info(getName() + " is ready for " + serviceType + " jobs.");
        } catch (Exception e) {
            log.error(getName() + " failed to start: " + e.getMessage(), e);
            doDelete();
        }
    }

    /**
     * A setting from the agent's settings file, else from the defaults.
     */
    private String setting(String key) {
        String value = settings.getProperty(key);
        return value != null ? value : PropertiesHolder.getProperty(key);
    }

    private Object createService(String name) throws Exception {
        String className = setting("crawler.service." + name);
        if (className == null) {
            throw new IllegalArgumentException("No class is named for crawler.service." + name);
        }
        return Class.forName(className.trim()).getConstructor(Properties.class).newInstance(settings);
    }

    public boolean hasJob() {
        return currentJob != null;
    }

    public void setNewJob(Job job) {
        currentJob = job;
    }

    public Job getCurrentJob() {
        return currentJob;
    }

    /**
     * Takes the next target out of the current job.
     *
     * @return the target, or null when none is left
     */
    public SourceTarget getTargetFromJob() {
        if (currentJob == null || currentJob.getTargets().isEmpty()) {
            return null;
        }
        return currentJob.getTargets().remove(0);
    }

    /**
     * Puts a target back first in the current job.
     */
    public void addTarget(SourceTarget target) {
        currentJob.getTargets().add(0, target);
    }

    public void removeCurrentJob() {
        currentJob = null;
    }

    /**
     * True once after a suspend or delete was asked for; {@link #getInterruptType()} tells which.
     */
    public boolean checkDeleteOrSuspend() {
        if (deleteOrSuspend) {
            deleteOrSuspend = false;
            return true;
        }
        return false;
    }

    public int getInterruptType() {
        return interruptType;
    }

    public boolean isDeleteOrSuspend() {
        return deleteOrSuspend;
    }

    public void setDeleteOrSuspend(boolean deleteOrSuspend) {
        this.deleteOrSuspend = deleteOrSuspend;
    }

    @Override
    public void doSuspend() {
        interruptType = INTERRUPT_SUSPEND;
        deleteOrSuspend = true;
        super.doSuspend();
    }

    @Override
    public void doActivate() {
        // A suspend asked for between targets has nothing left to interrupt.
        deleteOrSuspend = false;
        super.doActivate();
    }

    @Override
    public void doDelete() {
        interruptType = INTERRUPT_DELETE;
        deleteOrSuspend = true;
        super.doDelete();
    }
}
