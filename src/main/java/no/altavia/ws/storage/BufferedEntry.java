package no.altavia.ws.storage;

import no.altavia.domain.xml.raw.Entry;

/**
 * An entry in the buffered storage
 */
public class BufferedEntry extends Entry {

    /** The entryid. */
    private int entryid;

    /** The urihash. */
    private String urihash;

    /** The sourceid. */
    private int sourceid;

    /**
     * Instantiates a new buffered entry.
     */
    public BufferedEntry() {
        // -1 marks an entry that has not been given an id. sourceid defaults to 0, and urihash
        // stays null until set or filled in by BufferDaoImpl.saveEntry.
        entryid = -1;
    }

    /**
     * @return the sourceid
     */
    public int getSourceid() {
        return sourceid;
    }

    /**
    * @param sourceid the sourceid to set
    */
    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    /**
     * @return the entryid
     */
    public int getEntryid() {
        return entryid;
    }

    /**
     * @param entryid the entryid to set
     */
    public void setEntryid(int entryid) {
        this.entryid = entryid;
    }

    /**
     * Gets the urihash.
     *
     * @return the urihash
     */
    public String getUrihash() {
        return urihash;
    }

    /**
     * Sets the urihash.
     *
     * @param urihash the new urihash
     */
    public void setUrihash(String urihash) {
        this.urihash = urihash;
    }

}
