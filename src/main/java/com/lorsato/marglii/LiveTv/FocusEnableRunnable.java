/*
 * Makes the activity's search and favourite buttons focusable again, reaching the activity through
 * the CategoryKeyListener holder's owner field when the runnable runs.
 */
package com.lorsato.marglii.LiveTv;

public final class FocusEnableRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity.CategoryKeyListener holder;

    public FocusEnableRunnable(TvBoxExoNormalTvPlayerActivity.CategoryKeyListener holder) {
        this.holder = holder;
    }
    @Override
    public final void run() {
        holder.owner.searchButton.setFocusable(true);
        holder.owner.favouriteButton.setFocusable(true);
    }
}
