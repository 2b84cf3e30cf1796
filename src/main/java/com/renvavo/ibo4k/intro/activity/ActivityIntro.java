/*
 * Intro screen that waits for its RTXVideo view to finish playing, then moves on.
 * IntroCompletionListener calls next, which opens the configured home activity when an account is
 * saved and the login screen otherwise.
 */
package com.renvavo.ibo4k.intro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.twake.RTXVideo;
import com.renvavo.ibo4k.twake.XUtilits;

public class ActivityIntro extends Activity {
    RTXVideo rtxvid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XUtilits.getIDS("activity_intro", this, XUtilits.type_layout));
        Intro();
    }

    public void Intro() {
        rtxvid = findViewById(XUtilits.getIDS("rtxvid", this, XUtilits.type_ids));
        // Must run after the view lookup above, because video registers the completion listener on
        // rtxvid.
        video();
    }

    public void video() {
        rtxvid.setOnCompletionListener(new IntroCompletionListener(this));
    }
    public void next() {
        // login saves the account it checked; with one saved the login screen is skipped.
        if (XUtilits.isKeyAvailable(this, "username")) {
            XUtilits.openActivity(this, _PanelURL.nextactivity);
        } else {
            XUtilits.openActivity(this, "com.renvavo.ibo4k.login.activity.login");
        }
    }

}
