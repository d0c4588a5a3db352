package no.altavia.domain.xml.raw;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one thread in the legacy format.
 */
public class LegacyThread {

    private List<LegacyEntry> entries = new ArrayList<LegacyEntry>();

    public List<LegacyEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<LegacyEntry> entries) {
        this.entries = entries;
    }
}
