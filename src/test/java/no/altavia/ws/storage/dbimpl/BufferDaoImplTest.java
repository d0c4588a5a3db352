/*
 * Runs BufferDaoImpl against a fresh in-memory H2 database that Hibernate builds from the
 * BufferedEntry mapping for each test. It checks a save, lookup and delete cycle together with the
 * count limits of getEntries.
 */
package no.altavia.ws.storage.dbimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import no.altavia.ws.storage.BufferDao;
import no.altavia.ws.storage.BufferedEntry;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BufferDaoImplTest {

    private SessionFactory sessionFactory;
    private BufferDaoImpl dao;

    @Before
    public void createDao() {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections.
        // create-drop builds the schema from the mapping and drops it when the factory closes.
        // autocommit makes each statement commit by itself.
        sessionFactory = new Configuration()
                .addResource("no/altavia/ws/storage/BufferedEntry.hbm.xml")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:buffer;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.connection.autocommit", "true")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .buildSessionFactory();
        dao = new BufferDaoImpl();
        dao.setSessionFactory(sessionFactory);
    }

    @After
    public void close() {
        sessionFactory.close();
    }

    private BufferedEntry entry(String uri) {
        BufferedEntry e = new BufferedEntry();
        e.setUri(uri);
        e.setSourceid(11);
        e.setAuthor("Åse");
        e.setTimestamp("2026-03-02 10:02:00");
        StringBuilder message = new StringBuilder();
        // Sixteen-character pieces are added until the length reaches 60000, which happens exactly
        // after 3750 pieces, so the message column must hold long text. The Å in the author checks
        // that non-ASCII text survives the round trip.
        while (message.length() < 60000) {
            message.append("plenty of chain ");
        }
        e.setMessage(message.toString());
        return e;
    }

    @Test
    public void savesFindsAndDeletesEntries() {
        BufferedEntry first = entry("http://f/thread-1.html#p11");
        dao.saveEntry(first);
        assertEquals(org.apache.commons.codec.digest.DigestUtils.md5Hex("http://f/thread-1.html#p11"), first.getUrihash());
        BufferedEntry found = dao.getEntryByUriHash(first.getUrihash());
        assertEquals("Åse", found.getAuthor());
        assertEquals(first.getMessage(), found.getMessage());
        assertNull(dao.getEntryByUriHash("0"));

        // Saves DEFAULT_COUNT + 1 more entries, DEFAULT_COUNT + 2 in all, so getEntries() is
        // expected to cap at DEFAULT_COUNT. After the two deletions DEFAULT_COUNT entries remain,
        // so even a limit of 1000 returns that many.
        for (int i = 2; i <= BufferDao.DEFAULT_COUNT + 2; i++) {
            dao.saveEntry(entry("http://f/thread-" + i + ".html"));
        }
        assertEquals(3, dao.getEntries(3).size());
        assertEquals(BufferDao.DEFAULT_COUNT, dao.getEntries().size());

        dao.deleteEntryById(found.getEntryid());
        assertNull(dao.getEntryByUriHash(first.getUrihash()));
        BufferedEntry second = dao.getEntryByUriHash(org.apache.commons.codec.digest.DigestUtils.md5Hex("http://f/thread-2.html"));
        dao.deleteEntry(second);
        assertEquals(BufferDao.DEFAULT_COUNT, dao.getEntries(1000).size());
    }
}
