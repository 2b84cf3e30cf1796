package app.model;

import android.util.Base64;

import app.callbacks.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * One programme of a channel's short EPG; start and end are local "HH:mm".
 */
public class EpgItem {
    public String title;
    public String description;
    public String start;
    public String end;
    public String time;

    /**
     * Reads one epg_listings entry: base64 title and description, start and end given in the server's
     * time zone, moved by timeShift milliseconds. Returns null when the entry can't be read.
     */
    public static EpgItem fromJson(JSONObject json, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat,
                                   TimeZone timeZone, SimpleDateFormat dateFormat, SimpleDateFormat timeFormat, long timeShift) {
        try {
            inputFormat.setTimeZone(timeZone);
            // timeShift is added after parsing in the server zone. For example, 3600000 moves
            // 20:00 to 21:00.
            Date start = new Date(inputFormat.parse(json.getString("start")).getTime() + timeShift);
            Date end = new Date(inputFormat.parse(json.getString("end")).getTime() + timeShift);
            EpgItem item = new EpgItem();
            // Invalid base64 throws, so the whole entry is dropped as null.
            item.title = new String(Base64.decode(json.optString("title"), Base64.DEFAULT), StandardCharsets.UTF_8);
            item.description = new String(Base64.decode(json.optString("description"), Base64.DEFAULT), StandardCharsets.UTF_8);
            // Formatted in the format's own zone. fromReply leaves it at the device default, so
            // the times are local.
            item.start = timeFormat.format(start);
            item.end = timeFormat.format(end);
            // For example, "20:00 - 21:30".
            item.time = outputFormat.format(start) + " - " + outputFormat.format(end);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The programmes of a get_short_epg reply, with times in the server zone AppSettings.timeZone.
     */
    public static Vector<EpgItem> fromReply(String reply) throws Exception {
        JSONArray listings = new JSONObject(reply).getJSONArray("epg_listings");
        // One formatter serves as both the output and the time format, since both are "HH:mm".
        // dateFormat is passed as null and fromJson never reads it.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        Vector<EpgItem> items = new Vector<>();
        for (int i = 0; i < listings.length(); i++) {
            // A new input format for each entry, since fromJson sets its zone every call.
            EpgItem item = fromJson(listings.getJSONObject(i), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), clock,
                    TimeZone.getTimeZone(AppSettings.timeZone), null, clock, 0);
            // Unreadable entries are skipped, so positions here may differ from the reply's.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
