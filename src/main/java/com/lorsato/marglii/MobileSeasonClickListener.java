/*
 * Switches the mobile series detail screen to the tapped season. It parses the season number from
 * the row's season_number text, then clears the activity's episodes vector and refills it from
 * ChannelStore.episodesBySeason. Finally it tells episodesAdapter the data changed and redraws the
 * list.
 */
package com.lorsato.marglii;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.callbacks.ChannelStore;
import model.SeasonEpisodes;

public final class MobileSeasonClickListener implements AdapterView.OnItemClickListener {

    public final TvSeriesMobileDetailActivity activity;

    public MobileSeasonClickListener(TvSeriesMobileDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,

                            int position, long id) {
        try {
            Log.d("MoviesVivaDramaDetailAc", "onItemSelected: called...");
            TextView tv = view.findViewById(R.id.season_number);
            activity.selectedSeason = Integer.parseInt(tv.getText().toString().trim());
            // The vector is refilled in place because it is the same object passed to
            // episodesAdapter when that adapter was built. If the season has no map entry, the
            // loop throws after the clear and the list is left empty.
            activity.episodes.clear();
            SeasonEpisodes eps = ChannelStore.episodesBySeason.get(activity.selectedSeason);
            for (int i = 0; i < eps.episodes.size(); i++) {
                activity.episodes.add(eps.episodes.get(i));
            }

            activity.episodesAdapter.notifyDataSetChanged();
            activity.episodesListView.invalidate();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
