package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.modle.EventPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetch callback that also keeps the list index it was started for.
 */
class RTXSport$10 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;
    final /* synthetic */ int val$str;

    RTXSport$10(RTXSport this$0, int i) {
        this.this$0 = this$0;
        // The index is kept so the response can be tied back to the row clicked.
        this.val$str = i;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        if (val$str != this$0.leaguesAdapter.getSelectedPosition()) {
            return;
        }
        Utilits.Eventname.clear();
        try {
            JSONArray events = new JSONObject(response).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject o = events.getJSONObject(i);
                Utilits.Eventname.add(new EventPortal(o.optInt("idEvent"), o.optString("strAwayTeamBadge"), o.optString("strHomeTeamBadge"), o.optString("strLeagueBadge"),
                        o.optString("dateEvent"), o.optString("strEvent"), o.optString("strLeague"), o.optString("strThumb"), o.optString("strTimestamp")));
            }
        } catch (Exception e) {
            // "events" is null when the league has none coming
        }
        this$0.tmpEventname = new ArrayList<>(Utilits.Eventname);
        this$0.setupEventename();
    }
}
