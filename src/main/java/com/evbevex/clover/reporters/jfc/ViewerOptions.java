/*
 * Holds the viewer's settings and fills them from command-line arguments. parseArgs walks the
 * array once: -r and -d each consume the following argument, and the first argument that does not
 * start with a dash becomes the database. Any other argument, a missing value or a bad value
 * clears the database, so parseArgs prints USAGE and returns false. setDisplayOption admits only
 * the two display values, and copy gives a separate instance so a dialog can change settings
 * without touching the one in use.
 */
package com.evbevex.clover.reporters.jfc;

import com.evbevex.clover.reporting.jfc.CoverageTree;

/**
 * The viewer's settings: the database, how often the tree re-reads it, and how coverage is shown.
 */
public class ViewerOptions {
    static final String USAGE = "Usage: Viewer [-r <refresh period: 0, Ns or Nm>] [-d percent|count] <database>";

    private String database;
    /**
     * Starts at zero, the same period that "-r 0" gives.
     */
    private Interval refreshPeriod = new Interval(0);
    private String displayOption = CoverageTree.DISPLAY_PERCENT;
    private boolean exitOnClose;

    public static ViewerOptions create() {
        return new ViewerOptions();
    }

    /**
     * Reads options and the database path; prints the usage line and returns false on bad input.
     */
    public boolean parseArgs(String[] args) {
        try {
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("-r")) {
                    // When -r or -d is the last argument, args[++i] throws
                    // ArrayIndexOutOfBoundsException, which is caught below just like a bad value.
                    refreshPeriod = Interval.parse(args[++i]);
                } else if (args[i].equals("-d")) {
                    setDisplayOption(args[++i]);
                } else if (database == null && !args[i].startsWith("-")) {
                    database = args[i];
                } else {
                    // Reached by an unknown option and by a second database path, as in "a.db
                    // b.db".
                    throw new IllegalArgumentException(args[i]);
                }
            }
        } catch (RuntimeException e) {
            // Clearing the database turns any parse error into the usage path below, even after a
            // database was already read.
            database = null;
        }
        if (database == null) {
            System.err.println(USAGE);
            return false;
        }
        return true;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public boolean isExitOnClose() {
        return exitOnClose;
    }

    public void setExitOnClose(boolean exitOnClose) {
        this.exitOnClose = exitOnClose;
    }

    public Interval getRefreshPeriod() {
        return refreshPeriod;
    }

    public String getDisplayOption() {
        return displayOption;
    }

    /**
     * @param displayOption {@link CoverageTree#DISPLAY_PERCENT} or {@link CoverageTree#DISPLAY_COUNT}
     */
    public void setDisplayOption(String displayOption) {
        if (!CoverageTree.DISPLAY_PERCENT.equals(displayOption) && !CoverageTree.DISPLAY_COUNT.equals(displayOption)) {
            throw new IllegalArgumentException("Unknown display option " + displayOption);
        }
        this.displayOption = displayOption;
    }

    ViewerOptions copy() {
        ViewerOptions c = new ViewerOptions();
        c.database = database;
        // Interval has only a final field, so both copies can share one instance.
        c.refreshPeriod = refreshPeriod;
        c.displayOption = displayOption;
        c.exitOnClose = exitOnClose;
        return c;
    }

    /**
     * A period of time, written as "0", "30s" or "5m".
     */
    public static class Interval {
        private final long millis;

        Interval(long millis) {
            this.millis = millis;
        }

        /**
         * "5m" gives 300000 ms and "30s" gives 30000 ms, with surrounding spaces trimmed first. A
         * bare number is accepted only when it is zero, so "0" gives 0 and "30" throws. Text that
         * Long.parseLong rejects, such as "1.5m", throws NumberFormatException.
         */
        public static Interval parse(String text) {
            String t = text.trim();
            if (t.endsWith("m")) {
                return new Interval(Long.parseLong(t.substring(0, t.length() - 1)) * 60000L);
            }
            if (t.endsWith("s")) {
                return new Interval(Long.parseLong(t.substring(0, t.length() - 1)) * 1000L);
            }
            if (Long.parseLong(t) != 0) {
                throw new NumberFormatException("A period needs its unit, s or m: " + text);
            }
            return new Interval(0);
        }

        public long getValueInMillis() {
            return millis;
        }
    }
}
