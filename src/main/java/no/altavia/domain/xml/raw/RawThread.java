package no.altavia.domain.xml.raw;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one thread, as a transformation gives them.
 */
public class RawThread {

    private List<Entry> entries = new ArrayList<Entry>();

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }
}
