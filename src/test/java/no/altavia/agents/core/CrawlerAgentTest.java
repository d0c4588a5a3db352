/*
 * Runs the web crawler agent in a JADE container against forum pages served from stubs/forum on
 * loopback, feeding it a jobs file and settings written into a temporary folder. Progress is read
 * from the log in the output folder, where "handed out", "completed" and "error" lines name the
 * job, and stored threads are decoded from bean files in that same folder. Several tests empty the
 * log and wait again to watch a second run of the same job.
 */
package no.altavia.agents.core;

import static no.altavia.agents.core.AgentTestSupport.await;
import static no.altavia.agents.core.AgentTestSupport.read;
import static no.altavia.agents.core.AgentTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jade.wrapper.ContainerController;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.RawThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The crawler agent in a JADE container, with the stand-ins, against the sample forum of
 * stubs/forum served on loopback.
 */
public class CrawlerAgentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer forum;
    private ContainerController container;
    private File output;
    private File log;

    @Before
    public void start() throws Exception {
        forum = AgentTestSupport.serve(new File("stubs/forum"));
        container = AgentTestSupport.startContainer();
        output = tmp.newFolder("out");
        log = new File(output, "urlserver.log");
    }

    @After
    public void stop() throws Exception {
        container.kill();
        forum.stop(0);
    }

    /** The sample jobs file pointed at the test's forum, with the extra settings given. */
    private CrawlerAgent startAgent(String jobsXml, String extraSettings) throws Exception {
        File jobs = tmp.newFile("jobs.xml");
        AgentTestSupport.write(jobs, jobsXml.replace("127.0.0.1:8000", "127.0.0.1:" + forum.getAddress().getPort()));
        File settings = tmp.newFile("agent.properties");
        // The extra keys come after the stub settings, and Properties keeps the last value of a
        // repeated key, so these override the stub file where they overlap.
        AgentTestSupport.write(settings, read(new File("stubs/agent/agent.properties"))
                + "\ncrawler.request.interval=200\ncrawler.process.interval=100\n"
                + "stub.jobs=" + jobs.getPath() + "\nstub.output=" + output.getPath()
                + "\nstub.urlserver.log=" + log.getPath() + "\n" + extraSettings);
        CrawlerAgent agent = new CrawlerAgent();
        // The first argument picks the web service and the second is the settings path;
        // acceptNewAgent takes this instance, so a test can later suspend it and read its current
        // job.
        agent.setArguments(new Object[] {"web", settings.getPath()});
        container.acceptNewAgent("crawler", agent).start();
        return agent;
    }

    private static String sampleJobs() throws Exception {
        return read(new File("stubs/agent/jobs.xml"));
    }

    /** The setting that points the stand-in at the sample transformations, with the URL query given. */
    private String transformations(String urlQuery) throws Exception {
        // newFolder refuses an existing name, so this works once per test; 1.xquery gets the given
        // query while 2.xquery is copied unchanged.
        File folder = tmp.newFolder("transformations");
        AgentTestSupport.write(new File(folder, "1.xquery"), urlQuery);
        AgentTestSupport.write(new File(folder, "2.xquery"), read(new File("stubs/agent/transformations/2.xquery")));
        return "stub.transformations=" + folder.getPath() + "\n";
    }

    @Test
    public void crawlsTheForumIntoStorageAndOnlyNewThreadsAfter() throws Exception {
        startAgent(sampleJobs(), "");
        await(log, "completed boats");
        // The prefix ties stored threads to subsource 11; three threads holding six distinct entry
        // URIs are expected, each timestamp on a whole minute.
        List<Object> threads = stored(output, "thread-11-");
        assertEquals(3, threads.size());
        Set<String> uris = new HashSet<String>();
        for (Object t : threads) {
            for (Entry e : ((RawThread) t).getEntries()) {
                uris.add(e.getUri());
                assertTrue(e.getTimestamp(), e.getTimestamp().matches("2026-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
            }
        }
        assertEquals(6, uris.size());
        Entry ase = ((RawThread) threads.get(0)).getEntries().get(1);
        assertEquals("Åse", ase.getAuthor());
        assertEquals("2026-03-02 10:02:00", ase.getTimestamp());
        assertTrue(ase.getAuthorId().endsWith("/member-2.html"));

        // Emptying the log lets the next await see only the following run's completion; the count
        // staying at 3 means that run stored no thread again.
        Files.write(log.toPath(), new byte[0]);
        await(log, "completed boats");
        assertEquals(3, stored(output, "thread-").size());
    }

    @Test
    public void oneShotAsksForOneJob() throws Exception {
        startAgent(sampleJobs(), "crawler.request.oneshot=true\n");
        await(log, "completed boats");
        Thread.sleep(1000);
        assertEquals(3, stored(output, "thread-").size());
        // Splitting on the phrase and subtracting one counts its occurrences, so exactly one job
        // was handed out despite the extra second of waiting.
        assertEquals(1, read(log).split("handed out").length - 1);
    }

    @Test
    public void missingTransformationIsReportedAndTheAgentGoesOn() throws Exception {
        String broken = sampleJobs().replace("name=\"boats\"", "name=\"broken\"")
                .replace("<urlTransformation>1</urlTransformation>", "<urlTransformation>99</urlTransformation>");
        // The sample's tail from "<job " carries the original job and the closing </jobs>, so it
        // replaces the broken copy's closing tag and yields two jobs, broken first.
        String jobs = broken.replace("</jobs>", sampleJobs().substring(sampleJobs().indexOf("<job ")));
        startAgent(jobs, "");
        await(log, "completed boats");
        String text = read(log);
        assertTrue(text, text.contains("error broken: ") && text.contains("URL transformation for target broken/boat-forum is null"));
        assertEquals(1, text.split("handed out broken").length - 1);
    }

    @Test
    public void jobWithoutTargetsOnTheFirstTickCompletes() throws Exception {
        startAgent("<jobs><job name=\"empty\" service=\"web\" mainsourceId=\"3\" collectionId=\"3\" collectionconfigId=\"3\"/></jobs>", "");
        await(log, "completed empty");
    }

    @Test
    public void warningLimitTurnsOffEachJobThatReachesIt() throws Exception {
        // The query yields 30 thread URLs of pages that do not exist, so each fetch gets 404; both
        // copies of the job, first and second, must end in an error and neither may complete.
        String missingThreads = "declare variable $documentUri external;\n<urlList>{ for $i in 1 to 30 return "
                + "<thread>{string(resolve-uri(concat('missing-', $i, '.html'), $documentUri))}</thread> }</urlList>";
        String job = sampleJobs().substring(sampleJobs().indexOf("<job "), sampleJobs().indexOf("</job>") + 6);
        startAgent("<jobs>" + job.replace("\"boats\"", "\"first\"") + job.replace("\"boats\"", "\"second\"") + "</jobs>",
                transformations(missingThreads));
        await(log, "error second: ");
        assertTrue(read(log), read(log).contains("error first: "));
        assertFalse(read(log), read(log).contains("completed"));
    }

    @Test
    public void strippedThreadUrlsAreKnownOnTheNextRun() throws Exception {
        // Each thread URL gets "?s=1" appended while the job asks for URL parameters to be
        // stripped; the count staying 3 after the second run shows the stripped URLs were seen as
        // already stored.
        String query = read(new File("stubs/agent/transformations/1.xquery")).replace(
                "<thread>{string(resolve-uri(string($a/@href), $documentUri))}</thread>",
                "<thread>{concat(string(resolve-uri(string($a/@href), $documentUri)), '?s=1')}</thread>");
        startAgent(sampleJobs().replace("<htmlCleanup>", "<stripUrlParameters>true</stripUrlParameters><htmlCleanup>"),
                transformations(query));
        await(log, "completed boats");
        assertEquals(3, stored(output, "thread-").size());
        Files.write(log.toPath(), new byte[0]);
        await(log, "completed boats");
        assertEquals(3, stored(output, "thread-").size());
    }

    @Test
    public void suspendInTheMiddlePutsTheTargetBack() throws Exception {
        String slow = sampleJobs().replace("<htmlCleanup>", "<requestDelayMax>1</requestDelayMax><htmlCleanup>");
        CrawlerAgent agent = startAgent(slow, "");
        // The log file lives in output too and counts as one of the two entries.
        while (output.list().length < 2) {
            Thread.sleep(50);
        }
        agent.doSuspend();
        Thread.sleep(3000);
        int storedBeforeResume = stored(output, "thread-").size();
        assertTrue(storedBeforeResume < 3);
        // Fewer than three threads stored and boat-forum still first among the job's targets show
        // the unfinished target was kept; activating resumes it to completion.
        assertEquals("boat-forum", agent.getCurrentJob().getTargets().get(0).getName());
        assertFalse(read(log).contains("completed"));

        agent.doActivate();
        await(log, "completed boats");
    }
}
