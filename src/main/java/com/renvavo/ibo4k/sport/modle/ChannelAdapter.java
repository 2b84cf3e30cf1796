/*
 * Backs a list of channel rows. Each row shows the channel name, the sport and a logo fetched in
 * the background. A full list and a visible subset are kept. getCount, getItem and getView read
 * the subset, the filter rebuilds it from the full list by channel name, and updateChannel resets
 * both. The selected index counts within the visible subset and is drawn as the row's activated
 * state.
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

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends ArrayAdapter<ChannelPortal> {

    /**
     * The rows currently shown. This starts as the same list object as originalChannel.
     */
    private List <ChannelPortal> filteredChannel;
    private List <ChannelPortal> originalChannel;
    /**
     * Defaults to 0, so the first row is activated until a selection is made.
     */
    private int selectedPosition;

    public ChannelAdapter(Context context, List<ChannelPortal> data) {
        super(context, 0, data);
        this.originalChannel = data;
        this.filteredChannel = data;
    }

    @Override
    public int getCount() {
        return filteredChannel.size();
    }

    @Override
    public ChannelPortal getItem(int position) {
        return filteredChannel.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        ChannelPortal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getMstrChannel());
        ((TextView) convertView.findViewById(R.id.rowInfo)).setText(item.getMstrSport());
        ImageView icon = convertView.findViewById(R.id.rowIcon);
        // Clears the recycled row's previous logo so that it does not flash the wrong channel
        // while the new one loads.
        icon.setImageDrawable(null);
        // Runs on the thread pool executor, so each visible row's logo loads in parallel.
        new ImageLoader(getContext(), icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getMstrLogo());
        // Reset on every bind because a recycled view keeps the activated state of the row it
        // showed before.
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
                List<ChannelPortal> list = new ArrayList<>();
                // Only the channel name is searched, case-insensitively. For example, "sky"
                // matches "Sky Sports 1", and an empty or null query keeps every channel.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (ChannelPortal item : originalChannel) {
                    if (item.getMstrChannel().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The selected index is not remapped, so it now points into the filtered rows.
                filteredChannel = (List<ChannelPortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void updateChannel(List<ChannelPortal> latestChannel) {
        // Both lists share the new data, so any earlier filter is dropped and all channels show.
        this.originalChannel = latestChannel;
        this.filteredChannel = latestChannel;
        notifyDataSetChanged();
    }
}
