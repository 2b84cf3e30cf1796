/*
 * Backs a list of TV event rows. Each row shows the event name, an info line of sport plus time,
 * and a logo loaded in the background. A full list and a visible subset are kept: the filter
 * narrows the subset by event name, and updateEvent resets both. The selected index counts within
 * the visible subset and is drawn as the row's activated state. The class also exposes
 * resource-type name constants and a static getIDS that forwards to XUtilits.
 */
package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.twake.XUtilits;
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import java.util.ArrayList;
import java.util.List;

public class TVEventAdapter extends ArrayAdapter<TVEventPortal> {
    /**
     * The rows currently shown. This starts as the same list object as originalEvent.
     */
    private List<TVEventPortal> filteredEvent;
    private List<TVEventPortal> originalEvent;
    /**
     * Defaults to 0, so the first event is activated at first.
     */
    private int selectedPosition;
    /**
     * Resource-type names in the form passed as getIDS's type argument.
     */
    public static String type_drawable="drawable";
    public static String type_layout="layout";
    public static String type_ids="id";

    public TVEventAdapter(Context context, List<TVEventPortal> data) {
        super(context, 0, data);
        this.originalEvent = data;
        this.filteredEvent = data;
    }

    @Override
    public int getCount() {
        return filteredEvent.size();
    }

    @Override
    public TVEventPortal getItem(int position) {
        return filteredEvent.get(position);
    }
    /**
     * Passes all three arguments unchanged to XUtilits.getIDS and returns its result.
     */
    public static int getIDS(String name, Context context, String type){
        return XUtilits.getIDS(name, context, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        TVEventPortal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getkstrEvent());
        // When conversion returns null, the info line uses the item's raw time string. Otherwise
        // it uses the second element of the result, always after the sport and two spaces.
        String[] local = Utilits.convertUTCToLocalDateTime(item.getkstrTimeStamp());
        ((TextView) convertView.findViewById(R.id.rowInfo)).setText(item.getkstrSport() + "  " + (local == null ? item.getkstrTime() : local[1]));
        ImageView icon = convertView.findViewById(R.id.rowIcon);
        // Clears the recycled row's logo so that the previous event's image is not shown while the
        // new one loads.
        icon.setImageDrawable(null);
        // Each bind starts a new loader on the thread pool executor, so logos of visible rows load
        // in parallel.
        new ImageLoader(getContext(), icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getkstrLogo());
        // Recomputed on every bind because recycled views keep their previous activated state.
        convertView.setActivated(position == selectedPosition);
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<TVEventPortal> list = new ArrayList<>();
                // Case-insensitive substring match on the event name only. A null or empty query
                // keeps every event.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (TVEventPortal item : originalEvent) {
                    if (item.getkstrEvent().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The selected index is not adjusted, so it now indexes the filtered list.
                filteredEvent = (List<TVEventPortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void updateEvent(List<TVEventPortal> latestEvent) {
        // Both lists take the new data, which removes any active filter.
        this.originalEvent = latestEvent;
        this.filteredEvent = latestEvent;
        notifyDataSetChanged();
    }
}
