/*
 * Holds one event as an id number and eight strings, all set once in the constructor and read
 * through getters. EventAdapter reads the name, league, timestamp, date and the two team logos.
 * There are no setters.
 */
package com.renvavo.ibo4k.sport.modle;

public class EventPortal {
    private String mAwaylogo;
    private String mHomelogo;
    private String mLeagueBadge;
    private String mdateEvent;
    private int midEvent;
    private String mstrEvent;
    private String mstrLeague;
    private String mstrThumb;
    private String mstrTimestamp;

    /**
     * The away logo comes before the home logo in the argument order. Swapping them puts each
     * team's image on the wrong side in EventAdapter.
     */
    public EventPortal(int midEvent, String mAwaylogo,String mHomelogo, String mLeagueBadge, String mdateEvent, String mstrEvent, String mstrLeague, String mstrThumb, String mstrTimestamp) {
        this.midEvent = midEvent;
        this.mAwaylogo = mAwaylogo;
        this.mHomelogo = mHomelogo;
        this.mLeagueBadge = mLeagueBadge;
        this.mdateEvent = mdateEvent;
        this.mstrEvent = mstrEvent;
        this.mstrLeague = mstrLeague;
        this.mstrThumb = mstrThumb;
        this.mstrTimestamp = mstrTimestamp;
    }

    /**
     * Returns mHomelogo, which EventAdapter loads into the home image.
     */
    public String getMHomeTeamBadge() {
        return mHomelogo;
    }

    public String getMdateEvent() {
        return mdateEvent;
    }

    public int getMidEvent() {
        return midEvent;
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

    /**
     * Returns the away logo, which EventAdapter loads into the away image.
     */
    public String getmAwaylogo() {
        return mAwaylogo;
    }

    public String getmLeagueBadge() {
        return mLeagueBadge;
    }
}
