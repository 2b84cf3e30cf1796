package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for CanalderEventportal items. Layout resource 0 means the base class inflates nothing,
 * so rows have to be produced in getView.
 */
public class CalanderEventAdapter extends ArrayAdapter<CanalderEventportal> {
    private List<CanalderEventportal> filteredEvent;
    private List<CanalderEventportal> originalEvent;
    private int selectedPosition;

    public CalanderEventAdapter(Context context, List<CanalderEventportal> data){
        super(context,0,data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return null;
    }

    public int getSelectedPosition(){
        return 0;
    }

    public void setSelectedPosition(int position){

    }

    @Override
    public Filter getFilter(){
        // performFiltering runs off the UI thread and publishResults on it, so changes to what the
        // list shows belong in publishResults.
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
    //update the data
    public void updateEvent(List<CanalderEventportal> latestEvent){

    }

}
