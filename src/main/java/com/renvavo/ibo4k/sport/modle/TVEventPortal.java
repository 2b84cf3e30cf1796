/*
 * Holds one TV listing as an id number and seven strings, all set once in the constructor and
 * exposed only through getters. TVEventAdapter reads the event name, sport, logo, timestamp and
 * time.
 */
package com.renvavo.ibo4k.sport.modle;

public class TVEventPortal {

    private String kdateEvent;
    private int kidEvent;
    private String kstrEvent;
    private String kstrEventThumb;
    private String kstrLogo;
    private String kstrSport;
    /**
     * Raw time text, shown by TVEventAdapter only when the timestamp cannot be converted.
     */
    private String  kstrTime;
    private String kstrTimeStamp;

    /**
     * The argument order is id, date, event, thumb, logo, sport, time, timestamp. The time and the
     * timestamp are adjacent strings and easy to swap.
     */
    public TVEventPortal(int kidEvent, String kdateEvent, String kstrEvent, String kstrEventThumb, String kstrLogo, String kstrSport, String kstrTime, String kstrTimeStamp) {
        this.kidEvent = kidEvent;
        this.kdateEvent = kdateEvent;
        this.kstrEvent = kstrEvent;
        this.kstrEventThumb = kstrEventThumb;
        this.kstrLogo = kstrLogo;
        this.kstrSport = kstrSport;
        this.kstrTime = kstrTime;
        this.kstrTimeStamp = kstrTimeStamp;
    }

    public String getkdateEvent() {
        return kdateEvent;
    }

    public int getkidEvent() {
        return kidEvent;
    }

    public String getkstrEvent() {
        return kstrEvent;
    }

    public String getkstrEventThumb() {
        return kstrEventThumb;
    }

    public String getkstrLogo() {
        return kstrLogo;
    }

    public String getkstrSport() {
        return kstrSport;
    }

    public String  getkstrTime() {
        return kstrTime;
    }

    /**
     * The UTC timestamp string that TVEventAdapter converts to local time.
     */
    public String getkstrTimeStamp() {
        return kstrTimeStamp;
    }
}
