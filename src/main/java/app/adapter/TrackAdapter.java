/*
 * Lists a channel's tracks as numbered rows with a selection icon, built from item_track_box rows
 * with a holder cached in each row's tag. getView reads items from the tracks field, which holds
 * the same list object passed to the constructor.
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

public final class TrackAdapter extends ArrayAdapter<ChannelTrack> {
    /**
     * getView indexes this list directly, so any position asked for must lie within its size.
     */
    public ArrayList<ChannelTrack> tracks;

    public TrackAdapter(Context context, ArrayList<ChannelTrack> trackVector) {
        super(context, R.layout.item_track_box, trackVector);
        this.tracks = trackVector;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChannelTrack track = this.tracks.get(position);
        TrackViewHolder holder = null;
        // A row is inflated and its views found only the first time. Later uses take the holder
        // from the tag.
        if (convertView == null) {
            holder = new TrackViewHolder();
            convertView =
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.item_track_box, parent, false);
            holder.title = convertView.findViewById(R.id.txtTitle);
            holder.selectedIcon = convertView.findViewById(R.id.sel_track_iv);
            convertView.setTag(holder);

        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }
        Log.d("AvAdapter", "getView: " + position);
        // E.g. position 2 with the name "English" reads "3- English". The icon then appears on
        // each row whose own track's selectedIndex equals that row's position.
        holder.title.setText((position + 1) + "- " + track.name);
        (holder.selectedIcon).setVisibility((track.selectedIndex == position ?
                View.VISIBLE : View.INVISIBLE));

        return convertView;
    }

    /**
     * Holds a row's title and selection icon, found once when the row is inflated.
     */
    public static final class TrackViewHolder {
        public TextView title;
        public ImageView selectedIcon;

    }

}
