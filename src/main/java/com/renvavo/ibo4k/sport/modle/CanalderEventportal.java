/*
 * Holds one calendar event as four strings (name, league, thumbnail and timestamp), set once by
 * the constructor and exposed only through getters, so an instance does not change after it is
 * made.
 */
package com.renvavo.ibo4k.sport.modle;

/**
 * One event of a calendar day, with its name, league, thumbnail and timestamp.
 */
public class CanalderEventportal {
    private String mstrEvent;
    private String mstrLeague;
    private String mstrThumb;
    private String mstrTimestamp;

    /**
     * Values are stored as given, with no parsing or null check, so the timestamp stays as text.
     */
    public CanalderEventportal(String mstrEvent, String mstrLeague, String mstrThumb, String mstrTimestamp) {
        this.mstrEvent = mstrEvent;
        this.mstrLeague = mstrLeague;
        this.mstrThumb = mstrThumb;
        this.mstrTimestamp = mstrTimestamp;
    }

    public String getMstrEvent() {
        return mstrEvent;
    }

    public String getMstrLeague() {
        return mstrLeague;
    }

    public String getMstrThumb() {
        return mstrThumb;
    }

    public String getMstrTimestamp() {
        return mstrTimestamp;
    }
}
