/*
 * Backs a list of event rows built from CanalderEventportal items. Each row shows the event name,
 * an info line made of the league plus the converted timestamp, and a thumbnail loaded in the
 * background. The adapter keeps a full list and a visible subset: the filter narrows the subset by
 * event name, and updateEvent resets both lists to new data. Selection is an index into the
 * visible subset and is shown through the row's activated state.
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

public class CalanderEventAdapter extends ArrayAdapter<CanalderEventportal> {
    /**
     * The rows currently shown. This starts as the same object as originalEvent and is replaced by
     * the filter or updateEvent.
     */
    private List<CanalderEventportal> filteredEvent;
    private List<CanalderEventportal> originalEvent;
    /**
     * Defaults to 0, so the first visible row is activated at first.
     */
    private int selectedPosition;

    public CalanderEventAdapter(Context context, List<CanalderEventportal> data){
        super(context,0,data);
        this.originalEvent = data;
        this.filteredEvent = data;
    }

    @Override
    public int getCount() {
        return filteredEvent.size();
    }

    @Override
    public CanalderEventportal getItem(int position) {
        return filteredEvent.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        CanalderEventportal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getMstrEvent());
        // When the conversion returns null, the info line shows the league alone. Otherwise it
        // shows the league, two spaces and the second element of the result.
        String[] local = Utilits.convertUTCToLocalDateTime(item.getMstrTimestamp());
        ((TextView) convertView.findViewById(R.id.rowInfo)).setText(item.getMstrLeague() + (local == null ? "" : "  " + local[1]));
        ImageView icon = convertView.findViewById(R.id.rowIcon);
        // The recycled row's previous image is cleared first, so it does not show another item's
        // picture while the new one loads.
        icon.setImageDrawable(null);
        // Each bind starts a fresh loader on the shared thread pool, so several thumbnails load in
        // parallel instead of queuing one at a time.
        new ImageLoader(getContext(), icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getMstrThumb());
        // Reset on every bind because recycled rows keep the activated state of the item they
        // showed before.
        convertView.setActivated(position == selectedPosition);
        return convertView;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter(){
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<CanalderEventportal> list = new ArrayList<>();
                // Case-insensitive substring match on the event name only. A null or empty
                // constraint keeps every event.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (CanalderEventportal item : originalEvent) {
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
                // Replaces the visible subset. The selected index is kept as is and now refers to
                // the filtered rows.
                filteredEvent = (List<CanalderEventportal>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    //update the data
    public void updateEvent(List<CanalderEventportal> latestEvent){
        // Points both lists at the new data, which discards any filter result until filtering runs
        // again.
        this.originalEvent = latestEvent;
        this.filteredEvent = latestEvent;
        notifyDataSetChanged();
    }

}
