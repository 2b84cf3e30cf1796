package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for EventPortal rows. Layout resource 0 means no default inflation, so every row view
 * comes from getView.
 */
public class EventAdapter extends ArrayAdapter<EventPortal> {
    private List<EventPortal> filteredEvent;
    private List<EventPortal> originalEvent;
    private int selectedPosition;

    public EventAdapter(Context context, List<EventPortal> data) {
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
        // performFiltering is called on a worker thread; publishResults is called on the UI thread
        // and is the place to change the list.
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

    public void updateEvent(List<EventPortal> latestEvent) {

    }
}
