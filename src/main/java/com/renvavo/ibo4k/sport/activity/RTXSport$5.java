package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a fetched response string for the activity.
 */
class RTXSport$5 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;

    RTXSport$5(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.Leaguesname.clear();
        try {
            JSONArray leagues = new JSONObject(response).getJSONArray("leagues");
            for (int i = 0; i < leagues.length(); i++) {
                JSONObject o = leagues.getJSONObject(i);
                Utilits.Leaguesname.add(new LeaguesPortal(o.optInt("idLeague"), o.optString("strLeague"), o.optString("strLeagueAlternate"), o.optString("strSport")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.Grabhotleagus();
    }
}
