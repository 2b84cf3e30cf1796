/*
 * Gathers one M3U series' episodes from every group in ChannelStore.seriesStreams, taking each
 * entry whose name, without its season and episode part, equals the seriesName extra. addEpisode
 * reads the season from the name and files the entry in the shared ChannelStore.episodesBySeason
 * map. It also reads the stream base, user, password, id and extension from the entry's URL.
 * onCreate then builds one SeasonItem per map key and preselects the first season's episodes. The
 * season and episode click listeners share one M3uSeasonHolder that points back at this activity.
 */
package com.lorsato.marglii;

import android.app.UiModeManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import adapter.EpisodeAdapter;
import app.adapter.SeasonInfoAdapter;
import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;

import model.CategoryGroup;
import model.Channel;
import model.Episode;
import model.SeasonEpisodes;
import model.SeasonItem;

import storage.FavoriteStore;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seasons and episodes of one series of an M3U playlist (TV and tablet), gathered from the
 * playlist's series entries named "Title S01 E02" whose URLs have the form
 * server/series/user/password/id.ext.
 */
public class TvSeriesM3uDetailActivity extends AppCompatActivity {
    /**
     * Example: "Show.S02E05.720p" gives group 1 "Show", group 2 "02" and group 3 "05". The lazy
     * first group, with the separator run, keeps dots, spaces, underscores and dashes out of the
     * title.
     */
    public static final Pattern EPISODE_NAME = Pattern.compile("(.*?)[\\s._-]*[Ss](\\d+)\\s*[Ee](\\d+).*");

    /**
     * Overwritten by the intent extras in onCreate; any extra that is absent leaves null.
     */
    public String seriesName, seriesImage = "", releaseDate = "", seriesStreamId = "";
    /**
     * username and password are set by addEpisode from each entry's URL, so the last filed entry's
     * values remain.
     */
    public String username, password, episodeTitle;
    /**
     * The first season in the map's key order is chosen at start.
     */
    public int selectedSeason;
    public Vector<Episode> episodes = new Vector<>();
    public Vector<SeasonItem> seasons = new Vector<>();
    public ListView seasonsListView, episodesListView;
    public BaseAdapter tabletAdapter, mobileAdapter;
    public DisplayMetrics displayMetrics;
    public FavoriteStore favoritesStore;

    /**
     * Gives the season and episode click listeners a single reference to this activity.
     */
    public static final class M3uSeasonHolder {
        public final TvSeriesM3uDetailActivity activity;

        public M3uSeasonHolder(TvSeriesM3uDetailActivity activity) {
            this.activity = activity;
        }
    }

    /** The series title of an episode entry: its name without the season and episode part. */
    public static String seriesTitle(String name) {
        Matcher matcher = EPISODE_NAME.matcher(name);
        // A name without a season and episode part is its own title, so such entries form a series
        // of their own.
        return matcher.matches() ? matcher.group(1).trim() : name;
    }

    /** Remembers the series among the VOD favourites when one of its episodes is played, as the phone series detail does. */
    public static void addSeriesToFavorites(TvSeriesM3uDetailActivity activity) {
        // The contains check keeps one favourite per series however many episodes are played.
        if (!activity.favoritesStore.getFavorites().contains(AppSettings.portalBaseUrl + activity.seriesStreamId)) {
            activity.favoritesStore.addFavorite(AppSettings.portalBaseUrl + activity.seriesStreamId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_series_m3u_detail);
        displayMetrics = getResources().getDisplayMetrics();
        favoritesStore = new FavoriteStore(this);
        seriesName = getIntent().getStringExtra("seriesName");
        seriesImage = getIntent().getStringExtra("seriesImage");
        releaseDate = getIntent().getStringExtra("releaseDate");
        seriesStreamId = getIntent().getStringExtra("series_stream_id");
        seasonsListView = findViewById(R.id.seasons_lv);
        episodesListView = findViewById(R.id.episodes_lv);
        ((TextView) findViewById(R.id.movie_name_is)).setText(seriesName);
        try {
            Glide.with(this).load(seriesImage).placeholder(R.drawable.placeholderblue1).into((ImageView) findViewById(R.id.poster));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map is shared and static in ChannelStore, so it is cleared first; otherwise the
        // previous series' episodes would stay mixed in.
        ChannelStore.episodesBySeason.clear();
        for (CategoryGroup group : ChannelStore.seriesStreams) {
            for (Channel entry : group.channels) {
                // Every entry of every series group is tested, so one series spread over several
                // groups is still gathered whole.
                if (seriesName.equals(seriesTitle(entry.name))) {
                    addEpisode(entry);
                }
            }
        }
        for (Integer seasonNum : ChannelStore.episodesBySeason.keySet()) {
            // Each season's count is the size of its episode list, as addEpisode keeps it.
            seasons.add(new SeasonItem(seasonNum, ChannelStore.episodesBySeason.get(seasonNum).episodeCount));
        }
        // A series with no matched entries shows empty lists and selects no season.
        if (!seasons.isEmpty()) {
            selectedSeason = seasons.get(0).seasonNumber;
            episodes.addAll(ChannelStore.episodesBySeason.get(selectedSeason).episodes);
        }
        seasonsListView.setAdapter(new SeasonInfoAdapter(seasons, this));
        // One episode list serves TV, tablet and phone alike.
        tabletAdapter = mobileAdapter = new EpisodeAdapter(seriesImage, episodes, this);
        episodesListView.setAdapter(tabletAdapter);
        M3uSeasonHolder holder = new M3uSeasonHolder(this);
        seasonsListView.setOnItemClickListener(new M3uSeasonClickListener(holder, (UiModeManager) getSystemService(UI_MODE_SERVICE)));
        episodesListView.setOnItemClickListener(new M3uEpisodeClickListener(holder));
    }

    /**
     * Files one entry under its season. The episode click listener builds the address from the
     * stream base (AppSettings.baseUrl), user, password, id and extension, which are read back from
     * the entry's URL.
     */
    public void addEpisode(Channel entry) {
        try {
            Matcher matcher = EPISODE_NAME.matcher(entry.name);
            // A name that does not match the pattern is filed under season 1.
            int season = matcher.matches() ? Integer.parseInt(matcher.group(2)) : 1;
            // Example: "srv/series/u/p/123.mkv" gives path ["u", "p", "123.mkv"], base "srv", id
            // "123" and extension "mkv".
            int at = entry.url.indexOf("/series/");
            String[] path = entry.url.substring(at + 8).split("/");
            // Overwritten by every filed entry, so the last entry's server is the base used for
            // playback.
            AppSettings.baseUrl = entry.url.substring(0, at);
            username = path[0];
            password = path[1];
            // A file name without a dot makes substring(0, -1) throw; the catch then skips the
            // entry.
            int dot = path[2].lastIndexOf('.');
            JSONObject json = new JSONObject();
            json.put("id", path[2].substring(0, dot));
            json.put("container_extension", path[2].substring(dot + 1));
            json.put("title", entry.name);
            SeasonEpisodes eps = ChannelStore.episodesBySeason.get(season);
            if (eps == null) {
                eps = new SeasonEpisodes();
                ChannelStore.episodesBySeason.put(season, eps);
            }
            eps.episodes.add(Episode.fromJson(json));
            // The count is kept equal to the list size after each add, and becomes the SeasonItem
            // count.
            eps.episodeCount = eps.episodes.size();
        } catch (Exception e) {
            // An entry that cannot be parsed is skipped, and the remaining entries are still
            // filed.
            e.printStackTrace();
        }
    }
}
