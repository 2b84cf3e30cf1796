package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for ChannelPortal rows. It passes layout resource 0 to ArrayAdapter, so it cannot use
 * the default row inflation and getView supplies each view.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelPortal> {

    private List <ChannelPortal> filteredChannel;
    private List <ChannelPortal> originalChannel;
    private int selectedPosition;

    public ChannelAdapter(Context context, List<ChannelPortal> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public int getSelectedPosition() {
        return 0;
    }

    public void setSelectedPosition(int position) {

    }

    @Override
    public Filter getFilter() {
        // Filtering work happens on a background thread, and the results are published on the UI
        // thread, where the list can safely be updated.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }

    public void updateChannel(List<ChannelPortal> latestChannel) {

    }
}
