package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.renvavo.ibo4k.sport.utilis.Utilits;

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
     * Calendar and format are kept together to build the date entries.
     */
    public Calendar calendar;
    public SimpleDateFormat sdf;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtx_sport_calander);
        installID();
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

    /**
     * Returns the request link for the calendar events.
     */
    public String calanderlink() {
        return api.calander_event + "?d=" + getcalanderdata(calanderDateAdapter.getSelectedPosition())
                + "&s=" + Utilits.getSportname(sportAdaptercalander.getItem(sportAdaptercalander.getSelectedPosition()).getSportname());
    }


    //sports name
    public void setupSportname() {
        sportAdaptercalander = new SportNameAdapterCalander(this, tmpSportname);
        mSportList.setAdapter(sportAdaptercalander);
        mSportList.setOnItemClickListener(new RTXSportCalander$3(this));
    }

    public void Grab() {
        new SportsAsyncTask(api.all_sports, new RTXSportCalander$1(this)).execute();
    }


    //  date
    public void setupdate() {
        calanderDateAdapter = new CalanderDateAdapter(this, tmpCalanderdate);
        mDatelist.setAdapter(calanderDateAdapter);
        mDatelist.setOnItemClickListener(new RTXSportCalander$4(this));
    }

    public void Grabdate() {
        calendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Utilits.Calanderdate.clear();
        for (int i = 0; i < 14; i++) {
            Utilits.Calanderdate.add(new CalanderDatePortal(getcalanderdata(i)));
        }
        tmpCalanderdate = new ArrayList<>(Utilits.Calanderdate);
        setupdate();
    }


    //  event
    public void setupevent() {
        calanderEventAdapter = new CalanderEventAdapter(this, tmpCalanderdateevent);
        mEventlist.setAdapter(calanderEventAdapter);
        mEventlist.setOnItemClickListener(new RTXSportCalander$5(this));
        boolean none = tmpCalanderdateevent.isEmpty();
        mNoEvent.setVisibility(none ? View.VISIBLE : View.GONE);
        mNamePanel.setVisibility(none ? View.GONE : View.VISIBLE);
        mNoeventText.setText(getString(R.string.sport_no_events_day,
                sportAdaptercalander.getItem(sportAdaptercalander.getSelectedPosition()).getSportname(),
                getcalanderdata(calanderDateAdapter.getSelectedPosition())));
    }

    public void GrabEvent() {
        if (sportAdaptercalander.isEmpty()) {
            return;
        }
        new SportsAsyncTask(calanderlink(), new RTXSportCalander$2(this)).execute();
    }


    /**
     * Maps a position in the date list to its date string.
     */
    public String getcalanderdata(int postion) {
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DAY_OF_MONTH, postion);
        return sdf.format(day.getTime());
    }
}
