package com.renvavo.ibo4k.sport.modle;

/**
 * One event entry with its home and away logos, league badge, date, name, league, thumbnail and
 * timestamp.
 */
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
     * The int id comes first, then the strings in order from the away logo to the timestamp.
     * Mixing up same-typed strings here would not be caught by the compiler.
     */
    public EventPortal(int midEvent, String mAwaylogo,String mHomelogo, String mLeagueBadge, String mdateEvent, String mstrEvent, String mstrLeague, String mstrThumb, String mstrTimestamp) {

    }

    public String getMHomeTeamBadge() {
        return "";
    }

    public String getMdateEvent() {
        return "";
    }

    public int getMidEvent() {
        return 0;
    }

    public String getMstrEvent() {
        return "";
    }

    public String getMstrLeague() {
        return "";
    }

    public String getMstrThumb() {
        return "";
    }

    public String getMstrTimestamp() {
        return "";
    }

    public String getmAwaylogo() {
        return "";
    }

    public String getmLeagueBadge() {
        return "";
    }
}
