/*
 * All Log instances read one static LogConfig, so setConfig changes the tag and threshold for
 * every instance at once. forOwner returns a new instance whose prefix is the owner's simple class
 * name and a colon; the default instance has an empty prefix.
 */
package com.obrorio.android.log;

/**
 * Writes through android.util.Log under the tag of the current LogConfig, and only from its level
 * up. Each line starts with the owner's simple class name.
 */
public final class Log {
    /**
     * Starts as LogConfig(null), which gives the fallback tag and INFO level, so debug lines stay
     * hidden until the level is lowered.
     */
    private static volatile LogConfig config = new LogConfig(null);
    private static final Log DEFAULT = new Log("");

    private final String prefix;

    private Log(String prefix) {
        this.prefix = prefix;
    }

    public static Log getDefault() {
        return DEFAULT;
    }

    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
    }

    public Log forOwner(Object owner) {
        return new Log(owner.getClass().getSimpleName() + ": ");
    }

    public void debug(String message) {
        this.write(android.util.Log.DEBUG, message);
    }

    public void info(String message) {
        this.write(android.util.Log.INFO, message);
    }

    public void warn(String message) {
        this.write(android.util.Log.WARN, message);
    }

    public void error(Throwable error) {
        // The throwable is turned into its stack trace text and always written at ERROR priority.
        this.write(android.util.Log.ERROR, android.util.Log.getStackTraceString(error));
    }

    public void logValue(String name, Object value) {
        this.debug(name + " = " + value);
    }

    private void write(int priority, String message) {
        // Reads the volatile config once, so the level check and the tag come from the same config
        // even if setConfig runs meanwhile.
        LogConfig current = config;
        // For example, with the level at INFO (4), WARN (5) is printed and DEBUG (3) is not.
        if (priority >= current.getLevel()) {
            android.util.Log.println(priority, current.getTag(), this.prefix + message);
        }
    }
}
