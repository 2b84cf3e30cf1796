/*
 * Shows a sports calendar: a strip of 14 dates starting today, a list of sports from the feed, and
 * the events for the selected sport and date. onCreate builds the dates locally, then fetches the
 * sports; that callback sets up the sport list and asks for events, and each sport or date click
 * asks again. The event URL and the no-event text are built from both adapters' selected rows, so
 * the date adapter must exist before any event request. Replies land in static Utilits lists and
 * are copied into tmp fields for fresh adapters.
 */
package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.api;
import com.renvavo.ibo4k.sport.modle.CalanderDateAdapter;
import com.renvavo.ibo4k.sport.modle.CalanderDatePortal;
import com.renvavo.ibo4k.sport.modle.CalanderEventAdapter;
import com.renvavo.ibo4k.sport.modle.CanalderEventportal;
import com.renvavo.ibo4k.sport.modle.SportNameAdapterCalander;
import com.renvavo.ibo4k.sport.modle.SportPortalcalander;
import com.renvavo.ibo4k.sport.task.SportsAsyncTask;
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("ALL")
public class RTXSportCalander extends Activity {
    public ListView mSportList, mDatelist, mEventlist;
    public ImageView commonbg;
    public RelativeLayout mNoEvent, mNamePanel;
    public TextView mNoeventText;

    public ArrayList<CalanderDatePortal> tmpCalanderdate;
    public ArrayList<CanalderEventportal> tmpCalanderdateevent;
    public ArrayList<SportPortalcalander> tmpSportname;

    public CalanderDateAdapter calanderDateAdapter;
    public CalanderEventAdapter calanderEventAdapter;
    public SportNameAdapterCalander sportAdaptercalander;


