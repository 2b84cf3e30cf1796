/*
 * Plays one movie or episode URL, resuming from a position that ProgressStore holds under the same
 * name, and saves position and duration again each time the screen stops. getLayout lets the TV
 * series subclass swap the layout while keeping this flow.
 */
package com.lorsato.marglii;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.data.LastEpisodeStore;
import storage.ProgressStore;

/**
 * Plays the movie or episode at the "url" extra, from where it was left, and saves how far it got
 * under the "name" extra (for a series episode also as the series' last watched episode).
 */
public class ExoMoviesMobilePlayerActivity extends AppCompatActivity {
    public ExoPlayer player;
    public ProgressStore progressStore;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        progressStore = new ProgressStore(this);
        name = getIntent().getStringExtra("name");
        player = new ExoPlayer.Builder(this).build();
        ((StyledPlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        if (progressStore.getTitles().contains(name)) {
            // The saved position is stored as text and parsed back to milliseconds for seekTo.
            player.seekTo(Long.parseLong(progressStore.getPosition(name)));
        }
        player.prepare();
        player.play();
    }

    public int getLayout() {
        return R.layout.activity_exo_movies_mobile_player;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Duration is not positive until the stream's length is known, so stopping before that
        // saves nothing.
        if (player.getDuration() > 0) {
            progressStore.save(name, player.getCurrentPosition(), player.getDuration());
            String series = getIntent().getStringExtra("orgName");
            if ("series".equals(getIntent().getStringExtra("vodOrSeries"))) {
                String season = "" + getIntent().getIntExtra("seasonNo", 0);
                // The episode key is the name less its series and season prefix; for example
                // orgName "Show", season 2 and name "Show2E05" save "E05".
                new LastEpisodeStore(this).save(series, season, name.substring(series.length() + season.length()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
