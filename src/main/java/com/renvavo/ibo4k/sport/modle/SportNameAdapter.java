package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * Adapter for SportPortal rows that can also be filtered. Layout resource 0 means getView supplies
 * every row.
 */
public class SportNameAdapter extends ArrayAdapter<SportPortal> implements Filterable {
    private List<SportPortal> filteredList;
    private List<SportPortal> originalList;
    private int selectedPosition;

    public SportNameAdapter(Context context, List<SportPortal> data ) {
        super(context,0,  data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public int getSelectedPosition(){
        return 0;
    }

    public void setSelectedPosition(int position){

    }


    @Override
    public Filter getFilter(){
        // performFiltering runs on a worker thread, so it should only compute results; list
        // changes belong in publishResults on the UI thread.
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

    public  void updatesports(List<SportPortal> latestsport){

    }
}
