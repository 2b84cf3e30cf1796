package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.Toast;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.modle.ChannelAdapter;
import com.renvavo.ibo4k.sport.modle.ChannelPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetch callback for channels. It keeps the event details passed to Grabchannel.
 */
class RTXSport$9 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;
    final /* synthetic */ String val$kDateandtime;
    final /* synthetic */ String val$kEventleague;
    final /* synthetic */ String val$kEventname;
    final /* synthetic */ String val$kThumURL;

    /**
     * The event strings arrive in a different order from Grabchannel's parameters. Each one is
     * stored under its own name so the order here does not matter.
     */
    RTXSport$9(RTXSport rTXSport, String str, String str2, String str3, String str4) {
        this.this$0 = rTXSport;
        this.val$kDateandtime = str;
        this.val$kEventleague = str2;
        this.val$kEventname = str3;
        this.val$kThumURL = str4;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.Channelname.clear();
        try {
            JSONArray channels = new JSONObject(response).getJSONArray("tvevent");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject o = channels.getJSONObject(i);
                Utilits.Channelname.add(new ChannelPortal(o.optInt("idEvent"), o.optString("strChannel"), o.optString("strEvent"), o.optString("strEventThumb"),
                        o.optString("strLogo"), o.optString("strSport"), o.optString("strTimeStamp")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.loadingbalance("", View.GONE);
        if (Utilits.Channelname.isEmpty()) {
            Toast.makeText(this$0, R.string.sport_no_channels, Toast.LENGTH_SHORT).show();
            return;
        }
        this$0.tmpchannel = new ArrayList<>(Utilits.Channelname);
        this$0.channelAdapter = new ChannelAdapter(this$0, this$0.tmpchannel);
        Utilits.showchannelDialog(this$0, this$0.channelAdapter, val$kEventname, val$kDateandtime, val$kThumURL, val$kEventleague);
    }
}
