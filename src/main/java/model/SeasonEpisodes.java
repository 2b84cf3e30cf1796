package model;

import java.util.Vector;

/**
 * The episodes of one season.
 */
public class SeasonEpisodes {
    public Vector<Episode> episodes = new Vector<>();
    /**
     * Set separately; nothing here keeps it equal to episodes.size().
     */
    public int episodeCount;
}
