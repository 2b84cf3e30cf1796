/*
 * Runs when focus lands on an item of the modern player's category grid or channel grid; negative
 * positions and fullscreen are ignored. For a category, it records the name and, unless a load is
 * already pending, posts the activity's category loader after 100 ms. For a channel, it shows the
 * name, number and count and, when EPG is on, posts the EPG loader the same way. Every move also
 * stamps the current uptime on the activity.
 */
package app.listeners;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.GridClickBinder;
import app.callbacks.ChannelStore;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import model.LiveChannelItem;

/**
 * Focus moved in the category grid (type 0): the category's channels load 500 ms after the last move.
 * In the channel grid (type 1): the channel's name and position show, and its EPG loads 700 ms after
 * the last move.
 */
public final class GridSwapListener implements GridClickBinder.OnItemSwapListener {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final int type;

    public GridSwapListener(TvBoxExoNormalTvPlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemSwapped(RecyclerView recyclerView, int position, View view) {
        try {
            // getChildAdapterPosition gives a negative value for a view that is no longer bound to
            // an adapter item.
            if (position < 0 || activity.fullscreen) {
                return;
            }
            if (type == 0) {
                activity.currentCategory = ChannelStore.categories.get(position).name;
                // A visible sample image marks a load already posted, so further moves only
                // refresh the time stamp and do not post again.
                if (activity.sampleImage.getVisibility() != View.VISIBLE) {
                    activity.categoryLoadDone = false;
                    new Handler().postDelayed(activity.categoryLoaderRunnable, 100);
                    activity.sampleImage.setVisibility(View.VISIBLE);
                }
                activity.lastTouchTime = SystemClock.uptimeMillis();
            } else {
                LiveChannelItem channel = activity.displayedChannels.get(position);
                activity.channelNameText.setText(channel.number + ". " + channel.name);
                // The position is 0-based, so the count shows position + 1; focusing the third of
                // 40 channels reads (3 / 40).
                activity.channelsCountText.setText("(" + (position + 1) + " / " + activity.displayedChannels.size() + ")");
                if ("yes".equals(activity.epgOption) && activity.epgSampleImage.getVisibility() != View.VISIBLE) {
                    activity.selectedEpgLoadDone = false;
                    new Handler().postDelayed(activity.selectedEpgLoader, 100);
                    activity.epgSampleImage.setVisibility(View.VISIBLE);
                }
                activity.lastSeekTime = SystemClock.uptimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
