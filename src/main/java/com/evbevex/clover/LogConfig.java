package com.evbevex.clover;

/**
 * Holds the installed logger and the level threshold: messages of a level above it are dropped.
 */
public class LogConfig {
    private static Logger logger;
    private static long level = Logger.INFO;

    public static synchronized void init(Logger installed) {
        logger = installed;
    }

    static synchronized Logger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public static void setLevel(long threshold) {
        level = threshold;
    }

    static long getLevel() {
        return level;
    }
}
