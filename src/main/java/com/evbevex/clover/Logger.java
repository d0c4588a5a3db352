package com.evbevex.clover;

/**
 * The viewer's logger. Every level method goes through {@link #log(int, String, Throwable)}, which
 * writes the messages at or below the threshold that {@link LogConfig#setLevel(long)} sets to
 * standard error. Subclasses may send some levels elsewhere.
 */
public class Logger {
    public static final int ERROR = 0;
    public static final int WARN = 1;
    public static final int INFO = 2;
    public static final int DEBUG = 3;

    private static final String[] NAMES = {"ERROR", "WARN", "INFO", "DEBUG"};

    public Logger() {
    }

    /**
     * The logger that {@link LogConfig#init(Logger)} installed, or a plain one.
     */
    public static Logger getInstance() {
        return LogConfig.getLogger();
    }

    public void error(String msg) {
        log(ERROR, msg, null);
    }

    public void error(String msg, Throwable t) {
        log(ERROR, msg, t);
    }

    public void warn(String msg) {
        log(WARN, msg, null);
    }

    public void info(String msg) {
        log(INFO, msg, null);
    }

    public void debug(String msg) {
        log(DEBUG, msg, null);
    }

    public void log(int level, String msg, Throwable t) {
        if (level <= LogConfig.getLevel()) {
            System.err.println(NAMES[Math.min(level, DEBUG)] + ": " + msg);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
