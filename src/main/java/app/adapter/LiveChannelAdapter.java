/*
 * Feeds a RecyclerView with live channel rows showing a logo, name, number, epg text, progress bar
 * and favourite marker. onCreateViewHolder picks a TV or standard row layout, and onBindViewHolder
 * fills the views from the item at that position. The favourite marker depends on two pieces of
 * static state: sharedFavoriteStore, set by each constructor, and the ChannelStore.favorites list,
 * matched by channel name.
 */
package app.adapter;

import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChannelStore;
import com.bumptech.glide.Glide;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import model.LiveChannelItem;

import java.util.List;

import db.FavoriteStore;

public class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.LiveChannelViewHolder> {

    public List<LiveChannelItem> items;
    /**
     * Static and shared by all instances; each new adapter replaces it, and binding only checks it
     * for null.
     */
    public static FavoriteStore sharedFavoriteStore;
    public Context context;
    public UiModeManager uiModeManager;
    public int mode;

    public LiveChannelAdapter(Context context, List<LiveChannelItem> items, UiModeManager mUiModeManager, int mMode) {
        this.items = items;
        this.context = context;
        sharedFavoriteStore = new FavoriteStore(context);
        this.uiModeManager = mUiModeManager;
        this.mode = mMode;
    }

    @NonNull
    @Override
    public LiveChannelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // TV devices, as judged by HomeActivity.isTvDevice with the stored UiModeManager and mode,
        // get the TV layout; all other devices get the standard one.
        if (HomeActivity.isTvDevice(uiModeManager, mode)) {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_live_tv_channels_tv, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_live_tv_channels, viewGroup, false);
        }
        return new LiveChannelAdapter.LiveChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveChannelViewHolder holder, int position) {
        // The whole bind sits in one try: an exception is printed, and the views after the failing
        // step keep what the recycled holder showed before.
        try {
            LiveChannelItem channel = items.get(position);
            holder.name.setText(channel.name);
            // Appending "" makes the argument a String, so setText shows the number as text.
            holder.number.setText(channel.number + "");
            // A Glide failure is caught here, so the epg, progress and favourite views still bind.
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
            // A null epg clears the text, so a recycled holder shows no other channel's epg.
            if (channel.epg != null) {
                if (!channel.epg.isEmpty()) {
                    holder.epg.setText("  - " + channel.epg);
                } else {
                    holder.epg.setText("  - No Epg");
                }
            } else {
                holder.epg.setText("");
            }
            // Values below 0 become 0, so -1 gives an empty bar; other values pass straight to the
            // SeekBar.
            int progress = channel.progress;
            if (progress < 0) {
                holder.progressBar.setProgress(0);
            } else {
                holder.progressBar.setProgress(progress);
            }
            // The marker shows only when the static store is set and the non-empty favorites list
            // contains this name; each other case hides it with GONE, which resets a recycled
            // holder.
            if (LiveChannelAdapter.sharedFavoriteStore != null) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per holder, so binding only updates them.
     */
    public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView number;
        public ImageView favIcon;
        public TextView epg;
        public SeekBar progressBar;


        public LiveChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.chan_logo);
            name = itemView.findViewById(R.id.chan_name);
            number = itemView.findViewById(R.id.chan_number);
            ImageView timeshiftClock = itemView.findViewById(R.id.timeshift_clock);
            favIcon = itemView.findViewById(R.id.fav_icon);
            epg = itemView.findViewById(R.id.chan_epg);
            progressBar = itemView.findViewById(R.id.ch_progressBar);
        }
    }

}
