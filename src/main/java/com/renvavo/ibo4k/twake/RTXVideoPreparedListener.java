package com.renvavo.ibo4k.twake;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/**
 * Starts playback once prepared and resizes the view to the screen width whenever the video size
 * is reported.
 */
class RTXVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    RTXVideo owner;

    RTXVideoPreparedListener(RTXVideo owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Runs on each size change, including the first report after preparation.
        mp.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {
            int screenWidth = owner.getResources().getDisplayMetrics().widthPixels;
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            // Calculate the ratio to scale the video to fit the screen
            float ratio = (float) screenWidth / videoWidth;

            // Calculate the new width and height for the video view based on the ratio
            int newWidth = (int) (videoWidth * ratio);
            // Scales the height by the same ratio as the width, which keeps the aspect. Example:
            // screen 1920 and video 1280x720 give a ratio of 1.5, so 1920x1080.
            int newHeight = (int) (videoHeight * ratio);

            // Set the new dimensions for the video view
            ViewGroup.LayoutParams params = owner.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            // Margins are cleared so the full screen width is available to the view.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            }
            owner.setLayoutParams(params);
        });

        // Playback starts right away; resizing happens later, as size changes are reported.
        owner.start();
    }
}
