/*
 * Stand-in for the URL server of the wider system, which this code does not hold. It hands out
 * the jobs listed in the jobs file that the setting stub.jobs names, and records what the agent
 * reports in the log file that stub.urlserver.log names.
 */
package no.altavia.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.SourceTarget;
import no.altavia.ws.urlserver.UrlServerException;
import no.altavia.ws.urlserver.UrlServerService;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The jobs file:
 * <pre>
 * &lt;jobs&gt;
 *   &lt;job name="..." service="web|nntp" mainsourceId="1" collectionId="1" collectionconfigId="1" harvest="false"&gt;
 *     &lt;target name="..." uri="..." subsourceId="11"&gt;
 *       &lt;configuration&gt;&lt;![CDATA[the target's WebForumConfig or NntpSourceConfig XML]]&gt;&lt;/configuration&gt;
 *     &lt;/target&gt;
 *   &lt;/job&gt;
 * &lt;/jobs&gt;
 * </pre>
 * One job is handed out a call, one that is not already out; a completed job may be handed out again, a
 * job in error is turned off.
 */
public class JobsFileUrlServer implements UrlServerService {

    private final File jobsFile;
    private final File logFile;
    private final Set<String> out = new HashSet<String>();
    private final Set<String> turnedOff = new HashSet<String>();

    public JobsFileUrlServer(Properties settings) {
        jobsFile = new File(settings.getProperty("stub.jobs"));
        logFile = new File(settings.getProperty("stub.urlserver.log"));
    }

    public synchronized List<Job> getJobs(String service) throws UrlServerException {
        List<Job> jobs = new ArrayList<Job>();
        try {
            NodeList jobElements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(jobsFile)
                    .getElementsByTagName("job");
            for (int i = 0; i < jobElements.getLength(); i++) {
                Element j = (Element) jobElements.item(i);
                String name = j.getAttribute("name");
                if (!service.equals(j.getAttribute("service")) || out.contains(name) || turnedOff.contains(name)) {
                    continue;
                }
                Job job = new Job();
                job.setName(name);
                job.setMainsourceId(Integer.parseInt(j.getAttribute("mainsourceId")));
                job.setCollectionId(Integer.parseInt(j.getAttribute("collectionId")));
                job.setCollectionconfigId(Integer.parseInt(j.getAttribute("collectionconfigId")));
                job.setHarvest(Boolean.parseBoolean(j.getAttribute("harvest")));
                NodeList targets = j.getElementsByTagName("target");
                for (int t = 0; t < targets.getLength(); t++) {
                    Element e = (Element) targets.item(t);
                    SourceTarget target = new SourceTarget();
                    target.setName(e.getAttribute("name"));
                    target.setUri(e.getAttribute("uri"));
                    target.setSubsourceId(Integer.parseInt(e.getAttribute("subsourceId")));
                    target.setConfiguration(e.getElementsByTagName("configuration").item(0).getTextContent().trim());
                    job.addTarget(target);
                }
                out.add(name);
                jobs.add(job);
                log("handed out " + name);
                break;
            }
        } catch (Exception e) {
            throw new UrlServerException("Unable to read jobs file " + jobsFile + ": " + e.getMessage(), e);
        }
        return jobs;
    }

    public List<Job> getJobs(String name, int count) {
        throw new UnsupportedOperationException();
    }

    public synchronized void completed(Job job) throws UrlServerException {
        out.remove(job.getName());
        log("completed " + job.getName());
    }

    public synchronized void error(String message, Job job) throws UrlServerException {
        out.remove(job.getName());
        turnedOff.add(job.getName());
        log("error " + job.getName() + ": " + message);
    }

    public synchronized void warning(String message, Job job) throws UrlServerException {
        log("warning " + job.getName() + ": " + message);
    }

    private void log(String line) throws UrlServerException {
        try {
            logFile.getAbsoluteFile().getParentFile().mkdirs();
            Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
            try {
                w.write(line + "\n");
            } finally {
                w.close();
            }
        } catch (IOException e) {
            throw new UrlServerException("Unable to write " + logFile, e);
        }
    }
}
