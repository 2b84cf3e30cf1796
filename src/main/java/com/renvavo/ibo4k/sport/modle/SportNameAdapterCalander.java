package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * Calendar-screen adapter for SportPortalcalander rows, filterable, with layout resource 0, so
 * getView supplies every row.
 */
public class SportNameAdapterCalander extends ArrayAdapter<SportPortalcalander> implements Filterable {
    private List<SportPortalcalander> filteredList;
    private List<SportPortalcalander> originalList;
    private int selectedPosition;

    public SportNameAdapterCalander(Context context, List<SportPortalcalander> data){
        super(context,0,data);
    }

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
        // Filtering runs in the background, and results are applied on the UI thread in
        // publishResults.
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }


    public  void updatesports(List<SportPortalcalander> latestsport){

}
}
