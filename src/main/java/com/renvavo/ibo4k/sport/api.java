package com.renvavo.ibo4k.sport;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.sport.utilis.Utilits;

public class api {

    /**
     * Resolved in native code. Every URL below calls it during class initialization, so the native
     * library must be loaded before this class is first touched.
     */
    public static native String key();
    public static String image_allsport = "https://i.ibb.co/20jNW3gH/sports-shoes-1-svgrepo-com.png";
    public static String image_today = "https://i.ibb.co/wZGRsdsx/today.png";
    public static String image_calander = "https://i.ibb.co/5XJhCpyD/date-alt-calender-svgrepo-com.png";
    public static String image_favorts = "https://i.ibb.co/nqcRgQhx/favorite-round-svgrepo-com.png";
    public static String image_tv = "https://i.ibb.co/4H9C9TQ/tv-svgrepo-com.png";
    public static String image_events = "https://i.ibb.co/3mvQC7Fb/event-svgrepo-com.png";
    public static String image_day = "https://i.ibb.co/fdqwdP8w/day.png";
    public static String image_hot = "https://i.ibb.co/k2CjLV5V/fire.png";


    public static String today_banner = "https://i.ibb.co/PZLTDvbP/today-sp.png";
    public static String today_img = "https://i.ibb.co/n8Z02Nfw/tv-today.png";

    /// allevent urls
    public static String all_sports = "https://www.thesportsdb.com/api/v1/json/" + key() + "/all_sports.php";
    public static String all_leagues = "https://www.thesportsdb.com/api/v1/json/" + key() + "/all_leagues.php";
    /**
     * Ends in "?id=", so the caller must append a league id.
     */
    public static String events_nextleague = "https://www.thesportsdb.com/api/v1/json/" + key() + "/eventsnextleague.php?id=";
    /**
     * Ends in "?id=", so the caller must append a league id.
     */
    public static String lookup_league = "https://www.thesportsdb.com/api/v1/json/" + key() + "/lookupleague.php?id=";
    /**
     * Ends in "?id=", so the caller must append an event id.
     */
    public static String lookup_tv = "https://www.thesportsdb.com/api/v1/json/" + key() + "/lookuptv.php?id=";
    ///leagus today event
    public static String hot_league = _PanelURL.PanelURL()+"hot.php";

    /// calnander sport event
    public static String events_tv=  "https://www.thesportsdb.com/api/v1/json/" + key() + "/eventstv.php?d="+Utilits.getCurrentDateAndTime();
    /**
     * Has no query string, so the caller must add the day parameter.
     */
    public static String calander_event = "https://www.thesportsdb.com/api/v1/json/" + key() + "/eventsday.php";

}
