/*
 * Shows programme guide entries as rows of start time and title in short_epg_mobile_layout.
 * getView takes the entry through getItem and reuses a recycled row's EpgViewHolder from its tag,
 * inflating a new row only when none is given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsato.marglii.R;

import app.model.EpgItem;

import java.util.Vector;

public class EpgArrayAdapter extends ArrayAdapter<EpgItem> {

    public EpgArrayAdapter(Vector<EpgItem> vector, Context context) {
        super(context, R.layout.short_epg_mobile_layout, vector);
    }

    public View getView(int i, View view, ViewGroup parentGroup) {
        EpgItem epgEntry;
        EpgViewHolder rowHolder;
        epgEntry = getItem(i);
        if (view == null) {
            rowHolder = new EpgViewHolder();
            // The inflater comes from getContext, so any Context works here, not only an Activity.
            LayoutInflater rowInflater = LayoutInflater.from(getContext());
            view = rowInflater.inflate(R.layout.short_epg_mobile_layout, parentGroup, false);
            rowHolder.timeView = (TextView) view.findViewById(R.id.prog_time);
            rowHolder.nameView = (TextView) view.findViewById(R.id.prog_name);
            view.setTag(rowHolder);
        } else {
            rowHolder = (EpgViewHolder) view.getTag();
        }
        // Appending to "" converts time to a String whatever its type, so a null time shows as
        // "null".
        rowHolder.timeView.setText((new StringBuilder()).append("").append(epgEntry.time).toString());
        rowHolder.nameView.setText(epgEntry.title);
        return view;
    }

    public static final class EpgViewHolder {

        public TextView timeView;
        public TextView nameView;
    }
}
