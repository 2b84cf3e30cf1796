package com.renvavo.ibo4k.sport.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.modle.SportPortal;
import com.renvavo.ibo4k.sport.utilis.FavoritesManager;
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import java.util.ArrayList;

/**
 * Click handler for one of the activity's lists.
 */
class RTXSport$11 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSport this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SportPortal sport = this$0.sportAdapter.getItem(i);
        this$0.sportAdapter.setSelectedPosition(i);
        switch (sport.getSportid()) {
            case -1:
                this$0.tmpLeaguesname = new ArrayList<>(Utilits.Leaguesname);
                break;
            case -2:
                this$0.Grabhotleagus();
                return;
            case -3:
                this$0.tmpLeaguesname = new ArrayList<>(FavoritesManager.getFavoriteLeagues());
                break;
            case -4:
                this$0.GrabTVevent();
                return;
            case -5:
                Utilits.openActivitywithoutfinish(this$0, RTXSportCalander.class.getName());
                return;
            default:
                this$0.tmpLeaguesname = new ArrayList<>();
                for (LeaguesPortal league : Utilits.Leaguesname) {
                    if (sport.getSportname().equals(league.getSportLeague())) {
                        this$0.tmpLeaguesname.add(league);
                    }
                }
                new ImageLoader(this$0, this$0.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sport.getSportthumb());
        }
        this$0.setupLeaguename();
    }

    RTXSport$11(RTXSport this$0) {
        this.this$0 = this$0;
    }
}
