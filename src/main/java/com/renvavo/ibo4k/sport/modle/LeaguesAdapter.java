package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for LeaguesPortal rows. Layout resource 0 rules out the base inflation, so getView must
 * build each row.
 */
public class LeaguesAdapter extends ArrayAdapter<LeaguesPortal> {
    private List<LeaguesPortal> filteredLeagues;
    private List<LeaguesPortal> originalLeagues;
    private int selectedPosition;

    public LeaguesAdapter(Context context, List<LeaguesPortal> data) {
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
        // Filtering is split across threads: performFiltering runs in the background and
        // publishResults runs on the UI thread.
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

    public void updateLeagues(List<LeaguesPortal> latestLeagues) {

    }
}
