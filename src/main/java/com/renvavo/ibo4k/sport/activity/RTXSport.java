package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
    protected native void onCreate(Bundle savedInstanceState);

    public native void installID();

    private native void showLoadingDialog();

    private native void hideLoadingDialog();

    //tv events
    public native void GrabTVevent();

    /**
     * The four strings are passed on to the fetch callback so they can be shown with the channels
     * it returns.
     */
    public native void Grabchannel(int i, String kEventname, String kEventleague, String kDateandtime, String kThumURL);



    //sports name
    public native void setupSportname();

    public native void Grab();

    // leagues
    public native void setupLeaguename();

    public native void Grableagus();

    /**
     * The index selects the league row to look up.
     */
    public native void leaugelook(int i);

    public native void Grabhotleagus();




    //event initlize
    public native void setupEventename();

    /**
     * The index selects the league whose events are fetched.
     */
    public native void Grabevent(int i);

    ///default view hot leagues
    public native void adddefult();

    public native void loadingbalance(String a, int b);

}
