/*
 * Builds a three-pane sports browser: a column of sports and menu entries, a column of leagues for
 * the picked entry, and a column of upcoming or televised events, with a channel dialog for a
 * picked event. Startup is a callback chain: onCreate posts a runnable that fetches sports, that
 * listener fetches all leagues, and that one fetches the hot leagues, which fill the league column
 * first. Each fetch goes through SportsAsyncTask with a listener that parses the JSON into a
 * static list on Utilits, copies it into a tmp field and hands that to an adapter. League detail
 * and event replies are dropped when the user has since selected a different league row. Search
 * boxes filter the adapters, and a long press on a league adds it to or removes it from
 * FavoritesManager.
 */
package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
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
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class RTXSport extends Activity {
    public ImageView commonbg;
    /**
     * Static handles to the running screen, set in onCreate before any view is bound.
     */
    public static Context RTXContext;
    public static Activity RTXActivity;
    public ProgressDialog progressDialog;
    public ListView Sportname_list, Event_list, League_list;
    public EditText mSearchSports, mSearchEvent, mSearchLeauge;
    /**
     * The tmp lists are the working copies given to adapters; listeners replace them with fresh
     * copies of the shared Utilits lists rather than editing the shared lists through them.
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

    @Override
    public void onBackPressed() {
        // Exits only when a second press comes within 2000 ms of the last recorded press; e.g. a
        // press at 10000 ms stores 10000, and a press at 11500 ms passes because 12000 > 11500.
        // The field starts at 0, so the first press always takes the else branch.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            // backToast is set by the time this branch can run, because backPressedTime only
            // leaves 0 after a toast has been made.
            backToast.cancel();
            super.onBackPressed();
            return;
        } else {
            backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
            backToast.show();
        }
        // Reached only on the toast path, because the exit path returns first.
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
        // Views and adapters must be bound before the favorites load and the first fetch, since
        // every listener writes into them.
        installID();
        // Favorites are read in before any league can be long-pressed or the favorites entry
        // chosen.
        FavoritesManager.loadFavorites(this);
        // Queues the first fetch on the UI thread through the sports list instead of running it
        // inside onCreate.
        Sportname_list.post(new FirstLoadRunnable(this));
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
        // The blocking, non-cancelable dialog is used only by Grab during startup, and
        // setupLeaguename dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sport_loading));
        progressDialog.setCancelable(false);

        // Adapters start on empty lists; the listeners later push data in through each adapter's
        // update method.
        tmpSportname = new ArrayList<>();
        tmpLeaguesname = new ArrayList<>();
        tmpEventname = new ArrayList<>();
        sportAdapter = new SportNameAdapter(this, tmpSportname);
        leaguesAdapter = new LeaguesAdapter(this, tmpLeaguesname);
        eventAdapter = new EventAdapter(this, tmpEventname);
        Sportname_list.setAdapter(sportAdapter);
        League_list.setAdapter(leaguesAdapter);
        Event_list.setAdapter(eventAdapter);
        Sportname_list.setOnItemClickListener(new SportClickListener(this));
        League_list.setOnItemClickListener(new LeagueClickListener(this));
        League_list.setOnItemLongClickListener(new LeagueLongClickListener(this));
        // setupEventename and TvEventsLoadedListener set this list's adapter and click listener
        // again, because TV events swap in a different adapter.
        Event_list.setOnItemClickListener(new EventClickListener(this));
        mSearchSports.addTextChangedListener(new SportSearchWatcher(this));
        mSearchEvent.addTextChangedListener(new EventSearchWatcher(this));
        mSearchLeauge.addTextChangedListener(new LeagueSearchWatcher(this));
    }

    private void showLoadingDialog() {
        // Skips showing once the activity is finishing, since the dialog needs a live window to
        // attach to.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Dismisses only when showing, so the later calls from setupLeaguename do nothing here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //tv events
    public void GrabTVevent() {
        // Uses the inline loading layout rather than the progress dialog; TvEventsLoadedListener
        // hides it.
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        // The date inside api.events_tv is fixed when the api class is first initialized, not on
        // each call.
        new SportsAsyncTask(api.events_tv, new TvEventsLoadedListener(this)).execute();
    }

    /**
     * The event text arguments are not used in the request; they are carried into the listener so
     * the channel dialog can show them once the lookup returns.
     */
    public void Grabchannel(int idEvent, String kEventname, String kEventleague, String kDateandtime, String kThumURL) {
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        // The URL is lookup_tv plus the id, e.g. id 123 gives a query ending in "?id=123".
        new SportsAsyncTask(api.lookup_tv + idEvent, new ChannelsLoadedListener(this, kDateandtime, kEventleague, kEventname, kThumURL)).execute();
    }



    //sports name
    public void setupSportname() {
        // Pushes the current tmpSportname into the existing adapter instead of creating a new one.
        sportAdapter.updatesports(tmpSportname);
    }

    public void Grab() {
        // First step of the startup chain: sports, then all leagues, then hot leagues.
        showLoadingDialog();
        new SportsAsyncTask(api.all_sports, new SportsLoadedListener(this)).execute();
    }

    // leagues
    public void setupLeaguename() {
        // Ends the startup chain by closing the dialog; later calls find it already hidden.
        hideLoadingDialog();
        // Clearing the selection to -1 also makes any pending detail or event reply for the old
        // list fail its row check, since those rows are 0 or more.
        leaguesAdapter.setSelectedPosition(-1);
        leaguesAdapter.updateLeagues(tmpLeaguesname);
    }

    public void Grableagus() {
        // Fills Utilits.Leaguesname, the full list that the "all" entry and the per-sport filter
        // read from.
        new SportsAsyncTask(api.all_leagues, new LeaguesLoadedListener(this)).execute();
    }

    public void leaugelook(int i) {
        // The league id comes from the adapter's current row i, and the row itself is passed on so
        // the reply can be matched against the selection.
        new SportsAsyncTask(api.lookup_league + leaguesAdapter.getItem(i).getidLeague(), new LeagueDetailsListener(this, i)).execute();
    }

    public void Grabhotleagus() {
        // The reply goes straight into tmpLeaguesname and is not kept in Utilits, so the hot entry
        // fetches it again each time.
        new SportsAsyncTask(api.hot_league, new HotLeaguesLoadedListener(this)).execute();
    }




    //event initlize
    public void setupEventename() {
        // Hides the loading layout that Grabevent showed.
        loadingbalance("", View.GONE);
        // Puts the league event adapter and its click listener back, in case TV events replaced
        // them on this list.
        Event_list.setAdapter(eventAdapter);
        Event_list.setOnItemClickListener(new EventClickListener(this));
        eventAdapter.updateEvent(tmpEventname);
        // Shows the no-event panel when the reply held no events or could not be parsed.
        mNoevent.setVisibility(tmpEventname.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void Grabevent(int i) {
        loadingbalance(getString(R.string.sport_loading), View.VISIBLE);
        // Shows the loading layout; LeagueEventsListener hides it through setupEventename unless
        // its reply is dropped as stale.
        new SportsAsyncTask(api.events_nextleague + leaguesAdapter.getItem(i).getidLeague(), new LeagueEventsListener(this, i)).execute();
    }

    ///default view hot leagues
    public void adddefult() {
        // Adds five menu entries with ids -1 to -5, which SportClickListener switches on. They are
        // added before the feed's sports, so they head the list.
        Utilits.Sportname.add(new SportPortal(-1, getString(R.string.sport_all), api.image_allsport, ""));
        Utilits.Sportname.add(new SportPortal(-2, getString(R.string.sport_hot), api.image_hot, ""));
        Utilits.Sportname.add(new SportPortal(-3, getString(R.string.sport_favorites), api.image_favorts, ""));
        Utilits.Sportname.add(new SportPortal(-4, getString(R.string.sport_tv_today), api.image_tv, ""));
        Utilits.Sportname.add(new SportPortal(-5, getString(R.string.sport_calendar), api.image_calander, ""));
    }

    /**
     * Sets the loading text and shows or hides the loading layout in one call; callers pass an
     * empty string with GONE to hide it.
     */
    public void loadingbalance(String text, int visibility) {
        mLoading.setText(text);
        mLoadlayout.setVisibility(visibility);
    }

    private static class SportSearchWatcher implements TextWatcher {
        final RTXSport sportScreen;

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs the adapter's filter on each text change with the full current text.
            sportScreen.sportAdapter.getFilter().filter(s);
        }

        SportSearchWatcher(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }
    }

    private static class EventSearchWatcher implements TextWatcher {
        final RTXSport sportScreen;

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Filters through whatever adapter Event_list holds at the moment, league events or TV
         * events, by casting it to Filterable, so the box works after the adapter is swapped.
         */
        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((Filterable) sportScreen.Event_list.getAdapter()).getFilter().filter(s);
        }

        EventSearchWatcher(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }
    }

    private static class LeagueSearchWatcher implements TextWatcher {
        final RTXSport sportScreen;

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters the league column on each text change.
            sportScreen.leaguesAdapter.getFilter().filter(s);
        }

        LeagueSearchWatcher(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }
    }

    private static class SportsLoadedListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;

        SportsLoadedListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Menu entries are put back first, so they stay on top even when the feed fails.
            Utilits.Sportname.clear();
            sportScreen.adddefult();
            try {
                // On any parse failure the catch leaves only the menu entries and the loop's
                // partial results, and the chain still goes on.
                JSONArray sports = new JSONObject(response).getJSONArray("sports");
                for (int i = 0; i < sports.length(); i++) {
                    JSONObject o = sports.getJSONObject(i);
                    Utilits.Sportname.add(new SportPortal(o.optInt("idSport"), o.optString("strSport"), o.optString("strSportIconGreen"), o.optString("strSportThumb")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copies the shared list so later edits to Utilits.Sportname do not reach the list
            // given to the adapter.
            sportScreen.tmpSportname = new ArrayList<>(Utilits.Sportname);
            sportScreen.setupSportname();
            // Next step of the startup chain.
            sportScreen.Grableagus();
        }
    }

    private static class LeaguesLoadedListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;

        LeaguesLoadedListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Cleared before parsing, so a failed reply leaves the shared league list empty.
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
            // Always goes on to hot leagues, even after a parse failure, so startup reaches
            // setupLeaguename and the dialog closes.
            sportScreen.Grabhotleagus();
        }
    }

    private static class HotLeaguesLoadedListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;

        HotLeaguesLoadedListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // A fresh list is built here, so a failed reply shows an empty league column.
            sportScreen.tmpLeaguesname = new ArrayList<>();
            try {
                JSONArray leagues = new JSONObject(response).getJSONArray("leagues");
                for (int i = 0; i < leagues.length(); i++) {
                    JSONObject o = leagues.getJSONObject(i);
                    sportScreen.tmpLeaguesname.add(new LeaguesPortal(o.optInt("idLeague"), o.optString("strLeague"), o.optString("strLeagueAlternate"), o.optString("strSport")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the hot leagues and, during startup, closes the loading dialog.
            sportScreen.setupLeaguename();
        }
    }

    private static class LeagueDetailsListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;
        final int leagueRow;

        LeagueDetailsListener(RTXSport sportScreen, int leagueRow) {
            this.sportScreen = sportScreen;
            this.leagueRow = leagueRow;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Drops the reply if another row was selected after this request was sent, or if the
            // selection was reset to -1.
            if (leagueRow != sportScreen.leaguesAdapter.getSelectedPosition()) {
                return;
            }
            try {
                // Only the first league in the array is used; a missing or empty array throws and
                // the catch hides the panel.
                JSONObject league = new JSONObject(response).getJSONArray("leagues").getJSONObject(0);
                sportScreen.legName.setText(league.optString("strLeague"));
                sportScreen.legSport.setText(league.optString("strSport"));
                sportScreen.legSeason.setText(league.optString("strCurrentSeason"));
                // Clears the old badge so it does not stay on screen while the new one loads.
                sportScreen.legLogo.setImageDrawable(null);
                // Image loads use the thread pool executor so they run in parallel rather than
                // waiting behind other AsyncTasks on the default serial executor.
                new ImageLoader(sportScreen, sportScreen.legLogo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, league.optString("strBadge"));
                // The screen background is replaced with the league's fanart.
                new ImageLoader(sportScreen, sportScreen.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, league.optString("strFanart1"));
                sportScreen.leaguepanel.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                sportScreen.leaguepanel.setVisibility(View.GONE);
            }
        }
    }

    private static class TvEventsLoadedListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;

        TvEventsLoadedListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Cleared before parsing, so a failed reply gives an empty list and the no-event
            // panel.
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
            // A new TVEventAdapter is built each time and swapped into Event_list along with its
            // own click listener; setupEventename swaps the league event adapter back.
            sportScreen.tmpTVEventname = new ArrayList<>(Utilits.TVEventname);
            sportScreen.tvEventAdapter = new TVEventAdapter(sportScreen, sportScreen.tmpTVEventname);
            sportScreen.Event_list.setAdapter(sportScreen.tvEventAdapter);
            sportScreen.Event_list.setOnItemClickListener(new TvEventClickListener(sportScreen));
            // No league applies to TV listings, so the league panel is hidden.
            sportScreen.leaguepanel.setVisibility(View.GONE);
            sportScreen.mNoevent.setVisibility(sportScreen.tmpTVEventname.isEmpty() ? View.VISIBLE : View.GONE);
            sportScreen.loadingbalance("", View.GONE);
        }
    }

    private static class ChannelsLoadedListener implements SportsAsyncTask.OnTaskCompleted {
        /**
         * The event details are captured at request time for the dialog title.
         */
        final RTXSport sportScreen;
        final String kDateandtime;
        final String kEventleague;
        final String kEventname;
        final String kThumURL;

        ChannelsLoadedListener(RTXSport sportScreen, String kDateandtime, String kEventleague, String kEventname, String kThumURL) {
            this.sportScreen = sportScreen;
            this.kDateandtime = kDateandtime;
            this.kEventleague = kEventleague;
            this.kEventname = kEventname;
            this.kThumURL = kThumURL;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Cleared first, so a failed or empty reply reaches the toast branch below.
            Utilits.Channelname.clear();
            try {
                JSONArray channels = new JSONObject(response).getJSONArray("tvevent");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject o = channels.getJSONObject(i);
                    Utilits.Channelname.add(new ChannelPortal(o.optInt("idEvent"), o.optString("strChannel"), o.optString("strEvent"), o.optString("strEventThumb"),
                            o.optString("strLogo"), o.optString("strSport"), o.optString("strTimeStamp")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the loading layout before either outcome.
            sportScreen.loadingbalance("", View.GONE);
            // With no channels only a toast is shown and no dialog opens.
            if (Utilits.Channelname.isEmpty()) {
                Toast.makeText(sportScreen, R.string.sport_no_channels, Toast.LENGTH_SHORT).show();
                return;
            }
            // The channel adapter is built over a copy of the shared list and handed to the dialog
            // helper.
            sportScreen.tmpchannel = new ArrayList<>(Utilits.Channelname);
            sportScreen.channelAdapter = new ChannelAdapter(sportScreen, sportScreen.tmpchannel);
            Utilits.showchannelDialog(sportScreen, sportScreen.channelAdapter, kEventname, kDateandtime, kThumURL, kEventleague);
        }
    }

    private static class LeagueEventsListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSport sportScreen;
        final int leagueRow;

        LeagueEventsListener(RTXSport sportScreen, int leagueRow) {
            this.sportScreen = sportScreen;
            this.leagueRow = leagueRow;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Same stale-row check as LeagueDetailsListener; it runs before the clear, so a
            // dropped reply leaves the events on screen untouched.
            if (leagueRow != sportScreen.leaguesAdapter.getSelectedPosition()) {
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
            // The list may be empty here, and setupEventename then shows the no-event panel.
            sportScreen.tmpEventname = new ArrayList<>(Utilits.Eventname);
            sportScreen.setupEventename();
        }
    }

    private static class SportClickListener implements AdapterView.OnItemClickListener {
        final RTXSport sportScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is marked selected before the branch, so menu entries are highlighted too.
            SportPortal sport = sportScreen.sportAdapter.getItem(position);
            sportScreen.sportAdapter.setSelectedPosition(position);
            // Negative ids are the menu entries from adddefult; any other id is a sport from the
            // feed.
            switch (sport.getSportid()) {
                case -1:
                    // All leagues: a copy of the full list fetched at startup.
                    sportScreen.tmpLeaguesname = new ArrayList<>(Utilits.Leaguesname);
                    break;
                case -2:
                    // Returns early because HotLeaguesLoadedListener calls setupLeaguename itself
                    // when the reply arrives.
                    sportScreen.Grabhotleagus();
                    return;
                case -3:
                    // Favorites are copied from FavoritesManager at click time, so a later long
                    // press does not change the list shown until this entry is picked again.
                    sportScreen.tmpLeaguesname = new ArrayList<>(FavoritesManager.getFavoriteLeagues());
                    break;
                case -4:
                    // The league column keeps its current contents; only the event column changes.
                    sportScreen.GrabTVevent();
                    return;
                case -5:
                    // Opens the calendar screen without finishing this one.
                    Utilits.openActivitywithoutfinish(sportScreen, RTXSportCalander.class.getName());
                    return;
                default:
                    // Keeps leagues whose sport text equals the sport's name exactly; e.g. sport
                    // "Soccer" keeps only leagues whose strSport is "Soccer".
                    sportScreen.tmpLeaguesname = new ArrayList<>();
                    for (LeaguesPortal league : Utilits.Leaguesname) {
                        if (sport.getSportname().equals(league.getSportLeague())) {
                            sportScreen.tmpLeaguesname.add(league);
                        }
                    }
                    // The background changes only for real sports, to the sport's thumbnail.
                    new ImageLoader(sportScreen, sportScreen.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sport.getSportthumb());
            }
            // Also resets the league selection to -1.
            sportScreen.setupLeaguename();
        }

        SportClickListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }
    }

    private static class LeagueClickListener implements AdapterView.OnItemClickListener {
        final RTXSport sportScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selection is set before both requests so their replies pass the stale-row check
            // for this row.
            sportScreen.leaguesAdapter.setSelectedPosition(position);
            // League details and its events are fetched in parallel; each reply updates its own
            // part of the screen.
            sportScreen.leaugelook(position);
            sportScreen.Grabevent(position);
        }

        LeagueClickListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }
    }

    private static class LeagueLongClickListener implements AdapterView.OnItemLongClickListener {
        final RTXSport sportScreen;

        LeagueLongClickListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The league is taken from the adapter's current row, so a filtered list still toggles
            // the league shown.
            LeaguesPortal league = sportScreen.leaguesAdapter.getItem(position);
            if (FavoritesManager.isFavoriteLeague(league)) {
                FavoritesManager.removeFavoriteLeague(sportScreen, league);
                Toast.makeText(sportScreen, sportScreen.getString(R.string.sport_fav_removed, league.getNameLeague()), Toast.LENGTH_SHORT).show();
            } else {
                FavoritesManager.addFavoriteLeague(sportScreen, league);
                Toast.makeText(sportScreen, sportScreen.getString(R.string.sport_fav_added, league.getNameLeague()), Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }

    private static class EventClickListener implements AdapterView.OnItemClickListener {
        final RTXSport sportScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EventPortal event = sportScreen.eventAdapter.getItem(position);
            sportScreen.eventAdapter.setSelectedPosition(position);
            // The event's league is shown in the dialog, and its date and its thumbnail go along
            // as the time and image.
            sportScreen.Grabchannel(event.getMidEvent(), event.getMstrEvent(), event.getMstrLeague(), event.getMdateEvent(), event.getMstrThumb());
        }

        EventClickListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }
    }

    private static class TvEventClickListener implements AdapterView.OnItemClickListener {
        final RTXSport sportScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TVEventPortal event = sportScreen.tvEventAdapter.getItem(position);
            sportScreen.tvEventAdapter.setSelectedPosition(position);
            // TV events have no league, so the sport fills that slot, and the date and time are
            // joined with one space.
            sportScreen.Grabchannel(event.getkidEvent(), event.getkstrEvent(), event.getkstrSport(), event.getkdateEvent() + " " + event.getkstrTime(), event.getkstrEventThumb());
        }

        TvEventClickListener(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }
    }

    private static class FirstLoadRunnable implements Runnable {
        final RTXSport sportScreen;

        FirstLoadRunnable(RTXSport sportScreen) {
            this.sportScreen = sportScreen;
        }

        @Override
        public void run() {
            // Starts the chain from Grab once the posted runnable runs.
            sportScreen.Grab();
        }
    }
}
