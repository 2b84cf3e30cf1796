/*
 * Binds a vector of ChannelItem rows into list rows showing a logo, name, number, epg line,
 * progress bar and favourite marker. getView either reuses a recycled row through the
 * ChannelViewHolder kept in its tag or inflates a new row, then fills each view from the item at
 * that position. The favourite marker is matched by channel name against the static
 * ChannelStore.favorites list, and only after a constructor has set the static
 * sharedFavoriteStore.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callbacks.ChannelStore;
import com.bumptech.glide.Glide;

import com.lorsato.marglii.R;

import model.ChannelItem;

import java.util.Vector;

import db.FavoriteStore;

public class ChannelEpgArrayAdapter extends ArrayAdapter<ChannelItem> {

    /**
     * Static, so all instances share it; each constructor replaces it with a new FavoriteStore,
     * and getView only tests it for null.
     */
    public static FavoriteStore sharedFavoriteStore;
    public int layoutResId;
    public Context context;
    public Vector<ChannelItem> items;

    public ChannelEpgArrayAdapter(Context context, int resource, Vector<ChannelItem> items) {
        super(context, resource, items);
        this.layoutResId = resource;
        this.context = context;
        this.items = items;

        sharedFavoriteStore = new FavoriteStore(context);
    }

    /**
     * A null convertView means there is no row to recycle, so one is inflated through the
     * Activity's inflater; context must therefore be an Activity or the cast throws
     * ClassCastException.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new ChannelViewHolder();

            holder.logo = (ImageView) convertView.findViewById(R.id.chan_logo);
            holder.name = (TextView) convertView.findViewById(R.id.chan_name);
            holder.number = (TextView) convertView.findViewById(R.id.chan_number);
            ImageView timeshiftClock = (ImageView) convertView.findViewById(R.id.timeshift_clock);
            holder.favIcon = (ImageView) convertView.findViewById(R.id.fav_icon);
            holder.epg = (TextView) convertView.findViewById(R.id.chan_epg);
            holder.progressBar = (SeekBar) convertView.findViewById(R.id.ch_progressBar);

            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        ChannelItem channel = items.get(position);

        holder.name.setText(channel.name);
        // The empty-string prefix makes the argument a String, so setText shows the value as text.
        holder.number.setText("" + channel.number);


        // A Glide failure is printed and skipped, so the epg, progress and favourite views still
        // bind.
        try {
            // A null or empty logo shows the placeholder.
            if (channel.logo == null || channel.logo.isEmpty()) {
                Glide.with(context).load(R.drawable.placefinal2).into(holder.logo);
            } else {
                Glide.with(context).load(channel.logo).placeholder(R.drawable.placefinal2).into(holder.logo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channel.status.equals("0")) {
        }

        // A null epg clears the text, so a recycled row shows no other channel's epg.
        if (channel.epg != null) {
            if (!channel.epg.isEmpty()) {
                holder.epg.setText("  - " + channel.epg);
            } else {
                holder.epg.setText("  - No Epg");
            }
        } else {
            holder.epg.setText("");
        }

        // Negative progress is clamped to 0, so -5 shows an empty bar, while 40 is passed through
        // unchanged.
        int progress = channel.progress;

        if (progress < 0) {
            holder.progressBar.setProgress(0);
        } else {
            holder.progressBar.setProgress(progress);
        }

        // Every branch sets the visibility, so a recycled row never keeps the previous channel's
        // marker; the match is by channel name, not number.
        if (ChannelEpgArrayAdapter.sharedFavoriteStore != null) {

            if (ChannelStore.favorites != null && !ChannelStore.favorites.isEmpty()) {
                if (ChannelStore.favorites.contains(channel.name)) {
                    holder.favIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favIcon.setVisibility(View.GONE);
                }
            } else {
                holder.favIcon.setVisibility(View.GONE);
            }
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views and is stored in the row's tag.
     */
    public static final class ChannelViewHolder {

        public ImageView logo;
        public TextView name;
        public TextView number;
        public ImageView favIcon;
        public TextView epg;
        public SeekBar progressBar;
    }
}
