/*
 * Stand-in for the storage service of the wider system, which this code does not hold. It writes
 * what it is given to a file in the output folder that the setting stub.output names.
 */
package no.altavia.stubs;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import no.altavia.domain.xml.raw.RawThread;
import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.ws.storage.StorageException;
import no.altavia.ws.storage.StorageService;

/**
 * A thread is written as <code>thread-&lt;source id&gt;-&lt;n&gt;.xml</code> by java.beans.XMLEncoder,
 * so XMLDecoder reads it back; a newsgroup's articles likewise as
 * <code>articles-&lt;source id&gt;-&lt;n&gt;.xml</code>.
 */
public class FolderStorage implements StorageService {

    private final File folder;
    private int count;

    public FolderStorage(Properties settings) {
        folder = new File(settings.getProperty("stub.output"));
    }

    public synchronized void store(RawThread thread, int sourceId) throws StorageException {
        write(thread, "thread-" + sourceId + "-" + (++count) + ".xml");
    }

    public synchronized void store(NntpArticleList articles, int sourceId) throws StorageException {
        write(articles, "articles-" + sourceId + "-" + (++count) + ".xml");
    }

    public void storeThread(String threadUrl, int sourceId) {
        throw new UnsupportedOperationException();
    }

    public void storeNntpArticles(NntpArticleList articles, int sourceId) {
        throw new UnsupportedOperationException();
    }

    private void write(Object bean, String fileName) throws StorageException {
        try {
            folder.mkdirs();
            XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(folder, fileName)));
            encoder.writeObject(bean);
            encoder.close();
        } catch (Exception e) {
            throw new StorageException("Unable to store " + fileName + " in " + folder + ": " + e.getMessage(), e);
        }
    }
}
