/*
 * Static helpers shared by the sports screens. They include public lists of loaded sport, league,
 * event, channel and calendar data, and conversion of UTC time strings to the device's local date
 * and time. There is also a channel dialog builder and a set of pass-throughs to XUtilits. The
 * date helpers all funnel into convertUTCToLocalDateTime, which does the parsing.
 */
package com.renvavo.ibo4k.sport.utilis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.twake.XUtilits;

import com.renvavo.ibo4k.sport.modle.CalanderDatePortal;
import com.renvavo.ibo4k.sport.modle.CanalderEventportal;
import com.renvavo.ibo4k.sport.modle.ChannelAdapter;
import com.renvavo.ibo4k.sport.modle.ChannelPortal;
import com.renvavo.ibo4k.sport.modle.EventPortal;
import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.modle.SportPortal;
import com.renvavo.ibo4k.sport.modle.SportPortalcalander;
import com.renvavo.ibo4k.sport.modle.TVEventPortal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utilits {


    /**
     * Mutable shared lists that any class can read or replace. Nothing in this class fills or
     * clears them.
     */
    public static ArrayList<SportPortal> Sportname = new ArrayList<>();
    public static ArrayList<CalanderDatePortal> Calanderdate = new ArrayList<>();
    public static ArrayList<CanalderEventportal> CalandermEvent = new ArrayList<>();
    public static ArrayList<SportPortalcalander> Sportnamecalander = new ArrayList<>();
    public static ArrayList<LeaguesPortal> Leaguesname = new ArrayList<>();
    public static ArrayList<EventPortal> Eventname = new ArrayList<>();
    public static ArrayList<ChannelPortal> Channelname = new ArrayList<>();
    public static ArrayList<TVEventPortal> TVEventname = new ArrayList<>();

    /**
     * Turns a UTC timestamp such as "2024-05-04T14:00:00" into the local date and time
     * ({"yyyy-MM-dd", "HH:mm"}), or null when it can't be read.
     */
    public static String[] convertUTCToLocalDateTime(String utcTimeStr) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Only the first 19 characters are parsed, so a trailing part such as "+00:00" or
            // ".000Z" is dropped. Shorter or null input throws and ends up as null. Output uses
            // the device's default time zone, so "...T14:00:00" in a UTC+2 zone gives "16:00".
            Date date = utc.parse(utcTimeStr.substring(0, 19));
            return new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date), new SimpleDateFormat("HH:mm", Locale.US).format(date)};
        } catch (Exception e) {
            return null;
        }
    }

    public static String[] convertUTCToLocalDateAndTime(String utcDateTimeString) {
        // Every space becomes T, so "yyyy-MM-dd HH:mm:ss" is accepted. A null argument throws here
        // instead of returning null.
        return convertUTCToLocalDateTime(utcDateTimeString.replace(' ', 'T'));
    }

    public static String getCurrentDateAndTime() {
        // Today's date in the device's time zone, with no time part.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String[] converttime(String timestr) {
        // Prefixes today's local date to a UTC clock time. timestr needs seconds, as in
        // "14:00:00", because "14:00" leaves fewer than 19 characters and yields null.
        return convertUTCToLocalDateTime(getCurrentDateAndTime() + "T" + timestr);
    }

    public static void saveData(Activity act, String key, String val) {
        XUtilits.saveData(act, key, val);
    }

    public static String getData(Activity act, String key) {
        return XUtilits.getData(act, key);
    }

    public static int getIDS(String name, Context context, String type) {
        return XUtilits.getIDS(name, context, type);
    }

    public static void openActivitywithoutfinish(Activity activity, String className) {
        XUtilits.openActivitywithoutfinish(activity, className);
    }

    /**
     * The sport name as a query value ("Ice Hockey" -> "Ice%20Hockey").
     */
    public static String getSportname(String data) {
        return Uri.encode(data);
    }

    public static void showchannelDialog(Activity activity, ChannelAdapter adapter, String contentTitle, String contentContent, String contentIcon, String contentName) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rtx_sport_channel_dialog);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(contentTitle);
        ((TextView) dialog.findViewById(R.id.dialogContent)).setText(contentContent);
        ((TextView) dialog.findViewById(R.id.dialogName)).setText(contentName);
        // The icon loads on the shared thread pool, so it doesn't wait behind tasks started with
        // execute(). The dialog shows at once and the image appears when it is ready.
        new ImageLoader(activity, (ImageView) dialog.findViewById(R.id.dialogIcon)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentIcon);
        ((ListView) dialog.findViewById(R.id.dialogList)).setAdapter(adapter);
        dialog.show();
    }

    public static String getSportIconByName(String iconName) {
        // Lowercases the name and swaps spaces for underscores, so "Ice Hockey" becomes
        // "ic_ice_hockey".
        return "ic_" + iconName.toLowerCase(Locale.US).replace(" ", "_");
    }

    /**
     * Resource type names that can be passed as the type argument of getIDS.
     */
    public static String type_layout = "layout";
    public static String type_ids = "id";
    public static String type_drawable = "drawable";

}
