package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.modle.SportPortalcalander;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a fetched response string for the calendar screen.
 */
class RTXSportCalander$1 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSportCalander this$0;

    RTXSportCalander$1(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.Sportnamecalander.clear();
        try {
            JSONArray sports = new JSONObject(response).getJSONArray("sports");
            for (int i = 0; i < sports.length(); i++) {
                JSONObject o = sports.getJSONObject(i);
                Utilits.Sportnamecalander.add(new SportPortalcalander(o.optInt("idSport"), o.optString("strSport"), o.optString("strSportIconGreen"), o.optString("strSportThumb")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.tmpSportname = new ArrayList<>(Utilits.Sportnamecalander);
        this$0.setupSportname();
        this$0.GrabEvent();
    }
}
