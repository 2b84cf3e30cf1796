/*
 * Holds one channel entry as an id number and six strings, all set once in the constructor and
 * exposed only through getters. ChannelAdapter shows the channel name, the sport and the logo.
 */
package com.renvavo.ibo4k.sport.modle;

public class ChannelPortal {

    private int midEvent;
    private String mstrChannel;
    private String mstrEvent;
    private String mstrEventThumb;
    private String mstrLogo;
    private String mstrSport;
    private String mstrTimeStamp;

    /**
     * Arguments are stored in the same order they are listed, so callers must pass the channel
     * before the event and the logo before the sport.
     */
    public ChannelPortal(int midEvent, String mstrChannel, String mstrEvent, String mstrEventThumb, String mstrLogo, String mstrSport, String mstrTimeStamp) {
        this.midEvent = midEvent;
        this.mstrChannel = mstrChannel;
        this.mstrEvent = mstrEvent;
        this.mstrEventThumb = mstrEventThumb;
        this.mstrLogo = mstrLogo;
        this.mstrSport = mstrSport;
        this.mstrTimeStamp = mstrTimeStamp;
    }

    public int getMidEvent() {
        return midEvent;
    }

    public String getMstrChannel() {
        return mstrChannel;
    }

    public String getMstrEventThumb() {
        return mstrEventThumb;
    }

    public String getMstrLogo() {
        return mstrLogo;
    }

    public String getMstrSport() {
        return mstrSport;
    }

    public String getMstrTimeStamp() {
        return mstrTimeStamp;
    }

    /**
     * Returns mstrEvent. Its name lacks the leading "M" that the other getters use.
     */
    public String getstrEvent() {
        return mstrEvent;
    }
}
