/*
 * Runs the crawler agent's newsgroup service against a scripted news server on a loopback socket.
 * A daemon thread accepts one connection at a time and answers each command from the fixed article
 * table, while each test writes a jobs file, a file of already-known message ids and settings,
 * starts the agent by class name, and then reads the log and the stored article lists. A flag
 * switches every BODY reply to a malformed line to drive the warning limit, and the last test
 * calls the header helpers directly.
 */
package no.altavia.agents.core;

import static no.altavia.agents.core.AgentTestSupport.await;
import static no.altavia.agents.core.AgentTestSupport.read;
import static no.altavia.agents.core.AgentTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jade.wrapper.ContainerController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import no.altavia.commons.net.utils.NntpUtils;
import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.nntp.beans.NntpEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The crawler agent's newsgroup job against a small scripted news server on loopback.
 */
public class NntpJobTest {

    /**
     * Header lines of articles 1 to 3: the first adds a line with no colon and a 40000-character
     * header, the third folds References onto a continuation line and gives a date without a
     * weekday.
     */
    private static final String[][] ARTICLES = {
        {"From: Kari Nordmann <kari@example.org>", "Subject: Anchoring", "Message-ID: <a1@example.org>",
            "Date: Mon, 02 Mar 2026 09:15:00 +0000", "X-No-Separator",
            "X-Long: " + new String(new char[40000]).replace('\0', 'x')},
        {"From: ase@example.org (Ase Berg)", "Subject: Re: Anchoring", "Message-ID: <a2@example.org>",
            "References: <a1@example.org>", "Date: Mon, 02 Mar 2026 10:02:00 +0000"},
        {"From: Ola <ola@example.org>", "Subject: Re: Anchoring", "Message-ID: <a3@example.org>",
            "References: <a1@example.org>", " <a2@example.org>", "Date: 2 Mar 2026 12:40:00 +0000"},
    };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServerSocket newsServer;
    /** When set, the server answers every BODY command with a line that is no reply. */
    private volatile boolean malformedBodies;
    private ContainerController container;
    private File output;
    private File log;

    @Before
    public void start() throws Exception {
        newsServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread peer = new Thread() {
            public void run() {
                try {
                    // Connections are served one after another; closing newsServer in stop makes
                    // accept throw, which ends the loop, and the daemon flag keeps this thread
                    // from holding the JVM open.
                    while (true) {
                        Socket s = newsServer.accept();
                        try {
                            converse(s);
                        } catch (Exception e) {
                            // the client went away
                        } finally {
                            s.close();
                        }
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }
        };
        peer.setDaemon(true);
        peer.start();
        container = AgentTestSupport.startContainer();
        output = tmp.newFolder("out");
        log = new File(output, "urlserver.log");
    }

    @After
    public void stop() throws Exception {
        container.kill();
        newsServer.close();
    }

    /** Answers the commands that the behaviour sends, for group local.test. */
    private void converse(Socket s) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
        out.write("200 test server ready\r\n");
        out.flush();
        // The article pointer starts at 1 and GROUP resets it; commands without a numeric argument
        // act on it, so HEAD after two NEXTs reads article 3.
        int current = 1;
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.split(" ");
            String verb = cmd[0].toUpperCase();
            int n = cmd.length > 1 && cmd[1].matches("\\d+") ? Integer.parseInt(cmd[1]) : current;
            if (verb.equals("AUTHINFO")) {
                // USER gets 381 asking for the password; any other AUTHINFO form gets 281.
                out.write(cmd[1].equalsIgnoreCase("USER") ? "381 password please\r\n" : "281 ok\r\n");
            } else if (verb.equals("GROUP")) {
                current = 1;
                out.write("211 3 1 3 local.test\r\n");
            } else if (verb.equals("STAT")) {
                // Only numbers 1 to 3 exist; STAT 4 gets 423, and NEXT past 3 gets 421.
                out.write(n >= 1 && n <= 3 ? "223 " + n + " <a" + n + "@example.org>\r\n" : "423 no such article\r\n");
            } else if (verb.equals("NEXT")) {
                out.write(current < 3 ? "223 " + (++current) + " <a" + current + "@example.org>\r\n" : "421 no next article\r\n");
            } else if (verb.equals("HEAD")) {
                out.write("221 " + n + " <a" + n + "@example.org>\r\n");
                // An n outside 1 to 3 indexes past ARTICLES; the exception ends this connection
                // through the caller's catch.
                for (String h : ARTICLES[n - 1]) {
                    out.write(h + "\r\n");
                }
                out.write(".\r\n");
            } else if (verb.equals("BODY")) {
                // A well-formed reply ends with a lone dot line, the multi-line terminator.
                out.write(malformedBodies ? "oops\r\n" : "222 " + n + " <a" + n + "@example.org>\r\nBody of article " + n + "\r\n.\r\n");
            } else if (verb.equals("QUIT")) {
                out.write("205 bye\r\n");
                out.flush();
                return;
            } else {
                out.write("500 what?\r\n");
            }
            out.flush();
        }
    }

