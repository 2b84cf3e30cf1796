package com.renvavo.ibo4k.sport.modle;

/**
 * One channel listing, holding the event id and the event's channel, logo, thumbnail, sport and
 * timestamp strings.
 */
public class ChannelPortal {

    private int midEvent;
    private String mstrChannel;
    private String mstrEvent;
    private String mstrEventThumb;
    private String mstrLogo;
    private String mstrSport;
    private String mstrTimeStamp;

    /**
     * Arguments come in field order, starting with the int event id and ending with the timestamp
     * string.
     */
    public ChannelPortal(int midEvent, String mstrChannel, String mstrEvent, String mstrEventThumb, String mstrLogo, String mstrSport, String mstrTimeStamp) {

    }

    public int getMidEvent() {
        return 0;
    }

    public String getMstrChannel() {
        return "";
    }

    public String getMstrEventThumb() {
        return "";
    }

    public String getMstrLogo() {
        return "";
    }

    public String getMstrSport() {
        return "";
    }

    public String getMstrTimeStamp() {
        return "";
    }

    public String getstrEvent() {
        return "";
    }
}
