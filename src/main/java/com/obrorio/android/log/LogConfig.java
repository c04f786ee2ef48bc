/*
 * Holds the tag and minimum priority for Log. A null tag falls back to "Obrorio", and the level
 * starts at INFO until setLevel changes it.
 */
package com.obrorio.android.log;

public final class LogConfig {
    private final String tag;
    private int level = android.util.Log.INFO;

    public LogConfig(String tag) {
        this.tag = tag != null ? tag : "Obrorio";
    }

    public void setLevel(int level) {
        this.level = level;
    }

    String getTag() {
        return this.tag;
    }

    int getLevel() {
        return this.level;
    }
}
