/*
 * Backs a list of event rows that use their own row layout, with a name, a league, a time and two
 * team images. Each bind fills the texts, formats the UTC timestamp into local date and time, and
 * starts two background image loads. A full list and a visible subset are kept: the filter narrows
 * the subset by event name, and updateEvent resets both. The selected index counts within the
 * visible subset and is drawn as the row's activated state.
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
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends ArrayAdapter<EventPortal> {
    private List<EventPortal> filteredEvent;
    /**
     * The unfiltered source that every filter pass reads from.
     */
    private List<EventPortal> originalEvent;
    /**
     * Defaults to 0, so the first row is activated at first.
     */
    private int selectedPosition;

    public EventAdapter(Context context, List<EventPortal> data) {
        super(context, 0, data);
        this.originalEvent = data;
        this.filteredEvent = data;
    }

    @Override
    public int getCount() {
        return filteredEvent.size();
    }

    @Override
    public EventPortal getItem(int position) {
        return filteredEvent.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This layout has rowTime, rowHome and rowAway views, which the other adapters' shared
            // row layout does not use here.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_event_row, parent, false);
        }
        EventPortal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getMstrEvent());
        ((TextView) convertView.findViewById(R.id.rowInfo)).setText(item.getMstrLeague());
        // If the conversion yields null, the time field falls back to the raw event date.
        // Otherwise it shows the first and second elements of the result joined by one space.
        String[] local = Utilits.convertUTCToLocalDateTime(item.getMstrTimestamp());
        ((TextView) convertView.findViewById(R.id.rowTime)).setText(local == null ? item.getMdateEvent() : local[0] + " " + local[1]);
        ImageView home = convertView.findViewById(R.id.rowHome);
        // Each image is cleared before its load starts so that a recycled row does not briefly
        // show the previous event's teams.
        home.setImageDrawable(null);
        // The home image loads from getMHomeTeamBadge and the away image from getmAwaylogo. Both
        // run on the shared thread pool, so each row starts two parallel loads.
        new ImageLoader(getContext(), home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getMHomeTeamBadge());
        ImageView away = convertView.findViewById(R.id.rowAway);
        away.setImageDrawable(null);
        new ImageLoader(getContext(), away).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getmAwaylogo());
        // Reset on every bind because recycled rows keep the activated state they had before.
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
                List<EventPortal> list = new ArrayList<>();
                // Case-insensitive substring match on the event name. A null or empty query keeps
                // every event.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (EventPortal item : originalEvent) {
                    if (item.getMstrEvent().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // selectedPosition is left unchanged and now indexes the filtered list.
                filteredEvent = (List<EventPortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void updateEvent(List<EventPortal> latestEvent) {
        // Both lists take the new data, which clears any active filter.
        this.originalEvent = latestEvent;
        this.filteredEvent = latestEvent;
        notifyDataSetChanged();
    }
}
