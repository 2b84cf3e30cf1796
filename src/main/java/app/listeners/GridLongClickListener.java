package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.GridClickBinder;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Long click on the category grid (type 0) or channel grid (type 1): turns on its rearrange mode;
 * BACK saves the new order.
 */
public final class GridLongClickListener implements GridClickBinder.OnItemLongClickListener {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final int type;

    public GridLongClickListener(TvBoxExoNormalTvPlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
        // In fullscreen the long click is not consumed and no rearrange mode starts.
        if (activity.fullscreen) {
            return false;
        }
        // Any type other than 0 is treated as the channel grid.
        if (type == 0) {
            activity.mCategoryList.setReArrangeMode(true);
        } else {
            activity.mChannelList.setReArrangeMode(true);
        }
        // Both grids share this one info layout.
        activity.rearrangeInfoLayout.setVisibility(View.VISIBLE);
        return true;
    }
}
