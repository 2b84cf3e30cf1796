package com.lorsato.marglii.M3uVod;

import com.lorsato.marglii.R;

/** Movies of an M3U playlist on a phone. */
public class M3uMoviesMobileActivity extends M3uMoviesActivity {
    {
        // Runs after M3uMoviesActivity's initializer, so the movie groups stay in place.
        layoutId = R.layout.activity_m3u_vod_mobile;
    }
}
