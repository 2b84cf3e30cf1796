/*
 * Adapts a vector of setting labels to a grid of setting_list_grid_tv cells, one label per cell,
 * building each cell anew in getView.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

import java.util.Vector;

public class SettingGridTvAdapter extends BaseAdapter {
    /**
     * Static field set through the instance in each constructor; the inflater of the most recently
     * built adapter is the one every instance uses.
     */
    public static LayoutInflater inflater = null;
    public SettingActivity activity;
    public Vector<String> items;

    public SettingGridTvAdapter(SettingActivity activity, Vector<String> vector) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        items = vector;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Yields the position, not the string at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, whatever convertView holds.
        convertView = inflater.inflate(R.layout.setting_list_grid_tv, null);
        TextView settingLabel = (TextView) convertView.findViewById(R.id.textViewsetting);
        settingLabel.setText(items.get(position));
        return convertView;
    }

}
