/*
 * Backs a list of date rows, each showing one CalanderDatePortal's date text in the rtx_sport_row
 * layout. The adapter keeps two lists, the full set and the visible subset. getCount, getItem and
 * getView read only the subset, which the filter or updatedatelist replaces as a whole. A selected
 * index, counted within the visible subset, marks one row as activated, and changing it redraws
 * the list.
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

public class CalanderDateAdapter extends ArrayAdapter<CalanderDatePortal> {
    /**
     * The visible rows. This starts as the same list object as originaDate and is later replaced,
     * never edited, by filtering or updatedatelist.
     */
    private List<CalanderDatePortal> filtereddate;
    private List<CalanderDatePortal> originaDate;
    /**
     * Defaults to 0, so the first visible row shows as activated until a selection is set.
     */
    private int selectedPosition;

    public CalanderDateAdapter(Context context, List<CalanderDatePortal> data ){
        super(context,0, data);
        this.originaDate = data;
        this.filtereddate = data;
    }

    @Override
    public int getCount() {
        return filtereddate.size();
    }

    @Override
    public CalanderDatePortal getItem(int position) {
        return filtereddate.get(position);
    }

    public View getView(int i, View view, ViewGroup viewGroup){
        if (view == null) {
            // Inflates only when no recycled row is given, so the text and activated state below
            // must be set on every call.
            view = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, viewGroup, false);
        }
        CalanderDatePortal item = getItem(i);
        ((TextView) view.findViewById(R.id.rowName)).setText(item.getmDate());
        // Recycled rows carry the previous item's activated state, so it is reset here for each
        // position.
        view.setActivated(i == selectedPosition);
        return view;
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
                List<CalanderDatePortal> list = new ArrayList<>();
                // Matching is a case-insensitive substring test. A null or empty query matches
                // every date and yields a new copy of the full list.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (CalanderDatePortal item : originaDate) {
                    if (item.getmDate().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new subset without touching selectedPosition, which from then on
                // indexes the filtered list.
                filtereddate = (List<CalanderDatePortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    //update the date
    public  void updatedatelist(List<CalanderDatePortal> latestList){
        // Both lists now point at the new data, so any active filter is dropped until the filter
        // runs again.
        this.originaDate = latestList;
        this.filtereddate = latestList;
        notifyDataSetChanged();
    }
}
