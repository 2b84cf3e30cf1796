package com.renvavo.ibo4k.sport.modle;

/**
 * One TV event listing with its id, date, name, thumbnail, logo, sport, time and timestamp.
 */
public class TVEventPortal {

    private String kdateEvent;
    private int kidEvent;
    private String kstrEvent;
    private String kstrEventThumb;
    private String kstrLogo;
    private String kstrSport;
    private String  kstrTime;
    private String kstrTimeStamp;

    /**
     * The int id comes first, then seven strings in order from the date to the timestamp. The time
     * and timestamp strings sit next to each other and are easy to swap.
     */
    public TVEventPortal(int kidEvent, String kdateEvent, String kstrEvent, String kstrEventThumb, String kstrLogo, String kstrSport, String kstrTime, String kstrTimeStamp) {

    }

    public String getkdateEvent() {
        return "";
    }

    public int getkidEvent() {
        return 0;
    }

    public String getkstrEvent() {
        return "";
    }

    public String getkstrEventThumb() {
        return "";
    }

    public String getkstrLogo() {
        return "";
    }

    public String getkstrSport() {
        return "";
    }

    public String  getkstrTime() {
        return "";
    }

    public String getkstrTimeStamp() {
        return "";
    }
}
