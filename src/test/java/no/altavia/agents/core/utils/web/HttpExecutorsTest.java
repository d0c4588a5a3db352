/*
 * Runs the HTTP executor, the login handler and the proxy distributor against small HttpServer
 * instances on loopback. start() binds each server to a free port and routes every request to an
 * Answer, which returns the status, the body and any Set-Cookie values. It also records the server
 * so the @After method stops it. The tests cover cookie filtering between requests, login scripts
 * posted as form or query fields, rotation and failover across proxies, and giving pooled
 * connections back after failed answers.
 */
package no.altavia.agents.core.utils.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import no.altavia.agents.core.login.LoginHandler;
import no.altavia.commons.distribution.webload.proxy.ProxyWebLoadDistributor;
import no.altavia.commons.net.cookies.ExcludingCookiesHandler;
import no.altavia.domain.xml.config.Login;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HttpExecutorsTest {

    /**
     * Shared by every server a test starts, so stop() can close all of them after each test, even
     * when the test fails.
     */
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    /** A server on loopback whose every answer the handler gives. */
    private String start(final Answer answer) throws IOException {
        // Port 0 lets the system choose a free port, so tests never clash over a fixed one; the
        // backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                StringBuilder body = new StringBuilder();
                // Each byte becomes one char. That is enough for the ASCII form bodies these tests
                // send, but a multibyte character would arrive as several chars.
                for (int c; (c = in.read()) != -1; ) {
                    body.append((char) c);
                }
                // A missing Cookie header becomes an empty string, so an Answer never sees null.
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                String[] reply = answer.answer(ex.getRequestURI().toString(), body.toString(), cookie == null ? "" : cookie);
                // Entries from index 2 onward each become their own Set-Cookie header, which lets
                // one reply set several cookies.
                if (reply.length > 2) {
                    for (int i = 2; i < reply.length; i++) {
                        ex.getResponseHeaders().add("Set-Cookie", reply[i]);
                    }
                }
                byte[] bytes = reply[1].getBytes("UTF-8");
                // The declared length is the UTF-8 byte count, not the string length, so non-ASCII
                // bodies are framed correctly.
                ex.sendResponseHeaders(Integer.parseInt(reply[0]), bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                // Closing the body stream ends the exchange; without it the client would wait for
                // more data.
                out.close();
            }
        });
        server.start();
        servers.add(server);
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Lets each test script its server's replies from the request URI, body and cookies.
     */
    interface Answer {
        /** @return status, body, then Set-Cookie values */
        String[] answer(String uri, String body, String cookies);
    }

    @After
    public void stop() {
        for (HttpServer s : servers) {
            // A delay of 0 closes the server at once instead of waiting for open exchanges.
            s.stop(0);
        }
    }

    @Test
    public void excludedCookieIsDroppedBeforeTheNextRequest() throws Exception {
        // Every reply sets both __utma and sid and echoes the cookies it received, so the second
        // reply shows what the client kept.
        String host = start(new Answer() {
            public String[] answer(String uri, String body, String cookies) {
                return new String[] {"200", "cookies: " + cookies, "__utma=1", "sid=2"};
            }
        });
        StandardExecutor executor = new StandardExecutor();
        executor.setHttpClient(new HttpClient());
        ExcludingCookiesHandler handler = new ExcludingCookiesHandler();
        // The test expects the filter loaded from this properties file to drop __utma and keep
        // sid.
        handler.setCookieFilterLocation("ca-conf/excludecookies.properties");
        executor.setCookiesHandler(handler);
        // The first call only collects cookies; the second reply's body shows which of them were
        // sent back.
        executor.executeMethod(new GetMethod("http://" + host + "/set"));
        String second = new String(executor.executeMethod(new GetMethod("http://" + host + "/echo")), "UTF-8");
        assertTrue(second, second.contains("sid=2"));
        assertFalse(second, second.contains("__utma"));
    }

    @Test
    public void loginPostsTheScriptsFieldsWithTheInitCookie() throws Exception {
        // /init sets the sid cookie, /get checks the query string and any other path checks the
        // posted body. Each answers "Welcome ann" or "Denied".
        String host = start(new Answer() {
            public String[] answer(String uri, String body, String cookies) {
                if (uri.startsWith("/init")) {
                    return new String[] {"200", "form", "sid=abc; Path=/"};
                }
                if (uri.startsWith("/get")) {
                    // The script's fields must be appended with & to the query already in the URL,
                    // with "ann & bob" encoded as ann+%26+bob.
                    return new String[] {"200", uri.contains("?do=login&") && uri.contains("user=ann+%26+bob")
                            && uri.contains("token=abc") ? "Welcome ann" : "Denied"};
                }
                return new String[] {"200", body.contains("user=ann") && body.contains("token=abc") ? "Welcome ann" : "Denied"};
            }
        });
        StandardExecutor executor = new StandardExecutor();
        executor.setHttpClient(new HttpClient());
        Login login = new Login();
        login.setInitUrl("http://" + host + "/init");
        login.setUrl("http://" + host + "/login");
        login.setMethod("POST");
        login.setSuccessSearchString("Welcome");
        // The map's keys become request fields. cookies['sid'] reads the cookie the init request
        // set, so token is abc and the server accepts it.
        login.setScript("[user: 'ann', token: cookies['sid']]");
        // Success is found by searching the reply for the success string "Welcome".
        assertTrue(LoginHandler.performLogin(executor, login));
        login.setScript("[user: 'ann', token: 'guess']");
        // A wrong token makes the server answer "Denied", which does not contain "Welcome", so the
        // login reports failure.
        assertFalse(LoginHandler.performLogin(executor, login));
        login.setUrl("http://" + host + "/get?do=login");
        login.setMethod("GET");
        login.setScript("[user: 'ann & bob', token: cookies['sid']]");
        assertTrue(LoginHandler.performLogin(executor, login));
    }

    private Answer proxy(final String name, final String status) {
        return new Answer() {
            public String[] answer(String uri, String body, String cookies) {
                return new String[] {status, name + " " + uri};
            }
        };
    }

    @Test
    public void requestsRotateOverTheProxies() throws Exception {
        String a = start(proxy("A", "200"));
        String b = start(proxy("B", "200"));
        ProxyWebLoadDistributor distributor = new ProxyWebLoadDistributor();
        distributor.setHttpClient(new HttpClient());
        // One request per proxy before switching, so the first two requests must reach both
        // proxies.
        distributor.setMaxRequestCount(1);
        // The server list has one host:port per line.
        distributor.loadServers(new ByteArrayInputStream((a + "\n" + b + "\n").getBytes("UTF-8")));
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            // The proxies answer by themselves, so the target host in the URL is never reached.
            GetMethod get = new GetMethod("http://127.0.0.1:9/page");
            assertEquals(200, distributor.executeMethod(get));
            seen.add(get.getResponseBodyAsString());
        }
        // Each proxy is used once a round, in a random order.
        assertEquals(new HashSet<String>(Arrays.asList("A http://127.0.0.1:9/page", "B http://127.0.0.1:9/page")),
                new HashSet<String>(seen.subList(0, 2)));
        // The third request may go to either proxy, so only the echoed URI is checked.
        assertTrue(seen.get(2), seen.get(2).endsWith(" http://127.0.0.1:9/page"));
    }

    @Test
    public void failingProxyIsSwitchedAway() throws Exception {
        String bad = start(proxy("A", "502"));
        String good = start(proxy("B", "200"));
        ProxyWebLoadDistributor distributor = new ProxyWebLoadDistributor();
        distributor.setHttpClient(new HttpClient());
        // The last line has no trailing newline and must still be read as a server.
        distributor.loadServers(new ByteArrayInputStream((bad + "\n" + good).getBytes("UTF-8")));
        GetMethod get = new GetMethod("http://127.0.0.1:9/page");
        // A 502 from the first proxy must lead to a retry through the second, whose body starts
        // with "B ".
        assertEquals(200, distributor.executeMethod(get));
        assertTrue(get.getResponseBodyAsString().startsWith("B "));
    }

    @Test
    public void failedAnswersGiveTheirPooledConnectionBack() throws Exception {
        // A one-element array serves as a counter the anonymous Answer can change.
        final int[] calls = {0};
        String proxy = start(new Answer() {
            public String[] answer(String uri, String body, String cookies) {
                // The first two calls answer 403 and the third answers 200, so success needs two
                // retries.
                return new String[] {++calls[0] < 3 ? "403" : "200", "answer " + calls[0]};
            }
        });
        HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());
        // The pooled manager allows two connections per host by default. If the two failed answers
        // did not give their connections back, the third request would wait for one and fail after
        // 2000 ms.
        client.getParams().setConnectionManagerTimeout(2000L);
        ProxyWebLoadDistributor distributor = new ProxyWebLoadDistributor();
        distributor.setHttpClient(client);
        // Three attempts are enough to reach the answer that succeeds.
        distributor.setMaxRequestRetries(3);
        distributor.loadServers(new ByteArrayInputStream(proxy.getBytes("UTF-8")));
        GetMethod get = new GetMethod("http://127.0.0.1:9/page");
        assertEquals(200, distributor.executeMethod(get));
        assertEquals("answer 3", get.getResponseBodyAsString());
    }
}
