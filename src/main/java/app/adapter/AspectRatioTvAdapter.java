/*
 * Renders aspect-ratio choices for the TV layout, one numbered row per AspectRatioItem, with rows
 * recycled through a holder kept in each row's tag. The label comes from the item's mode. The tick
 * icon is visible only on a row whose position equals the item's selectedIndex.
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

public final class AspectRatioTvAdapter extends ArrayAdapter<AspectRatioItem> {


    public AspectRatioTvAdapter(Vector<AspectRatioItem> aspectRatioVector, Context context) {
        super(context, R.layout.aspect_ratio_layout_tv, aspectRatioVector);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AspectRatioItem track = getItem(position);
        AspectRatioTvAdapter.AspectRatioTvViewHolder holder = null;
        // Only a fresh row is inflated from aspect_ratio_layout_tv and has its views looked up.
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new AspectRatioTvAdapter.AspectRatioTvViewHolder();
            convertView =
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.aspect_ratio_layout_tv, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.sel_track_iv);
            convertView.setTag(holder);

        } else {
            // Every row inflated here gets a holder tag, so this cast finds one on any recycled
            // row from this adapter.
            holder = (AspectRatioTvAdapter.AspectRatioTvViewHolder) convertView.getTag();
        }


        Log.d("AspectRatioAdapterTv", "getView: " + position);

        // The row number is the position plus one, e.g. position 4 with mode 4 gives "5- Zoom The
        // Screen".
        int rowNumber = position + 1;

        // Each of modes 0 to 4 has its own label. The selection tick after this chain is hidden
        // with INVISIBLE, which keeps the icon's space so labels stay aligned.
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
     * Holds the title and tick views found once per inflated TV row.
     */
    public static final class AspectRatioTvViewHolder {
        public TextView title;
        public ImageView selectedIcon;
    }

}
