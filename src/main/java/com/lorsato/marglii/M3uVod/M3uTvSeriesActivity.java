package com.lorsato.marglii.M3uVod;

import android.content.Intent;

import com.lorsato.marglii.R;
import com.lorsato.marglii.TvSeriesM3uDetailActivity;

import app.callbacks.ChannelStore;

import model.Channel;

import java.util.Vector;

/**
 * Series of an M3U playlist (TV and tablet): its series groups and the series in them, one per
 * title that the group's episode entries share; a series opens its seasons and episodes.
 */
public class M3uTvSeriesActivity extends M3uMoviesActivity {
    {
        layoutId = R.layout.activity_m3u_vod;
        // Runs after M3uMoviesActivity's initializer, so the series groups win.
        groups = ChannelStore.seriesStreams;
    }

    /**
     * One item per distinct title, in order of first appearance. The first episode with that title
     * supplies the logo and group, and the item carries no url.
     */
    @Override
    public void showGroup(int position) {
        items.clear();
        Vector<String> titles = new Vector<>();
        for (Channel episode : groups.get(position).channels) {
            String title = TvSeriesM3uDetailActivity.seriesTitle(episode.name);
            if (!titles.contains(title)) {
                titles.add(title);
                Channel series = new Channel();
                series.name = title;
                series.logo = episode.logo;
                series.group = episode.group;
                items.add(series);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void open(Channel series) {
        // The detail screen gets the title both as the name and as series_stream_id.
        Intent intent = new Intent(this, TvSeriesM3uDetailActivity.class);
        intent.putExtra("seriesName", series.name);
        intent.putExtra("seriesImage", series.logo);
        intent.putExtra("releaseDate", "");
        intent.putExtra("series_stream_id", series.name);
        startActivity(intent);
    }
}
