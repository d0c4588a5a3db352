package no.altavia.ws.storage;

import java.util.List;

public interface BufferDao {
    /**
     * Batch size used by getEntries() with no argument. Changing it changes how many entries each
     * such call returns.
     */
    public static final int DEFAULT_COUNT = 100;

    /**
     * Saves an entry
     *
     * @param be
     */
    public void saveEntry(BufferedEntry be);

    /**
     * Deletes an BufferedEntry
     *
     * @param be
     */
    public void deleteEntry(BufferedEntry be);

    /**
     * @param entryid
     */
    public void deleteEntryById(int entryid);

    /**
     * Gets the default number of entries (100)
     *
     * @return
     */
    public List<BufferedEntry> getEntries();

    /**
     * Gets a specified number of entries
     *
     * @param count
     * @return
     */
    public List<BufferedEntry> getEntries(int count);

    /**
     * Finds an entry by a given URI hash
     *
     * @param urihash
     * @return
     */
    public BufferedEntry getEntryByUriHash(String urihash);
}
