package com.lorsato.marglii.M3uVod;

import com.lorsato.marglii.R;

/** Series of an M3U playlist on a phone. */
public class M3uTvSeriesMobileActivity extends M3uTvSeriesActivity {
    {
        // Runs after the parents' initializers, so only the layout changes.
        layoutId = R.layout.activity_m3u_vod_mobile;
    }
}
