/*
 * Stand-in for the signature service of the wider system, which this code does not hold. The
 * URIs it knows are the lines of the file that the setting stub.signatures names (none when it is
 * not set or the file does not exist).
 */
package no.altavia.stubs;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import no.altavia.domain.content.raw.DiscussionSignatureUri;
import no.altavia.domain.content.raw.PostSignatureUri;
import no.altavia.ws.content.SignatureService;

public class FileSignatureService implements SignatureService {

    private final String file;

    public FileSignatureService(Properties settings) {
        file = settings.getProperty("stub.signatures");
    }

    /**
     * @return those of the URIs that it knows
     */
    public List<String> checkExist(List<String> uris) {
        List<String> known = new ArrayList<String>();
        try {
            if (file != null && new File(file).isFile()) {
                known = Files.readAllLines(new File(file).toPath(), Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read " + file, e);
        }
        List<String> existing = new ArrayList<String>(uris);
        existing.retainAll(known);
        return existing;
    }

    public String hashUri(String uri) {
        throw new UnsupportedOperationException();
    }

    public List<String> checkExist(List<String> uris, int sourceId) {
        throw new UnsupportedOperationException();
    }

    public void insertPostSignatureUri(PostSignatureUri post) {
        throw new UnsupportedOperationException();
    }

    public void insertPostSignatureUri(PostSignatureUri post, int sourceId) {
        throw new UnsupportedOperationException();
    }

    public int existsPostSignatureUri(String uri) {
        throw new UnsupportedOperationException();
    }

    public Map<Integer, Integer> existsPostSignatureUri(String uri, int sourceId) {
        throw new UnsupportedOperationException();
    }

    public void insertDiscussionSignatureUri(DiscussionSignatureUri discussion) {
        throw new UnsupportedOperationException();
    }

    public void insertDiscussionSignatureUri(DiscussionSignatureUri discussion, int sourceId) {
        throw new UnsupportedOperationException();
    }

    public int existsDiscussionSignatureUri(String uri) {
        throw new UnsupportedOperationException();
    }

    public Map<Integer, Integer> existsDiscussionSignatureUri(String uri, int sourceId) {
        throw new UnsupportedOperationException();
    }
}
