package com.renvavo.ibo4k.sport.utilis;

import android.app.Activity;
import android.content.Context;

import com.renvavo.ibo4k.sport.modle.CalanderDatePortal;
import com.renvavo.ibo4k.sport.modle.CanalderEventportal;
import com.renvavo.ibo4k.sport.modle.ChannelAdapter;
import com.renvavo.ibo4k.sport.modle.ChannelPortal;
import com.renvavo.ibo4k.sport.modle.EventPortal;
import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.modle.SportPortal;
import com.renvavo.ibo4k.sport.modle.SportPortalcalander;
import com.renvavo.ibo4k.sport.modle.TVEventPortal;

import java.util.ArrayList;

public class Utilits {


    public static ArrayList<SportPortal> Sportname = new ArrayList<>();
    public static ArrayList<CalanderDatePortal> Calanderdate = new ArrayList<>();
    public static ArrayList<CanalderEventportal> CalandermEvent = new ArrayList<>();
    public static ArrayList<SportPortalcalander> Sportnamecalander = new ArrayList<>();
    public static ArrayList<LeaguesPortal> Leaguesname = new ArrayList<>();
    public static ArrayList<EventPortal> Eventname = new ArrayList<>();
    public static ArrayList<ChannelPortal> Channelname = new ArrayList<>();
    public static ArrayList<TVEventPortal> TVEventname = new ArrayList<>();

    public static String[] convertUTCToLocalDateTime(String utcTimeStr) {
        return null;
    }

    public static String[] convertUTCToLocalDateAndTime(String utcDateTimeString) {
        return null;
    }

    public static String getCurrentDateAndTime() {
        return null;
    }

    public static String[] converttime(String timestr) {
        return null;
    }

    public static void saveData(Activity act, String key, String val) {
    }

    public static String getData(Activity act, String key) {
        return null;
    }

    public static int getIDS(String name, Context context, String layout) {
        return 0;
    }

    public static void openActivitywithoutfinish(Activity activity1, String activity2) {

    }

    public static String getSportname(String data) {
        return null;
    }

    public static void showchannelDialog(Activity activity, ChannelAdapter adapter, String contentTitle, String contentContent, String contentIcon, String ContentName) {

    }

    public static String getSportIconByName(String iconName) {
                return "ic_";
    }

    public static String type_layout = "layout";
    public static String type_ids = "id";
    public static String type_drawable = "drawable";

}
