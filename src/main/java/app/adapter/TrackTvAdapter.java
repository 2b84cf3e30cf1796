/*
 * Lists a channel's tracks as numbered rows for the TV layout item_track. Each row shows a
 * selection icon when the track's selectedIndex matches its position, and rows are recycled
 * through a holder kept in each row's tag.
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

import app.callbacks.ChannelTrack;

import com.lorsato.marglii.R;

import java.util.ArrayList;

public final class TrackTvAdapter extends ArrayAdapter<ChannelTrack> {
    /**
     * Same list object the constructor receives. getView indexes it directly by position.
     */
    public ArrayList<ChannelTrack> tracks;

    public TrackTvAdapter(Context context, ArrayList<ChannelTrack> trackVector) {
        super(context, R.layout.item_track, trackVector);
        this.tracks = trackVector;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChannelTrack track = this.tracks.get(position);
        TrackTvViewHolder holder = null;
        // Only rows without a recycled view are inflated and get a new holder set as their tag.
        if (convertView == null) {
            holder = new TrackTvViewHolder();
            convertView =
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.item_track, parent, false);
            holder.title = convertView.findViewById(R.id.txtTitle);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.sel_track_iv);
            convertView.setTag(holder);

        } else {
            holder = (TrackTvViewHolder) convertView.getTag();
        }
        Log.d("AvAdapterTv", "getView: " + position);
        // Numbering starts at 1, e.g. position 0 named "Stereo" gives "1- Stereo". The icon uses
        // INVISIBLE so an unselected row keeps the icon's space.
        holder.title.setText((position + 1) + "- " + track.name);
        (holder.selectedIcon).setVisibility((track.selectedIndex == position ?
                View.VISIBLE : View.INVISIBLE));

        return convertView;
    }

    /**
     * Cache of the title and icon views for one TV track row.
     */
    public static final class TrackTvViewHolder {
        public TextView title;
        public ImageView selectedIcon;

    }

}
