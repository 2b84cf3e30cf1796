package com.renvavo.ibo4k.sport.activity;

import android.view.View;

import com.renvavo.ibo4k.sport.modle.TVEventAdapter;
import com.renvavo.ibo4k.sport.modle.TVEventPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a fetched response string for the activity.
 */
class RTXSport$8 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;

    RTXSport$8(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.TVEventname.clear();
        try {
            JSONArray events = new JSONObject(response).getJSONArray("tvevents");
            for (int i = 0; i < events.length(); i++) {
                JSONObject o = events.getJSONObject(i);
                Utilits.TVEventname.add(new TVEventPortal(o.optInt("idEvent"), o.optString("dateEvent"), o.optString("strEvent"), o.optString("strEventThumb"),
                        o.optString("strLogo"), o.optString("strSport"), o.optString("strTime"), o.optString("strTimeStamp")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.tmpTVEventname = new ArrayList<>(Utilits.TVEventname);
        this$0.tvEventAdapter = new TVEventAdapter(this$0, this$0.tmpTVEventname);
        this$0.Event_list.setAdapter(this$0.tvEventAdapter);
        this$0.Event_list.setOnItemClickListener(new RTXSport$15(this$0));
        this$0.leaguepanel.setVisibility(View.GONE);
        this$0.mNoevent.setVisibility(this$0.tmpTVEventname.isEmpty() ? View.VISIBLE : View.GONE);
        this$0.loadingbalance("", View.GONE);
    }
}
