package com.lorsato.marglii.M3uTv;

import com.lorsato.marglii.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.R;

/** Live TV of an M3U playlist on a phone: the same screen, laid out for a phone. */
public class M3uClassicExoMobileActivity extends M3uTvBoxExoNormalTvPlayerActivity {
    {
        // This runs before onCreate, so the phone layout is inflated. It needs the same view ids.
        layoutId = R.layout.activity_m3u_mobile_player;
    }
}
