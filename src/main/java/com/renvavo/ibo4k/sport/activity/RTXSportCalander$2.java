package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.modle.CanalderEventportal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a fetched response string for the calendar screen.
 */
class RTXSportCalander$2 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSportCalander this$0;

    RTXSportCalander$2(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        Utilits.CalandermEvent.clear();
        try {
            JSONArray events = new JSONObject(response).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject o = events.getJSONObject(i);
                Utilits.CalandermEvent.add(new CanalderEventportal(o.optString("strEvent"), o.optString("strLeague"), o.optString("strThumb"), o.optString("strTimestamp")));
            }
        } catch (Exception e) {
            // "events" is null on a day without events
        }
        this$0.tmpCalanderdateevent = new ArrayList<>(Utilits.CalandermEvent);
        this$0.setupevent();
    }
}
