/*
 * Backs a list of sports. Each row shows the sport name and an icon. The icon is taken from a
 * bundled drawable chosen by name, or is loaded from the item's remote icon when no drawable is
 * found. A full list and a visible subset are kept: the filter narrows the subset by sport name,
 * and updatesports resets both. The selected index counts within the visible subset and is drawn
 * as the row's activated state.
 */
package com.renvavo.ibo4k.sport.modle;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.utilis.ImageLoader;
import com.renvavo.ibo4k.sport.utilis.Utilits;

import java.util.ArrayList;
import java.util.List;

public class SportNameAdapter extends ArrayAdapter<SportPortal> implements Filterable {
    /**
     * The rows currently shown. This starts as the same list object as originalList.
     */
    private List<SportPortal> filteredList;
    private List<SportPortal> originalList;
    /**
     * Defaults to 0, so the first sport is activated at first.
     */
    private int selectedPosition;

    public SportNameAdapter(Context context, List<SportPortal> data ) {
        super(context,0,  data);
        this.originalList = data;
        this.filteredList = data;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public SportPortal getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        SportPortal item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getSportname());
        ImageView icon = convertView.findViewById(R.id.rowIcon);
        // Maps the sport name to a drawable name and looks up its resource id. A result of 0 is
        // treated as no bundled icon.
        int res = Utilits.getIDS(Utilits.getSportIconByName(item.getSportname()), getContext(), Utilits.type_drawable);
        // Applying the id before any async load also replaces whatever image a recycled row still
        // showed.
        icon.setImageResource(res);
        // Only when no bundled drawable exists is the item's icon fetched in the background on the
        // shared thread pool.
        if (res == 0) {
            new ImageLoader(getContext(), icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getSporticon());
        }
        // Recomputed on every bind because recycled rows keep their previous activated state.
        convertView.setActivated(position == selectedPosition);
        return convertView;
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
                List<SportPortal> list = new ArrayList<>();
                // Case-insensitive substring match on the sport name. A null or empty query keeps
                // every sport.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (SportPortal item : originalList) {
                    if (item.getSportname().toLowerCase().contains(query)) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The selected index is not remapped after filtering.
                filteredList = (List<SportPortal>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public  void updatesports(List<SportPortal> latestsport){
        // Both lists share the new data, so a previously applied filter no longer holds.
        this.originalList = latestsport;
        this.filteredList = latestsport;
        notifyDataSetChanged();
    }
}
