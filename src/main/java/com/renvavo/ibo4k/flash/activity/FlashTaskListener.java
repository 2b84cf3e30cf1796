/*
 * Handles the panel's reply to the server-list request made by the splash screen. It parses the
 * JSON "servers" array into ItemModel entries appended to the shared XUtilits.itemList, then opens
 * the intro screen. A reply that is missing or not valid JSON instead puts a message in the
 * splash's status view, and the app stays on the splash.
 */
package com.renvavo.ibo4k.flash.activity;

import android.widget.TextView;

import com.renvavo.ibo4k.flash.activity.modle.ItemModel;
import com.renvavo.ibo4k.task.GrabAsyncTask;
import com.renvavo.ibo4k.twake.XUtilits;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FlashTaskListener implements GrabAsyncTask.OnTaskCompleted {
    flash flashActivity;
    FlashTaskListener(flash flashActivity){
        this.flashActivity = flashActivity;
    }

    @Override
    public void onTaskCompleted(String result) {
        try {
            // A null result (panel down) throws here and ends in the message below.
            JSONArray servers = new JSONObject(result).getJSONArray("servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                // Each entry must have name, url and uuid strings. If one key is missing,
                // JSONException is thrown; entries added before it stay in itemList, but the intro
                // is not opened.
                XUtilits.itemList.add(new ItemModel(server.getString("name"), server.getString("url"), server.getString("uuid")));
            }
            XUtilits.openActivity(flashActivity, "com.renvavo.ibo4k.intro.activity.ActivityIntro");
        } catch (JSONException | NullPointerException e) {
            TextView status = flashActivity.findViewById(XUtilits.getIDS("flash_status", flashActivity, XUtilits.type_ids));
            status.setText("Server not reachable. Check your connection and restart the app.");
        }
    }
}
