package com.renvavo.ibo4k.flash.activity;

import android.app.Activity;
import android.os.Bundle;

public class flash extends Activity {

    /**
     * Public, static and unsynchronized, so every instance of this activity shares it.
     */
    public static boolean mods;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void Grab();
public native void delete();

}
