package com.renvavo.ibo4k.sport.activity;

import android.os.AsyncTask;
import android.view.View;

import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetch callback that also keeps the list index it was started for.
 */
class RTXSport$7 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;
    final /* synthetic */ int val$str;

    RTXSport$7(RTXSport this$0, int i) {
        this.this$0 = this$0;
        // The index is kept so the response can be tied back to the row clicked.
        this.val$str = i;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public void onTaskCompleted(String response) {
        if (val$str != this$0.leaguesAdapter.getSelectedPosition()) {
            return;
        }
        try {
            JSONObject league = new JSONObject(response).getJSONArray("leagues").getJSONObject(0);
            this$0.legName.setText(league.optString("strLeague"));
            this$0.legSport.setText(league.optString("strSport"));
            this$0.legSeason.setText(league.optString("strCurrentSeason"));
            this$0.legLogo.setImageDrawable(null);
            new ImageLoader(this$0, this$0.legLogo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, league.optString("strBadge"));
            new ImageLoader(this$0, this$0.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, league.optString("strFanart1"));
            this$0.leaguepanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            this$0.leaguepanel.setVisibility(View.GONE);
        }
    }
}
