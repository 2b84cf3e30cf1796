/*
 * Drives the sport guide and its calendar under Robolectric against the local stub server, whose
 * answers are what every count and name below comes from. Lists fill from background requests, so
 * `waitFor` polls a condition and drains the main looper until it holds. `click` fires an item
 * click and drains the looper once. The favourites test resets `FavoritesManager` between opens,
 * so each new guide must set the manager up again from what it stored.
 */
package com.renvavo.ibo4k.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.activity.RTXSport;
import com.renvavo.ibo4k.sport.activity.RTXSportCalander;
import com.renvavo.ibo4k.sport.modle.ChannelPortal;
import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.utilis.FavoritesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.Stubs;

/** The sport guide and its calendar against the sport stub, pictures included; menu rows come first in the sport list. */
@RunWith(RobolectricTestRunner.class)
public class RTXSportTest {
    /**
     * Row positions in the sport list; they shift if the menu rows or the order of the stub's
     * sports change.
     */
    private static final int FAVOURITES = 2, TV_TODAY = 3, SOCCER = 5;

    @Before
    public void setUp() throws Exception {
        // Starts the server only once per run and points the app's address properties at it, so it
        // must run before any activity is built.
        Stubs.start();
    }

    /**
     * Up to 400 rounds of 10 ms, about four seconds, each running the callbacks the background
     * loads posted to the main thread; the final assert fails the test if the condition never came
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(ListView list, int position) {
        // No row view is passed; the id is simply the position, and idling runs the listener's
        // work at once.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the guide and waits for its default view, the panel's hot leagues. */
    private static RTXSport open() throws InterruptedException {
        RTXSport sport = Robolectric.buildActivity(RTXSport.class).setup().get();
        // Two leagues come from the stub's hot list, and the closed progress dialog shows that
        // loading has ended.
        waitFor(() -> sport.leaguesAdapter.getCount() == 2 && !sport.progressDialog.isShowing());
        return sport;
    }

    @Test
    public void sportsLeaguesAndNextEventsLoadAndSearchesFilter() throws Exception {
        RTXSport sport = open();
        assertEquals("NBA", sport.leaguesAdapter.getItem(1).getNameLeague());
        assertEquals(9, sport.sportAdapter.getCount());
        click(sport.Sportname_list, SOCCER);
        assertEquals(3, sport.leaguesAdapter.getCount());
        click(sport.League_list, 0);
        // Picking a league loads its details and its next events; the stub leaves out past events
        // of that league.
        waitFor(() -> sport.legName.getText().toString().equals("English Premier League") && sport.eventAdapter.getCount() == 2);
        assertEquals("2026-2027", sport.legSeason.getText().toString());
        // Row pictures load on their own, after the row is shown, so the icon is waited for like
        // the league logo.
        ImageView rowIcon = sport.Sportname_list.getChildAt(0).findViewById(R.id.rowIcon);
        waitFor(() -> sport.legLogo.getDrawable() != null && rowIcon.getDrawable() != null);
        assertEquals("Liverpool vs Everton", sport.eventAdapter.getItem(0).getMstrEvent());

        // Each search box filters only its own list, and matching ignores case, as "la liga" finds
        // "Spanish La Liga".
        sport.mSearchLeauge.setText("la liga");
        sport.mSearchSports.setText("hockey");
        sport.mSearchEvent.setText("leeds");
        waitFor(() -> sport.leaguesAdapter.getCount() == 1 && sport.sportAdapter.getCount() == 1 && sport.eventAdapter.getCount() == 1);
        assertEquals("Spanish La Liga", sport.leaguesAdapter.getItem(0).getNameLeague());
        assertEquals("Leeds vs Fulham", sport.eventAdapter.getItem(0).getMstrEvent());
    }

    @Test
    public void favouriteLeagueStaysOnTheNextOpen() throws Exception {
        RTXSport sport = open();
        // A long click on row 1, NBA, adds that league to the favourites.
        sport.League_list.getOnItemLongClickListener().onItemLongClick(sport.League_list, null, 1, 1);
        assertEquals("NBA added to favourites", ShadowToast.getTextOfLatestToast());

        // The reset makes the next open set the manager up again, so NBA must come back from
        // storage.
        FavoritesManager.resetInitialization();
        RTXSport again = open();
        click(again.Sportname_list, FAVOURITES);
        assertEquals(1, again.leaguesAdapter.getCount());
        LeaguesPortal nba = again.leaguesAdapter.getItem(0);
        assertEquals("NBA", nba.getNameLeague());

        // A long click on a league that is already a favourite removes it.
        again.League_list.getOnItemLongClickListener().onItemLongClick(again.League_list, null, 0, 0);
        FavoritesManager.resetInitialization();
        click(open().Sportname_list, FAVOURITES);
        assertEquals(0, FavoritesManager.getFavoriteLeagues().size());
    }

    @Test
    public void todaysTvEventsAndTheChannelsOfAnEvent() throws Exception {
        RTXSport sport = open();
        click(sport.Sportname_list, TV_TODAY);
        // The TV adapter exists only once the today's-TV row is picked, hence the null check.
        waitFor(() -> sport.tvEventAdapter != null && sport.tvEventAdapter.getCount() == 3);
        // That adapter takes the place of the event adapter in the same list.
        assertSame(sport.tvEventAdapter, sport.Event_list.getAdapter());
        assertEquals("Liverpool vs Everton", sport.tvEventAdapter.getItem(0).getkstrEvent());
        assertEquals("Boston Celtics vs Miami Heat", sport.tvEventAdapter.getItem(2).getkstrEvent());

        // Clicking a TV event opens a dialog that lists the channels carrying it.
        click(sport.Event_list, 0);
        waitFor(() -> sport.channelAdapter != null);
        ListAdapter channels = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogList)).getAdapter();
        assertEquals(2, channels.getCount());
        assertEquals("NBC Sports", ((ChannelPortal) channels.getItem(1)).getMstrChannel());
    }

    @Test
    public void calendarShowsTheEventsOfTheChosenDayAndSport() throws Exception {
        RTXSportCalander calendar = Robolectric.buildActivity(RTXSportCalander.class).setup().get();
        // Fourteen days are offered, and item 1 is tomorrow, so the list starts at today.
        assertEquals(14, calendar.calanderDateAdapter.getCount());
        assertEquals(LocalDate.now().plusDays(1).toString(), calendar.calanderDateAdapter.getItem(1).getmDate());
        waitFor(() -> calendar.calanderEventAdapter != null);
        assertEquals("Liverpool vs Everton", calendar.calanderEventAdapter.getItem(0).getMstrEvent());

        click(calendar.mDatelist, 1);
        waitFor(() -> calendar.calanderEventAdapter.getCount() == 2);
        click(calendar.mSportList, 3);
        waitFor(() -> calendar.mNoEvent.getVisibility() == View.VISIBLE);
        // The sport picked before stays chosen when the day changes; the new day has one event of
        // that sport.
        click(calendar.mDatelist, 2);
        waitFor(() -> calendar.calanderEventAdapter.getCount() == 1);
        assertEquals("Chicago Bulls vs Denver Nuggets", calendar.calanderEventAdapter.getItem(0).getMstrEvent());
    }
}
