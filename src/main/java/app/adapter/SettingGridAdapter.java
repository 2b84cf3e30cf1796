/*
 * Adapts a vector of setting labels to a grid, one setting_list_grid cell per string, inflated
 * fresh on each getView call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

import java.util.Vector;

public class SettingGridAdapter extends BaseAdapter {

    /**
     * Static, so all instances share it; each constructor overwrites it with the inflater from its
     * own activity.
     */
    public static LayoutInflater inflater = null;
    public SettingActivity activity;
    public Vector<String> items;


    public SettingGridAdapter(SettingActivity activity, Vector<String> vector) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = vector;

    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the boxed position, not the label string stored in items.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call builds a new cell with no parent attached.
        convertView = inflater.inflate(R.layout.setting_list_grid, null);

        TextView settingLabel = (TextView) convertView.findViewById(R.id.textViewsetting);
        settingLabel.setText(items.get(position));

        return convertView;
    }


}
