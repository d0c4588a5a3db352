/*
 * Shared fixtures for the agent tests: a JADE main container bound to localhost on a free port, a
 * small HTTP server serving a folder's files, and readers that let a test poll an output file for
 * text or decode the beans written to a folder.
 */
package no.altavia.agents.core;

import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.wrapper.ContainerController;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A JADE main container on loopback, a folder served over HTTP, and readers of the stand-ins'
 * output, for the agent tests.
 */
public class AgentTestSupport {

    public static ContainerController startContainer() throws IOException {
        // With closing of the VM turned off, killing the container in a test's teardown leaves the
        // JVM running for the tests that follow.
        Runtime.instance().setCloseVM(false);
        Profile p = new ProfileImpl();
        p.setParameter(Profile.MAIN_HOST, "localhost");
        p.setParameter(Profile.LOCAL_HOST, "localhost");
        // Port 0 lets the OS pick a free port, which freePort releases again so JADE can bind it;
        // NO_MTP keeps the container from starting a message transport.
        p.setParameter(Profile.MAIN_PORT, String.valueOf(freePort()));
        p.setParameter(Profile.NO_MTP, "true");
        return Runtime.instance().createMainContainer(p);
    }

    public static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** Serves the files of a folder on 127.0.0.1. */
    public static HttpServer serve(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The request path is resolved under the folder; a missing file gets 404, and a
                // length of -1 tells HttpServer there is no body, which also covers an empty
                // existing file sent with 200.
                File f = new File(folder, ex.getRequestURI().getPath());
                byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
                ex.getResponseHeaders().add("Content-Type", "text/html");
                ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void write(File f, String text) throws IOException {
        OutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    public static String read(File f) throws IOException {
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    /** The beans that the storage stand-in wrote, in the order of their file names. */
    public static List<Object> stored(File folder, String prefix) throws IOException {
        List<Object> beans = new ArrayList<Object>();
        // list gives null for a missing folder, which yields an empty list; sorting makes the
        // beans come in file-name order, and only the first object of each file is read.
        String[] names = folder.list();
        if (names == null) {
            return beans;
        }
        Arrays.sort(names);
        for (String name : names) {
            if (name.startsWith(prefix)) {
                XMLDecoder d = new XMLDecoder(new FileInputStream(new File(folder, name)));
                beans.add(d.readObject());
                d.close();
            }
        }
        return beans;
    }

    /** Waits until the text shows up in the file, at most 60 seconds. */
    public static void await(File f, String text) throws Exception {
        // Polls every 100 ms for at most 600 rounds, then checks once more and fails with the
        // file's whole content.
        for (int i = 0; i < 600 && !read(f).contains(text); i++) {
            Thread.sleep(100);
        }
        if (!read(f).contains(text)) {
            throw new AssertionError("\"" + text + "\" never came in " + f + ":\n" + read(f));
        }
    }
}
