/*
 * Toggles the player's current channel in the favourites table, which the activity's channel cache
 * holds under the key given at construction. When the channel's name is already in the table it is
 * deleted; otherwise it is inserted. The button label then switches to the opposite action.
 * Nothing happens while no channel is playing or the cache is missing.
 */
package app.listeners;

import android.view.View;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.R;

/**
 * Adds the playing channel to the favourites table, or removes it when it is there already.
 */
public final class FavouriteButtonClickListener implements View.OnClickListener {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final String favKey;

    public FavouriteButtonClickListener(TvBoxExoNormalTvPlayerActivity activity, String favKey) {
        this.activity = activity;
        this.favKey = favKey;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.currentChannel == null || activity.channelCache == null) {
                return;
            }
            // Membership is checked by name, so two channels with the same name count as one
            // favourite.
            if (activity.channelCache.getChannelNames(favKey).contains(activity.currentChannel.name)) {
                activity.channelCache.deleteChannel(activity.currentChannel.name, favKey);
                activity.favouriteButton.setText(activity.getResources().getString(R.string.add_to_favourite));
            } else {
                activity.channelCache.insertChannel(activity.currentChannel, favKey);
                activity.favouriteButton.setText(activity.getResources().getString(R.string.remove_from_favourites));
            }
            // The Favourite list on screen follows the table; other lists only redraw their marks.
            if ("Favourite".equals(activity.loadedCategoryName)) {
                activity.reloadFavourites();
            } else {
                activity.refreshFavourites("yes");
            }
        } catch (Exception e) {
            // A failure during the refresh is only logged, and the table and label have already
            // changed by then.
            e.printStackTrace();
        }
    }
}
