package com.renvavo.ibo4k.intro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvavo.ibo4k.twake.RTXVideo;

public class ActivityIntro extends Activity {
    /**
     * Package-private, so other classes in this package can read it.
     */
    RTXVideo rtxvid;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void Intro();

    public native void video();
    public native void next() ;

}
