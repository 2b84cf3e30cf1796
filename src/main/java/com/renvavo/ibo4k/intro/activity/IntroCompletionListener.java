/*
 * Forwards the end of the intro video to ActivityIntro.next, which picks the login or home screen.
 */
package com.renvavo.ibo4k.intro.activity;

import com.renvavo.ibo4k.twake.RTXVideo;

class IntroCompletionListener implements RTXVideo.OnCompletionListener {
    ActivityIntro activity;
    IntroCompletionListener(ActivityIntro activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.next();
    }
}
