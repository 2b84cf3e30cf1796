package com.lorsato.marglii.M3uVod;

import android.content.Intent;

import com.lorsato.marglii.ExoMoviesMobilePlayerActivity;
import com.lorsato.marglii.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.R;

import app.callbacks.ChannelStore;

import model.Channel;

/** Movies of an M3U playlist (TV and tablet): its movie groups and their movies; a movie plays in the VOD player. */
public class M3uMoviesActivity extends M3uTvBoxExoNormalTvPlayerActivity {
    {
        layoutId = R.layout.activity_m3u_vod;
        // Runs after the parent's field initializers, so this list replaces the live groups.
        groups = ChannelStore.vodStreams;
    }

    @Override
    public void open(Channel movie) {
        Intent intent = new Intent(this, ExoMoviesMobilePlayerActivity.class);
        intent.putExtra("url", movie.url);
        intent.putExtra("name", movie.name);
        // The player saves progress under name. It reads orgName only for series, so the two are
        // identical here.
        intent.putExtra("orgName", movie.name);
        intent.putExtra("logo", movie.logo);
        // "vod" makes the player skip saving a last episode.
        intent.putExtra("vodOrSeries", "vod");
        startActivityForResult(intent, 99);
    }
}
