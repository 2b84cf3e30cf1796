/*
 * Handles a tap on an episode row of the M3U series detail screen. It first records the series as
 * a favourite. It then builds the tapped episode's stream URL from AppSettings and the activity's
 * stored credentials. Finally it starts ExoTvSeriesPlayerActivity with that URL and the series
 * metadata. All data comes from the activity reached through the season holder, and position
 * indexes that activity's episodes vector.
 */
package com.lorsato.marglii;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.callbacks.AppSettings;

public final class M3uEpisodeClickListener implements AdapterView.OnItemClickListener {

    public final TvSeriesM3uDetailActivity.M3uSeasonHolder seasonHolder;


    public M3uEpisodeClickListener(TvSeriesM3uDetailActivity.M3uSeasonHolder holder) {
        seasonHolder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            // Kept in its own try, so a favourites failure is printed and playback still starts.
            TvSeriesM3uDetailActivity.addSeriesToFavorites(seasonHolder.activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout is base/series/username/password/id.extension, so an episode with id 1234 and
        // extension mkv gives a path ending in /1234.mkv. A position outside episodes throws here,
        // and nothing in this method catches it.
        String url = AppSettings.baseUrl
                + "/series/" + seasonHolder.activity.username + "/" + seasonHolder.activity.password + "/" + seasonHolder.activity.episodes.get(position).id + "."
                + seasonHolder.activity.episodes.get(position).containerExtension;
        seasonHolder.activity.episodeTitle = seasonHolder.activity.episodes.get(position).title;
        // The parts are joined with no separator: series Show, season 2 and episode title Pilot
        // give Show2Pilot, which is used only for logging and the name extra.
        String title = seasonHolder.activity.seriesName + seasonHolder.activity.selectedSeason + seasonHolder.activity.episodeTitle;
        Log.d("MoviesVivaDramaDetailAc", "onItemClick: " + title);
        Intent episodePlaybackIntent =
                new Intent(
                        seasonHolder.activity,
                        ExoTvSeriesPlayerActivity.class);
        episodePlaybackIntent.putExtra("url", url);
        episodePlaybackIntent.putExtra("description",
                "");
        episodePlaybackIntent.putExtra("logo",
                seasonHolder.activity.seriesImage);
        episodePlaybackIntent.putExtra("name", title);
        episodePlaybackIntent.putExtra("orgName", seasonHolder.activity.seriesName);
        episodePlaybackIntent.putExtra("vodOrSeries",
                "series");
        episodePlaybackIntent.putExtra("isM3uSeries", true);
        episodePlaybackIntent.putExtra("seasonNo", seasonHolder.activity.selectedSeason);
        episodePlaybackIntent.putExtra("seasonNameNumberIs", seasonHolder.activity.selectedSeason);
        episodePlaybackIntent.putExtra("epPos", position);
        episodePlaybackIntent.putExtra("sFocus",
                "natural");
        episodePlaybackIntent.putExtra("mYear", seasonHolder.activity.releaseDate);
        episodePlaybackIntent.putExtra("mGenre",
                "");
        episodePlaybackIntent.putExtra("series_stream_id", seasonHolder.activity.seriesStreamId);
        // The player is started for a result under request code 99, with the detail activity as
        // the caller.
        seasonHolder.activity.startActivityForResult(episodePlaybackIntent, 99);

    }

}
