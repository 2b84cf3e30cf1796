package com.renvavo.ibo4k.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavo.ibo4k.sport.modle.CalanderDateAdapter;
import com.renvavo.ibo4k.sport.modle.CalanderDatePortal;
import com.renvavo.ibo4k.sport.modle.CalanderEventAdapter;
import com.renvavo.ibo4k.sport.modle.CanalderEventportal;
import com.renvavo.ibo4k.sport.modle.SportNameAdapterCalander;
import com.renvavo.ibo4k.sport.modle.SportPortalcalander;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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
    protected native void onCreate(Bundle savedInstanceState);

    public native void installID();

    /**
     * Returns the request link for the calendar events.
     */
    public native String calanderlink();


    //sports name
    public native void setupSportname();

    public native void Grab();


    //  date
    public native void setupdate();

    public native void Grabdate();


    //  event
    public native void setupevent();

    public native void GrabEvent();


    /**
     * Maps a position in the date list to its date string.
     */
    public native String getcalanderdata(int postion);
}