    private void startAgent(String... jobs) throws Exception {
        File jobsFile = tmp.newFile("jobs.xml");
        StringBuilder xml = new StringBuilder("<jobs>");
        for (String job : jobs) {
            xml.append(job);
        }
        AgentTestSupport.write(jobsFile, xml.append("</jobs>").toString());
        File known = tmp.newFile("signatures.txt");
        // a2 is listed as already known, so only articles 1 and 3 are expected in storage.
        AgentTestSupport.write(known, "a2@example.org\n");
        File settings = tmp.newFile("agent.properties");
        AgentTestSupport.write(settings, read(new File("stubs/agent/agent.properties"))
                + "\ncrawler.request.interval=200\ncrawler.process.interval=100\n"
                + "stub.jobs=" + jobsFile.getPath() + "\nstub.output=" + output.getPath()
                + "\nstub.urlserver.log=" + log.getPath() + "\nstub.signatures=" + known.getPath() + "\n");
        // The agent is built from its class name, with the nntp service and the settings path as
        // arguments.
        container.createNewAgent("crawler", CrawlerAgent.class.getName(), new Object[] {"nntp", settings.getPath()}).start();
    }

    private static String job(String name, int port) {
        return job(name, port, 1);
    }

    /**
     * Every target repeats the same group and server config in a CDATA block, so a job with 26
     * targets reads the group 26 times.
     */
    private static String job(String name, int port, int targets) {
        StringBuilder job = new StringBuilder("<job name=\"" + name + "\" service=\"nntp\" mainsourceId=\"2\" collectionId=\"2\" collectionconfigId=\"2\">");
        for (int i = 0; i < targets; i++) {
            job.append("<target name=\"local.test\" uri=\"local.test\" subsourceId=\"21\"><configuration><![CDATA["
                + "<nntpSourceConfig><newsServer>127.0.0.1</newsServer><newsServerPort>" + port + "</newsServerPort>"
                + "<username>crawler</username><password>secret</password></nntpSourceConfig>]]></configuration></target>");
        }
        return job.append("</job>").toString();
    }

    @Test
    public void storesTheNewArticlesOfTheGroup() throws Exception {
        startAgent(job("news", newsServer.getLocalPort()));
        await(log, "completed news");
        // Articles land under a prefix with subsource 21; the author keeps the whole From value,
        // authorId only the address, message ids lose their angle brackets, and the body's CRLF
        // becomes a newline.
        List<Object> lists = stored(output, "articles-21-");
        List<NntpEntry> articles = ((NntpArticleList) lists.get(0)).getArticles();
        assertEquals(2, articles.size());
        NntpEntry first = articles.get(0);
        assertEquals("Kari Nordmann <kari@example.org>", first.getAuthor());
        assertEquals("kari@example.org", first.getAuthorId());
        assertEquals("Anchoring", first.getSubject());
        assertEquals("a1@example.org", first.getMessageId());
        assertEquals("Body of article 1\n", first.getMessage());
        assertEquals(iso("2026-03-02 09:15:00 +0000"), first.getTimestamp());
        NntpEntry third = articles.get(1);
        assertEquals("a3@example.org", third.getMessageId());
        // Both parent ids come from the folded References header, in order.
        assertEquals(Arrays.asList("a1@example.org", "a2@example.org"), third.getParentIds());
        assertEquals(iso("2026-03-02 12:40:00 +0000"), third.getTimestamp());
    }

    @Test
    public void unreachableServerIsReportedAndTheAgentGoesOn() throws Exception {
        // freePort returns a port with nothing listening, so the first job fails to connect and is
        // logged while the second still completes.
        startAgent(job("closed", AgentTestSupport.freePort()), job("news", newsServer.getLocalPort()));
        await(log, "completed news");
        assertTrue(read(log), read(log).contains("error closed: Failed to connect to news server '127.0.0.1:"));
    }

    @Test
    public void unreadableArticlesAreWarningsUpToTheLimitOfEachJob() throws Exception {
        malformedBodies = true;
        // With every body malformed, each of the 26 reads per job is a warning; the log must show
        // both jobs reaching the limit of 25, neither completing, and nothing stored.
        startAgent(job("first", newsServer.getLocalPort(), 26), job("second", newsServer.getLocalPort(), 26));
        await(log, "error second: I have reached the warning limit of 25");
        assertTrue(read(log), read(log).contains("error first: I have reached the warning limit of 25"));
        assertFalse(read(log), read(log).contains("completed"));
        assertEquals(0, stored(output, "articles-").size());
    }

    @Test
    public void nntpHeaderHelpers() throws Exception {
        assertEquals("ase@example.org", NntpUtils.getMailAddress("\"Ase Berg\" <ase@example.org>"));
        assertEquals("ase@example.org", NntpUtils.getMailAddress("ase@example.org (Ase Berg)"));
        assertNull(NntpUtils.getMailAddress("Ase Berg"));
        assertEquals(Arrays.asList("a1@x", "a2@x"), NntpUtils.getReferencesList(" <a1@x> <a2@x>"));
        Locale before = Locale.getDefault();
        // The default locale is set to Norwegian while a date with English day and month names is
        // parsed, and restored in finally so later tests see the old default.
        Locale.setDefault(new Locale("no"));
        try {
            assertEquals(iso("2009-01-05 13:00:00 +0100"), NntpUtils.getFormatedTimestamp("Mon, 5 Jan 2009 13:00:00 +0100"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Parses a timestamp with its offset and formats it in the JVM's default zone without one, so
     * "09:15:00 +0000" becomes "10:15:00" in a zone one hour ahead.
     */
    private static String iso(String utc) throws Exception {
        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(utc);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
