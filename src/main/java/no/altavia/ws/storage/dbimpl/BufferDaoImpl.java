package no.altavia.ws.storage.dbimpl;

import java.util.List;

import no.altavia.ws.storage.BufferDao;
import no.altavia.ws.storage.BufferedEntry;

import org.apache.commons.codec.digest.DigestUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Implementation of the {@link BufferDao} using Spring Hibernate.
 */
public class BufferDaoImpl extends HibernateDaoSupport implements BufferDao {

    /*
    * (non-Javadoc)
    *
    * @see no.altavia.ws.storage.BufferDao#deleteEntry(no.altavia.ws.storage.BufferedEntry)
     */
    @Override
    public void deleteEntry(BufferedEntry be) {
        getHibernateTemplate().delete(be);
    }

    /*
     * (non-Javadoc)
     *
     * @see no.altavia.ws.storage.BufferDao#getEntries()
     */
    @Override
    public List<BufferedEntry> getEntries() {
        // Returns at most DEFAULT_COUNT (100) entries.
        return getEntries(DEFAULT_COUNT);
    }

    /*
     * (non-Javadoc)
     *
     * @see no.altavia.ws.storage.BufferDao#getEntries(int)
     */
    @Override
    public List<BufferedEntry> getEntries(int count) {
        // Create the query
        DetachedCriteria criteria = DetachedCriteria.forClass(BufferedEntry.class);
        // Execute the query and get the result
        return getHibernateTemplate().findByCriteria(criteria, 0, count);
    }

    /*
     * (non-Javadoc)
     *
     * @see no.altavia.ws.storage.BufferDao#getEntryByUriHash(java.lang.String)
     */
    public BufferedEntry getEntryByUriHash(String urihash) {
        String query = "from BufferedEntry where urihash=?";
        // Several rows may share a hash. Only the first one returned is used, and the query sets
        // no order.
        return getFirstOrNull(getHibernateTemplate().find(query, urihash));
    }

    /**
     * Tries to get the first element of a list or returns NULL.
     *
     * @param list
     * @return
     */
    private BufferedEntry getFirstOrNull(List list) {
        // Null and an empty result are treated alike. Callers must handle a null return.
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        return (BufferedEntry) list.get(0);
    }

    /*
     * (non-Javadoc)
     *
     * @see no.altavia.ws.storage.BufferDao#saveEntry(no.altavia.ws.storage.BufferedEntry)
     */
    @Override
    public void saveEntry(BufferedEntry be) {
        // A hash is computed only when missing: the 32-character lowercase hex MD5 of the URI. An
        // existing hash is kept even if the URI has changed since.
        if ((be.getUrihash() == null) || (be.getUrihash().length() == 0)) {
            be.setUrihash(DigestUtils.md5Hex(be.getUri()));
        }

        getHibernateTemplate().save(be);
    }

    /*
    * (non-Javadoc)
    *
    * @see no.altavia.ws.storage.BufferDao#deleteEntryById(int)
     */
    public void deleteEntryById(int entryid) {
        String query = "delete from BufferedEntry where entryId=?";
        // An HQL bulk delete bypasses the Hibernate session, so loaded instances are not updated.
        // An id with no matching row deletes nothing and raises no error.
        getHibernateTemplate().bulkUpdate(query, entryid);
    }

}
