package model;

/**
 * A season number and how many episodes it has.
 */
public class SeasonItem {
    public int seasonNumber, episodeCount;

    /**
     * Plain holder; both counts are stored unchecked.
     */
    public SeasonItem(int seasonNumber, int episodeCount) {
        this.seasonNumber = seasonNumber;
        this.episodeCount = episodeCount;
    }
}
