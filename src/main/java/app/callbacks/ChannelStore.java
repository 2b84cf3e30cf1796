package app.callbacks;

import model.Category;
import model.CategoryGroup;
import model.Channel;
import model.ChannelItem;
import model.LiveCategory;
import model.MovieGroup;
import model.SeriesGroup;
import model.SeasonEpisodes;
import models.SeriesItem;
import models.VodItem;

import java.util.TreeMap;
import java.util.Vector;

/**
 * Live TV state shared by the home screen and the players: categories, channels and favourite names.
 */
public final class ChannelStore {
    /**
     * Categories shown by the modern player, read from the category database.
     */
    public static Vector<LiveCategory> categories = new Vector<>();
    /**
     * Categories of the classic player, filled by the home screen from the portal.
     */
    public static Vector<Category> liveCategoryList = new Vector<>();
    /**
     * LiveStreamsResponseListener logs its size after it reads a reply.
     */
    public static Vector<ChannelItem> allChannels = new Vector<>();
    /**
     * Names of the favourite channels; the channel lists mark them.
     */
    public static Vector<String> favorites = new Vector<>();
    /**
     * The groups of the loaded M3U playlist (M3uParser) by kind, and their names; the playlist
     * tasks of the home and settings screens check them and the M3U screens show them.
     */
    public static Vector<CategoryGroup> liveStreams = new Vector<>();
    public static Vector<MovieGroup> vodStreams = new Vector<>();
    public static Vector<SeriesGroup> seriesStreams = new Vector<>();
    public static Vector<String> liveStreamIds = new Vector<>();
    public static Vector<String> vodStreamIds = new Vector<>();
    public static Vector<String> seriesStreamIds = new Vector<>();
    /**
     * Episodes of the open series by season number, filled by its detail screen.
     */
    public static TreeMap<Integer, SeasonEpisodes> episodesBySeason = new TreeMap<>();
    /**
     * The portal's movie and series categories: the same lists the home screen checks before refetching.
     */
    public static Vector<VodItem> vodList = VodItem.vodItems;
    /**
     * These point at the lists VodItem.vodItems and SeriesItem.seriesItems held when this class
     * loaded; reset() does not clear them.
     */
    public static Vector<SeriesItem> seriesList = SeriesItem.seriesItems;

    /**
     * The category list of the classic player: Favourite and History first.
     */
    public static Vector<String> categoryNames() {
        Vector<String> names = new Vector<>();
        names.add("Favourite");
        names.add("History");
        for (Category category : liveCategoryList) {
            names.add(category.name);
        }
        return names;
    }

    /**
     * Linear search by exact, case-sensitive name. The first match wins when names repeat; no
     * match or a null name returns null.
     */
    public static LiveCategory getCategory(String name) {
        for (LiveCategory category : categories) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Clears the lists here and the model classes' static caches. episodesBySeason, vodList and
     * seriesList are left as they are.
     */
    public static void reset() {
        categories.clear();
        liveCategoryList.clear();
        allChannels.clear();
        favorites.clear();
        Category.byId.clear();
        ChannelItem.byName.clear();
        LiveCategory.cache.clear();
        liveStreams.clear();
        vodStreams.clear();
        seriesStreams.clear();
        liveStreamIds.clear();
        vodStreamIds.clear();
        seriesStreamIds.clear();
        CategoryGroup.categoryGroups.clear();
        MovieGroup.movieGroups.clear();
        SeriesGroup.seriesGroups.clear();
        Channel.liveChannels.clear();
        Channel.movieChannels.clear();
        Channel.seriesChannels.clear();
    }
}
