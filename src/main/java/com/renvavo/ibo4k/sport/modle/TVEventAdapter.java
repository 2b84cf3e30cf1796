package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Adapter for TVEventPortal rows. Layout resource 0 means no base inflation, so rows come from
 * getView.
 */
public class TVEventAdapter extends ArrayAdapter<TVEventPortal> {
    private List<TVEventPortal> filteredEvent;
    private List<TVEventPortal> originalEvent;
    private int selectedPosition;
    /**
     * These strings match the Android resource type names for drawable, layout and id resources,
     * and are meant to be passed as the type argument of getIDS.
     */
    public static String type_drawable="drawable";
    public static String type_layout="layout";
    public static String type_ids="id";

    public TVEventAdapter(Context context, List<TVEventPortal> data) {
        super(context, 0, data);
    }
    public static int getIDS(String name, Context context, String type){
        return 0;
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
        // performFiltering runs on a worker thread and publishResults on the UI thread; only the
        // latter may change what the list displays.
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

    public void updateEvent(List<TVEventPortal> latestEvent) {

    }
}
