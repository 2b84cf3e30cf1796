/*
 * Splash activity that asks the panel's dns.php for the server list on creation; FlashTaskListener
 * fills XUtilits.itemList from the reply and moves on to the intro.
 */
package com.renvavo.ibo4k.flash.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.task.GrabAsyncTask;
import com.renvavo.ibo4k.twake.XUtilits;

public class flash extends Activity {

    public static boolean mods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XUtilits.getIDS("activity_flash", this, XUtilits.type_layout));
        Grab();
    }

    public void Grab() {
        // Clearing first stops a repeated Grab from adding a second copy of the list; currentIndex
        // -1 means no server has been tried yet, as login.run also expects.
        delete();
        new GrabAsyncTask(_PanelURL.PanelURL() + "dns.php", new FlashTaskListener(this)).execute();
    }
public void delete() {
        XUtilits.itemList.clear();
        XUtilits.currentIndex = -1;
    }

}
