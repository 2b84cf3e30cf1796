package com.renvavo.ibo4k.sport;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.sport.utilis.Utilits;

public class api {

    /**
     * The API key is hidden: it comes from the "api.key" setting. Every URL below calls it during
     * class initialization, so the setting must be in place before this class is first touched.
     */
    public static String key() {
        return System.getProperty("api.key");
    }

    /**
     * Base of the sport data API, the "sport.api" setting.
     */
    private static String base() {
        return System.getProperty("sport.api", "https://www.thesportsdb.com/api/v1/json/");
    }

    /**
     * Host of the menu images, the "sport.images" setting.
     */
    private static String images() {
        return System.getProperty("sport.images", "https://i.ibb.co/");
    }

    public static String image_allsport = images() + "20jNW3gH/sports-shoes-1-svgrepo-com.png";
    public static String image_today = images() + "wZGRsdsx/today.png";
    public static String image_calander = images() + "5XJhCpyD/date-alt-calender-svgrepo-com.png";
    public static String image_favorts = images() + "nqcRgQhx/favorite-round-svgrepo-com.png";
    public static String image_tv = images() + "4H9C9TQ/tv-svgrepo-com.png";
    public static String image_events = images() + "3mvQC7Fb/event-svgrepo-com.png";
    public static String image_day = images() + "fdqwdP8w/day.png";
    public static String image_hot = images() + "k2CjLV5V/fire.png";


    public static String today_banner = images() + "PZLTDvbP/today-sp.png";
    public static String today_img = images() + "n8Z02Nfw/tv-today.png";

    /// allevent urls
    public static String all_sports = base() + key() + "/all_sports.php";
    public static String all_leagues = base() + key() + "/all_leagues.php";
    /**
     * Ends in "?id=", so the caller must append a league id.
     */
    public static String events_nextleague = base() + key() + "/eventsnextleague.php?id=";
    /**
     * Ends in "?id=", so the caller must append a league id.
     */
    public static String lookup_league = base() + key() + "/lookupleague.php?id=";
    /**
     * Ends in "?id=", so the caller must append an event id.
     */
    public static String lookup_tv = base() + key() + "/lookuptv.php?id=";
    ///leagus today event
    public static String hot_league = _PanelURL.PanelURL()+"hot.php";

    /// calnander sport event
    public static String events_tv=  base() + key() + "/eventstv.php?d="+Utilits.getCurrentDateAndTime();
    /**
     * Has no query string, so the caller must add the day parameter.
     */
    public static String calander_event = base() + key() + "/eventsday.php";

}
