package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.api;
import com.renvavo.ibo4k.sport.modle.ChannelAdapter;
import com.renvavo.ibo4k.sport.modle.ChannelPortal;
import com.renvavo.ibo4k.sport.modle.EventAdapter;
import com.renvavo.ibo4k.sport.modle.EventPortal;
import com.renvavo.ibo4k.sport.modle.LeaguesAdapter;
import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.modle.SportNameAdapter;
import com.renvavo.ibo4k.sport.modle.SportPortal;
import com.renvavo.ibo4k.sport.modle.TVEventAdapter;
import com.renvavo.ibo4k.sport.modle.TVEventPortal;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.FavoritesManager;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class RTXSport extends Activity {
    public ImageView commonbg;
    /**
     * Static handles to the current instance, left pointing at whichever activity last set them.
     */
    public static Context RTXContext;
    public static Activity RTXActivity;
    public ProgressDialog progressDialog;
    public ListView Sportname_list, Event_list, League_list;
    public EditText mSearchSports, mSearchEvent, mSearchLeauge;
    /**
     * The tmp* lists hold fetched rows for the matching adapters below.
     */
    public ArrayList<ChannelPortal> tmpchannel;
    public ArrayList<SportPortal> tmpSportname;
    public ArrayList<LeaguesPortal> tmpLeaguesname;
    public ArrayList<EventPortal> tmpEventname;
    public ArrayList<TVEventPortal> tmpTVEventname;
    public ChannelAdapter channelAdapter;
    public SportNameAdapter sportAdapter;
    public TVEventAdapter tvEventAdapter;
    public LeaguesAdapter leaguesAdapter;
    public EventAdapter eventAdapter;
    public RelativeLayout leaguepanel;

    public TextView legName, legSport, legSeason, mLoading;
    public RelativeLayout mNoevent;
    public ImageView legLogo;
    public RelativeLayout mLoadlayout;
    //.........................start easy sport
    private long backPressedTime;
    private Toast backToast;

    /**
     * Exit needs two back presses within 2000 ms. The first press only shows a toast and records
     * the time.
     */
    @Override
    public void onBackPressed() {
        // backPressedTime starts at 0, so the very first press always takes the toast branch. That
        // branch also sets backToast before the cancel can run.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel();
            super.onBackPressed();
            return;
        } else {
            backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
            backToast.show();
        }
        // Only the first press of a pair reaches here, because the exit branch returns early.
        backPressedTime = System.currentTimeMillis();
    }

    ///.................................end easy sport
    @SuppressLint({"MissingInflatedId", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtx_sport);
        RTXContext = this;
        RTXActivity = this;
        installID();
        FavoritesManager.loadFavorites(this);
        Sportname_list.post(new RTXSport$16(this));
    }

    public void installID() {
        commonbg = findViewById(R.id.commonbg);
        Sportname_list = findViewById(R.id.Sportname_list);
        Event_list = findViewById(R.id.Event_list);
        League_list = findViewById(R.id.League_list);
        mSearchSports = findViewById(R.id.mSearchSports);
        mSearchEvent = findViewById(R.id.mSearchEvent);
        mSearchLeauge = findViewById(R.id.mSearchLeauge);
        leaguepanel = findViewById(R.id.leaguepanel);
        legName = findViewById(R.id.legName);
        legSport = findViewById(R.id.legSport);
        legSeason = findViewById(R.id.legSeason);
        legLogo = findViewById(R.id.legLogo);
        mLoading = findViewById(R.id.mLoading);
        mNoevent = findViewById(R.id.mNoevent);
        mLoadlayout = findViewById(R.id.mLoadlayout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sport_loading));
        progressDialog.setCancelable(false);

        tmpSportname = new ArrayList<>();
        tmpLeaguesname = new ArrayList<>();
        tmpEventname = new ArrayList<>();
        sportAdapter = new SportNameAdapter(this, tmpSportname);
        leaguesAdapter = new LeaguesAdapter(this, tmpLeaguesname);
        eventAdapter = new EventAdapter(this, tmpEventname);
        Sportname_list.setAdapter(sportAdapter);
        League_list.setAdapter(leaguesAdapter);
        Event_list.setAdapter(eventAdapter);
        Sportname_list.setOnItemClickListener(new RTXSport$11(this));
        League_list.setOnItemClickListener(new RTXSport$12(this));
        League_list.setOnItemLongClickListener(new RTXSport$13(this));
        Event_list.setOnItemClickListener(new RTXSport$14(this));
        mSearchSports.addTextChangedListener(new RTXSport$1(this));
        mSearchEvent.addTextChangedListener(new RTXSport$2(this));
        mSearchLeauge.addTextChangedListener(new RTXSport$3(this));
    }

    private void showLoadingDialog() {
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //tv events
    public void GrabTVevent() {
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        new SportsAsyncTask(api.events_tv, new RTXSport$8(this)).execute();
    }

    /**
     * The four strings are passed on to the fetch callback so they can be shown with the channels
     * it returns.
     */
    public void Grabchannel(int i, String kEventname, String kEventleague, String kDateandtime, String kThumURL) {
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        new SportsAsyncTask(api.lookup_tv + i, new RTXSport$9(this, kDateandtime, kEventleague, kEventname, kThumURL)).execute();
    }



    //sports name
    public void setupSportname() {
        sportAdapter.updatesports(tmpSportname);
    }

    public void Grab() {
        showLoadingDialog();
        new SportsAsyncTask(api.all_sports, new RTXSport$4(this)).execute();
    }

    // leagues
    public void setupLeaguename() {
        hideLoadingDialog();
        leaguesAdapter.setSelectedPosition(-1);
        leaguesAdapter.updateLeagues(tmpLeaguesname);
    }

    public void Grableagus() {
        new SportsAsyncTask(api.all_leagues, new RTXSport$5(this)).execute();
    }

    /**
     * The index selects the league row to look up.
     */
    public void leaugelook(int i) {
        new SportsAsyncTask(api.lookup_league + leaguesAdapter.getItem(i).getidLeague(), new RTXSport$7(this, i)).execute();
    }

    public void Grabhotleagus() {
        new SportsAsyncTask(api.hot_league, new RTXSport$6(this)).execute();
    }




    //event initlize
    public void setupEventename() {
        loadingbalance("", View.GONE);
        Event_list.setAdapter(eventAdapter);
        Event_list.setOnItemClickListener(new RTXSport$14(this));
        eventAdapter.updateEvent(tmpEventname);
        mNoevent.setVisibility(tmpEventname.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The index selects the league whose events are fetched.
     */
    public void Grabevent(int i) {
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        new SportsAsyncTask(api.events_nextleague + leaguesAdapter.getItem(i).getidLeague(), new RTXSport$10(this, i)).execute();
    }

    ///default view hot leagues
    public void adddefult() {
        Utilits.Sportname.add(new SportPortal(-1, getString(R.string.sport_all), api.image_allsport, ""));
        Utilits.Sportname.add(new SportPortal(-2, getString(R.string.sport_hot), api.image_hot, ""));
        Utilits.Sportname.add(new SportPortal(-3, getString(R.string.sport_favorites), api.image_favorts, ""));
        Utilits.Sportname.add(new SportPortal(-4, getString(R.string.sport_tv_today), api.image_tv, ""));
        Utilits.Sportname.add(new SportPortal(-5, getString(R.string.sport_calendar), api.image_calander, ""));
    }

    public void loadingbalance(String a, int b) {
        mLoading.setText(a);
        mLoadlayout.setVisibility(b);
    }

}