    /**
     * Set once in Grabdate; every date in the strip is an offset from this snapshot.
     */
    public Calendar calendar;
    public SimpleDateFormat sdf;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtx_sport_calander);
        installID();
        // Must come before Grab, because the event request reads calanderDateAdapter, which
        // setupdate creates.
        Grabdate();
        Grab();
    }

    public void installID() {
        mSportList = findViewById(R.id.mSportList);
        mDatelist = findViewById(R.id.mDatelist);
        mEventlist = findViewById(R.id.mEventlist);
        commonbg = findViewById(R.id.commonbg);
        mNoEvent = findViewById(R.id.mNoEvent);
        mNamePanel = findViewById(R.id.mNamePanel);
        mNoeventText = findViewById(R.id.mNoeventText);
    }

    public String calanderlink() {
        // Built from the selected date row and the selected sport's name; e.g. date row 2 gives
        // the date two days after the snapshot as "d", and the sport name passed through
        // Utilits.getSportname gives "s".
        return api.calander_event + "?d=" + getcalanderdata(calanderDateAdapter.getSelectedPosition())
                + "&s=" + Utilits.getSportname(sportAdaptercalander.getItem(sportAdaptercalander.getSelectedPosition()).getSportname());
    }


    //sports name
    public void setupSportname() {
        // A new adapter is built each time sports load, replacing any earlier one.
        sportAdaptercalander = new SportNameAdapterCalander(this, tmpSportname);
        mSportList.setAdapter(sportAdaptercalander);
        mSportList.setOnItemClickListener(new CalendarSportClickListener(this));
    }

    public void Grab() {
        new SportsAsyncTask(api.all_sports, new CalendarSportsListener(this)).execute();
    }


    //  date
    public void setupdate() {
        calanderDateAdapter = new CalanderDateAdapter(this, tmpCalanderdate);
        mDatelist.setAdapter(calanderDateAdapter);
        mDatelist.setOnItemClickListener(new DateClickListener(this));
    }

    public void Grabdate() {
        // The snapshot is taken at this moment, so the strip does not move forward while the
        // screen stays open.
        calendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Utilits.Calanderdate.clear();
        // Fourteen entries, from offset 0 (today) to offset 13.
        for (int i = 0; i < 14; i++) {
            Utilits.Calanderdate.add(new CalanderDatePortal(getcalanderdata(i)));
        }
        tmpCalanderdate = new ArrayList<>(Utilits.Calanderdate);
        setupdate();
    }


    //  event
    public void setupevent() {
        // A new adapter per reply; the event click listener only highlights rows.
        calanderEventAdapter = new CalanderEventAdapter(this, tmpCalanderdateevent);
        mEventlist.setAdapter(calanderEventAdapter);
        mEventlist.setOnItemClickListener(new DayEventClickListener(this));
        // An empty list shows the no-event panel and hides the name panel, and the reverse when
        // events exist.
        boolean none = tmpCalanderdateevent.isEmpty();
        mNoEvent.setVisibility(none ? View.VISIBLE : View.GONE);
        mNamePanel.setVisibility(none ? View.GONE : View.VISIBLE);
        // The message is set on every reply, naming the selected sport and date, even when it
        // stays hidden.
        mNoeventText.setText(getString(R.string.sport_no_events_day,
                sportAdaptercalander.getItem(sportAdaptercalander.getSelectedPosition()).getSportname(),
                getcalanderdata(calanderDateAdapter.getSelectedPosition())));
    }

    public void GrabEvent() {
        // Returns when no sports loaded, since calanderlink reads the selected sport item.
        if (sportAdaptercalander.isEmpty()) {
            return;
        }
        new SportsAsyncTask(calanderlink(), new DayEventsListener(this)).execute();
    }


    public String getcalanderdata(int position) {
        // Works on a clone so the base snapshot is never shifted; add rolls over month ends, e.g.
        // day 30 of a 31-day month plus 3 gives day 2 of the next month.
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DAY_OF_MONTH, position);
        return sdf.format(day.getTime());
    }

    private static class CalendarSportsListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSportCalander calendarScreen;

        CalendarSportsListener(RTXSportCalander calendarScreen) {
            this.calendarScreen = calendarScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Cleared first, so a failed reply leaves an empty sport list and GrabEvent then
            // returns.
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
            calendarScreen.tmpSportname = new ArrayList<>(Utilits.Sportnamecalander);
            calendarScreen.setupSportname();
            // Requests events for the starting selections once the sport adapter exists.
            calendarScreen.GrabEvent();
        }
    }

    private static class DayEventsListener implements SportsAsyncTask.OnTaskCompleted {
        final RTXSportCalander calendarScreen;

        DayEventsListener(RTXSportCalander calendarScreen) {
            this.calendarScreen = calendarScreen;
        }

        @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
        public void onTaskCompleted(String response) {
            // Cleared first, so a day with no events shows the no-event panel.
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
            // Copies the shared list before building the event adapter.
            calendarScreen.tmpCalanderdateevent = new ArrayList<>(Utilits.CalandermEvent);
            calendarScreen.setupevent();
        }
    }

    private static class CalendarSportClickListener implements AdapterView.OnItemClickListener {
        final RTXSportCalander calendarScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            calendarScreen.sportAdaptercalander.setSelectedPosition(position);
            // The background changes to the chosen sport's thumbnail before its events are
            // requested.
            new ImageLoader(calendarScreen, calendarScreen.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, calendarScreen.sportAdaptercalander.getItem(position).getSportthumb());
            calendarScreen.GrabEvent();
        }

        CalendarSportClickListener(RTXSportCalander calendarScreen) {
            this.calendarScreen = calendarScreen;
        }
    }

    private static class DateClickListener implements AdapterView.OnItemClickListener {
        final RTXSportCalander calendarScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The new date is stored in the adapter first, because calanderlink reads it from
            // there.
            calendarScreen.calanderDateAdapter.setSelectedPosition(position);
            calendarScreen.GrabEvent();
        }

        DateClickListener(RTXSportCalander calendarScreen) {
            this.calendarScreen = calendarScreen;
        }
    }

    private static class DayEventClickListener implements AdapterView.OnItemClickListener {
        final RTXSportCalander calendarScreen;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only highlights the row; no further action is taken.
            calendarScreen.calanderEventAdapter.setSelectedPosition(position);
        }

        DayEventClickListener(RTXSportCalander calendarScreen) {
            this.calendarScreen = calendarScreen;
        }
    }
}
