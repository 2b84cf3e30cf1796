package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.modle.SportPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a fetched response string for the activity.
 */
class RTXSport$4 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;

    RTXSport$4(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.Sportname.clear();
        this$0.adddefult();
        try {
            JSONArray sports = new JSONObject(response).getJSONArray("sports");
            for (int i = 0; i < sports.length(); i++) {
                JSONObject o = sports.getJSONObject(i);
                Utilits.Sportname.add(new SportPortal(o.optInt("idSport"), o.optString("strSport"), o.optString("strSportIconGreen"), o.optString("strSportThumb")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.tmpSportname = new ArrayList<>(Utilits.Sportname);
        this$0.setupSportname();
        this$0.Grableagus();
    }
}
