package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for CalanderDatePortal items. It is built with layout resource 0, so the base class has
 * no layout of its own to inflate and every row view must come from getView.
 */
public class CalanderDateAdapter extends ArrayAdapter<CalanderDatePortal> {
    private List<CalanderDatePortal> filtereddate;
    private List<CalanderDatePortal> originaDate;
    private int selectedPosition;

    public CalanderDateAdapter(Context context, List<CalanderDatePortal> data ){
        super(context,0, data);
    }

    public View getView(int i, View view, ViewGroup viewGroup){

        return null;
    }

    public int getSelectedPosition(){
        return 0;
    }

    public void setSelectedPosition(int position){

    }


    @Override
    public Filter getFilter(){
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // only publishResults may touch the adapter's views.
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

    //update the date
    public  void updatedatelist(List<CalanderDatePortal> latestList){

    }
}
