/*
 * Handles a tap on an episode row. It first tries to add the series to favourites, and a failure
 * there is printed and does not stop playback. It then builds the episode's stream URL and records
 * its episode number on the activity as pendingSeriesId. Finally it starts the movie player with
 * the series, season and episode details as extras. The tapped row index must match the order of
 * the owner's episodes list.
 */
package com.lorsato.marglii;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.callbacks.AppSettings;

public final class SeriesEpisodeClickListener implements AdapterView.OnItemClickListener {

    public final TvSeriesMobileDetailActivity.SeriesInfoListener holder;

    public SeriesEpisodeClickListener(TvSeriesMobileDetailActivity.SeriesInfoListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        try {
            TvSeriesMobileDetailActivity.addSeriesToFavorites(holder.owner);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The path is baseUrl/series/username/password/id.extension; episode id 77 with extension
        // "mkv" ends in "/77.mkv".
        String streamUrl = AppSettings.baseUrl + "/series/"+holder.owner.username + "/" + holder.owner.password + "/" + holder.owner.episodes.get(index).id + "." + holder.owner.episodes.get(index).containerExtension;
        holder.owner.pendingSeriesId = holder.owner.episodes.get(index).episodeNumber;
        // The parts are joined with no separator; series "Show", season "2" and episode "5" give
        // "Show25".
        String title = holder.owner.seriesName + holder.owner.selectedSeason + holder.owner.pendingSeriesId;

        Log.d("MoviesVivaDramaDetailAc", "onItemClick: "+title);

        Intent intent = new Intent(holder.owner, ExoMoviesMobilePlayerActivity.class);
        intent.putExtra("url", streamUrl);
        intent.putExtra("description", "");
        intent.putExtra("logo", holder.owner.seriesImage);
        intent.putExtra("name", title  );
        intent.putExtra("orgName",holder.owner.seriesName);
        intent.putExtra("vodOrSeries", "series");

        intent.putExtra("isM3uSeries", true);
        intent.putExtra("seasonNo",holder.owner.selectedSeason);
        intent.putExtra("seasonNameNumberIs", holder.owner.selectedSeason);
        intent.putExtra("epPos",index );
        intent.putExtra("sFocus", "natural");
        intent.putExtra("mYear",holder.owner.releaseDate);
        intent.putExtra("mGenre","");

        intent.putExtra("series_stream_id",holder.owner.seriesStreamId);




        // Request code 99 labels this launch when the player's result returns to the series
        // activity.
        holder.owner.startActivityForResult(intent, 99);


    }
}
