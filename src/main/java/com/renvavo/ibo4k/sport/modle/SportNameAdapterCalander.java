/*
 * Backs a list of sports built from SportPortalcalander items. Each row shows the name and an
 * icon, taken from a bundled drawable found by name or else loaded from the item's icon in the
 * background. A full list and a visible subset are kept: the filter narrows the subset by sport
 * name, and updatesports replaces both. The selected index counts within the visible subset and is
 * shown through the row's activated state.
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

public class SportNameAdapterCalander extends ArrayAdapter<SportPortalcalander> implements Filterable {
    /**
     * The rows currently shown. This starts as the same object as originalList and is swapped out
     * by the filter or updatesports.
     */
    private List<SportPortalcalander> filteredList;
    private List<SportPortalcalander> originalList;
    /**
     * Defaults to 0, so the first sport is activated until another is chosen.
     */
    private int selectedPosition;

    public SportNameAdapterCalander(Context context, List<SportPortalcalander> data){
        super(context,0,data);
        this.originalList = data;
        this.filteredList = data;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public SportPortalcalander getItem(int position) {
        return filteredList.get(position);
    }

    /**
     * Overrides ArrayAdapter.getView even without the annotation, so it binds every row.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rtx_sport_row, parent, false);
        }
        SportPortalcalander item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowName)).setText(item.getSportname());
        ImageView icon = convertView.findViewById(R.id.rowIcon);
        // The sport name is mapped to a drawable name and resolved to a resource id. 0 means no
        // bundled icon was found.
        int res = Utilits.getIDS(Utilits.getSportIconByName(item.getSportname()), getContext(), Utilits.type_drawable);
        // Setting the resource first replaces any image left on a recycled row.
        icon.setImageResource(res);
        // The remote icon is fetched only when no bundled drawable matched. For example, a sport
        // with no local icon falls through to its icon URL string.
        if (res == 0) {
            new ImageLoader(getContext(), icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getSporticon());
        }
        // Recycled rows carry their old activated state, so it is reset for each position.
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
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SportPortalcalander> list = new ArrayList<>();
                // Case-insensitive substring match on the sport name. A null or empty constraint
                // keeps every item.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (SportPortalcalander item : originalList) {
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
                // The selection index stays unchanged and now refers to the filtered rows.
                filteredList = (List<SportPortalcalander>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public  void updatesports(List<SportPortalcalander> latestsport){
        // Both lists point to the new data, so any filter result is dropped until filtering runs
        // again.
        this.originalList = latestsport;
        this.filteredList = latestsport;
        notifyDataSetChanged();
    }
}
