/*
 * Renders a list of aspect-ratio choices, one row per AspectRatioItem, using the view-holder
 * pattern so that recycled rows skip inflation and view lookups. getView maps each item's numeric
 * mode to a numbered label. It shows a tick icon on a row only when that item's selectedIndex
 * equals the row's position.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AspectRatioItem;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class AspectRatioAdapter extends ArrayAdapter<AspectRatioItem> {


    public AspectRatioAdapter(Vector<AspectRatioItem> trackVector, Context context) {
        super(context, R.layout.aspect_ratio_layout, trackVector);

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AspectRatioItem track = getItem(position);
        AspectRatioAdapter.AspectRatioViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered. The
        // holder stored as the tag lets later calls reuse those lookups.
        if (convertView == null) {
            holder = new AspectRatioAdapter.AspectRatioViewHolder();
            convertView =
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.aspect_ratio_layout, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.sel_track_iv);
            convertView.setTag(holder);

        } else {
            // A recycled row always carries the holder set above, because every row this adapter
            // creates gets one.
            holder = (AspectRatioAdapter.AspectRatioViewHolder) convertView.getTag();
        }


        Log.d("AspectRatioAdapter", "getView: " + position);

        // Labels are 1-based, so position 0 with mode 2 reads "1- Fixed Height".
        int rowNumber = position + 1;
        // Modes 0 to 4 each map to a fixed label. The icon below uses INVISIBLE rather than GONE,
        // so the space it occupies stays in the row layout whether or not it is ticked.
        if (track.mode == 0) {
            holder.title.setText(rowNumber + "- " + "Fit To Screen");
        } else if (track.mode == 1) {
            holder.title.setText(rowNumber + "- " + "Fixed Width");
        } else if (track.mode == 2) {
            holder.title.setText(rowNumber + "- " + "Fixed Height");
        } else if (track.mode == 3) {
            holder.title.setText(rowNumber + "- " + "Fill The Screen");
        } else if (track.mode == 4) {
            holder.title.setText(rowNumber + "- " + "Zoom The Screen");
        }

        (holder.selectedIcon).setVisibility((track.selectedIndex == position ?
                View.VISIBLE : View.INVISIBLE));

        return convertView;
    }

    /**
     * Caches a row's title and tick views. One instance is attached as the tag of each row this
     * adapter inflates.
     */
    public static final class AspectRatioViewHolder {
        public TextView title;
        public ImageView selectedIcon;
    }


}
