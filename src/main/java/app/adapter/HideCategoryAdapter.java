package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsato.marglii.R;

import java.util.Vector;

import app.callbacks.AppSettings;
import storage.BlockListStore;

/**
 * Category rows of the hide screens. Each row shows the name and whether the category is hidden
 * for the current user: the phone row as cat_img ("allowit"/"lockit"), the TV row as a checked
 * (shown) or unchecked (hidden) cat_checkbox. The row click listeners toggle these marks.
 */
public class HideCategoryAdapter extends BaseAdapter {
    public Context context;
    public Vector<String> names;
    public String table;
    public int rowLayout;
    public BlockListStore blockStore;

    public HideCategoryAdapter(Context context, Vector<String> names, String type, int rowLayout) {
        this.context = context;
        this.names = names;
        // Any type other than "live" or "vod" maps to seriesptable, unknown types included.
        this.table = type.equals("live") ? "catptable" : type.equals("vod") ? "movieptable" : "seriesptable";
        this.rowLayout = rowLayout;
        this.blockStore = new BlockListStore(context);
    }

    public int getCount() {
        return names.size();
    }

    public Object getItem(int position) {
        return names.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row in the layout this adapter was
        // given.
        View row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        String name = names.get(position);
        // Keys join lastUser and the name with no separator: user "u1" and category "Kids" give
        // "u1Kids". The block list is loaded again for each row.
        boolean blocked = blockStore.loadBlockList(table).contains(AppSettings.lastUser + name);
        TextView nameView = (TextView) row.findViewById(R.id.cat_name);
        // Each of the three views is optional, so a row layout may hold any of them.
        if (nameView != null) {
            nameView.setText(name);
        }
        ImageView image = (ImageView) row.findViewById(R.id.cat_img);
        if (image != null) {
            image.setContentDescription(blocked ? "lockit" : "allowit");
            image.setBackgroundResource(blocked ? R.drawable.lock_pic : R.drawable.allow_pic);
        }
        CheckBox box = (CheckBox) row.findViewById(R.id.cat_checkbox);
        if (box != null) {
            box.setText(name);
            box.setChecked(!blocked);
        }
        return row;
    }
}
