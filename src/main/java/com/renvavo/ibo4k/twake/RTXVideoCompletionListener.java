/*
 * Bridges the media player's completion event to RTXVideo's own listener interface and does
 * nothing while none is set.
 */
package com.renvavo.ibo4k.twake;

import android.media.MediaPlayer;

class RTXVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    RTXVideo owner;

    RTXVideoCompletionListener(RTXVideo owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (owner.completionListener != null) {
            owner.completionListener.onCompletion();
        }
    }
}
