/*
 * Backs a text-only list of leagues. Each row shows the league name and its sport, with no image
 * loading. A full list and a visible subset are kept. getCount, getItem and getView read the
 * subset, the filter rebuilds it from the full list by league name, and updateLeagues resets both.
 * The selected index counts within the visible subset and is shown through the row's activated
 * state.
 */
package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renvavo.ibo4k.R;

import java.util.ArrayList;
import java.util.List;

public class LeaguesAdapter extends ArrayAdapter<LeaguesPortal> {
    /**
     * The rows currently shown. This starts as the same list object as originalLeagues.
     */
    private List<LeaguesPortal> filteredLeagues;
    private List<LeaguesPortal> originalLeagues;
    /**
     * Defaults to 0, so the first league is activated until one is chosen.
     */
    private int selectedPosition;

    public LeaguesAdapter(Context context, List<LeaguesPortal> data) {
        super(context, 0, data);
        this.originalLeagues = data;
        this.filteredLeagues = data;
    }

    @Override
    public int getCount() {
        return filteredLeagues.size();
    }

    @Override
    public LeaguesPortal getItem(int position) {
        return filteredLeagues.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row, so both texts and the activated state
            // are always set below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        LeaguesPortal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getNameLeague());
        ((TextView) convertView.findViewById(R.id.rowInfo)).setText(item.getSportLeague());
        // Recycled views keep their old activated state, so it is recomputed for each position.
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
                List<LeaguesPortal> list = new ArrayList<>();
                // Case-insensitive substring match on the league name only. A null or empty query
                // keeps every league as a new copy.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (LeaguesPortal item : originalLeagues) {
                    if (item.getNameLeague().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The selection index stays the same and from then on refers to the filtered rows.
                filteredLeagues = (List<LeaguesPortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void updateLeagues(List<LeaguesPortal> latestLeagues) {
        // Both lists point at the new data, so any filter in effect is lost until the filter runs
        // again.
        this.originalLeagues = latestLeagues;
        this.filteredLeagues = latestLeagues;
        notifyDataSetChanged();
    }
}
