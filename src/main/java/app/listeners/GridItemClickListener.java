package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.GridClickBinder;

import com.google.android.exoplayer2.Player;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import model.LiveChannelItem;

/**
 * Click on the category grid (type 0) or the channel grid (type 1) of the modern player.
 */
public final class GridItemClickListener implements GridClickBinder.OnItemClickListener {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final int type;

    public GridItemClickListener(TvBoxExoNormalTvPlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        try {
            if (type == 0) {
                // A category opens as when the focus reaches it.
                new GridSwapListener(activity, 0).onItemSwapped(recyclerView, position, view);
                return;
            }
            // A channel plays; the playing one goes fullscreen, and in fullscreen a click leaves it.
            if (activity.fullscreen) {
                activity.exitFullscreen();
                return;
            }
            // position indexes displayedChannels, so it must match the list the grid shows.
            LiveChannelItem channel = activity.displayedChannels.get(position);
            // Identity check: only the very object that is playing counts. On the first click,
            // player is null, so the channel just plays.
            if (channel == activity.currentChannel && activity.player != null
                    && activity.player.getPlaybackState() == Player.STATE_READY) {
                activity.enterFullscreen();
                return;
            }
            // The index is stored before playback starts, so it names the channel being started.
            activity.channelIndex = position;
            activity.retryPending = true;
            activity.playChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
