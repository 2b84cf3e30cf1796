/*
 * Switches the M3U series detail screen to the tapped season. It reads the season number from the
 * row's text and refills the activity's episodes vector in place from the static
 * ChannelStore.episodesBySeason map. It then notifies whichever episode adapter matches the device
 * type. Any failure is printed and leaves the screen as far as it got.
 */
package com.lorsato.marglii;

import android.app.UiModeManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.callbacks.ChannelStore;
import model.SeasonEpisodes;

public final class M3uSeasonClickListener implements AdapterView.OnItemClickListener {


    public final TvSeriesM3uDetailActivity.M3uSeasonHolder seasonHolder;
    public final UiModeManager uiModeManager;


    public M3uSeasonClickListener(TvSeriesM3uDetailActivity.M3uSeasonHolder holder, UiModeManager manager) {
        seasonHolder = holder;
        uiModeManager = manager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            TextView tv = view.findViewById(R.id.season_number);
            // The row text is trimmed before parsing, so " 3 " selects season 3. Non-numeric text
            // throws, is caught below, and leaves the previous season's episodes in place.
            seasonHolder.activity.selectedSeason = Integer.parseInt(tv.getText().toString().trim());
            seasonHolder.activity.episodes.clear();
            // A season number missing from the map gives null, so the loop throws after episodes
            // was already cleared, and no adapter is notified.
            SeasonEpisodes eps = ChannelStore.episodesBySeason.get(seasonHolder.activity.selectedSeason);
            for (int j = 0; j < eps.episodes.size(); j++)
                seasonHolder.activity.episodes.add(eps.episodes.get(j));
            BaseAdapter notifyAdapter;
            // On TV-class devices, judged from the UI mode and screen density, tabletAdapter is
            // notified. Every other device notifies mobileAdapter.
            if(HomeActivity.isTvDevice(uiModeManager,
                    seasonHolder.activity.displayMetrics.densityDpi))
                notifyAdapter=seasonHolder.activity.tabletAdapter;
            else
                notifyAdapter = seasonHolder.activity.mobileAdapter;
            notifyAdapter.notifyDataSetChanged();
            seasonHolder.activity.seasonsListView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
