package model;

import java.util.HashMap;

/**
 * One M3U entry (#EXTINF line and its URL) as M3uParser files it, with the entries of the last
 * playlist by name for each kind.
 */
public class Channel {
    /**
     * Keyed by entry name, so two entries with one name keep only the last put.
     */
    public static HashMap<String, Channel> liveChannels = new HashMap<>();
    public static HashMap<String, Channel> movieChannels = new HashMap<>();
    public static HashMap<String, Channel> seriesChannels = new HashMap<>();

    public String name;
    public String logo = "";
    public String group;
    public String url;
}
