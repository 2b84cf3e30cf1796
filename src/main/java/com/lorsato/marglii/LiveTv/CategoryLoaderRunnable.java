/*
 * Loads the channel list for the owner activity's current category once the user has stopped
 * touching the screen for 500 ms. It looks the category up in ChannelStore and records its id and
 * name on the activity. It then opens favourites, history, a lock dialog or a cache-keyed channel
 * load, and finally writes the channel count label. It shares state with the activity through
 * lastTouchTime, categoryLoadDone, categoryLoaderRunnable and displayedChannels. Every exception
 * is printed and swallowed, so a failure leaves the list as far as it got.
 */
package com.lorsato.marglii.LiveTv;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import model.LiveCategory;
import model.LiveChannelItem;

import app.callbacks.ChannelStore;
import app.callbacks.AppSettings;

/** @noinspection FieldCanBeLocal*/
public final class CategoryLoaderRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity owner;

    public CategoryLoaderRunnable(TvBoxExoNormalTvPlayerActivity activity) {
        this.owner = activity;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    public void run() {
        try {
            // Within 500 ms of the last touch the load is deferred; it reposts only while
            // categoryLoadDone is false.
            if (SystemClock.uptimeMillis() - owner.lastTouchTime <= 500L) {
                if (!owner.categoryLoadDone) {
                    (new Handler()).postDelayed(owner.categoryLoaderRunnable, 100L);
                }
            } else {

                // Set before any loading so the deferral branch above stops reposting from now on.
                owner.categoryLoadDone = true;

                owner.sampleImage.setVisibility(View.GONE);

                try {
                    // In fullscreen only the sample image is hidden; the channel list and count
                    // label keep their previous contents.
                    if (owner.fullscreen) {
                        return;
                    }
                    // Cleared before the branch below so each load path fills it from empty; the
                    // count at the end reflects whatever the chosen path has added by then.
                    owner.displayedChannels.clear();

                    // If no category is found, the field reads below throw, and the outer catch
                    // ends the run with the list already cleared.
                    LiveCategory selectedCategory = ChannelStore.getCategory(owner.currentCategory);
                    owner.loadedCategoryId = selectedCategory.categoryId;
                    owner.loadedCategoryName = selectedCategory.name;



                    if (owner.loadedCategoryName != null) {

                        // Favourites are matched by category name, but History at the next check
                        // is matched by category id.
                        if (owner.loadedCategoryName.equals("Favourite")) {
                            owner.favouritesShown = true;
                            owner.reloadFavourites();


                        } else {


                            if (selectedCategory.categoryId.equals("History")) {

                                owner.favouritesShown = false;
                                owner.loadHistoryChannels();
                            } else {


                                owner.favouritesShown = false;

                                Log.d("NormalExoTvAPlayerct", "run: else called...");

                                // Matching ignores case, so a name such as "Top XXX Films" also
                                // asks for the lock dialog, and no channels are loaded here.
                                if (selectedCategory.name.toLowerCase().contains("adults")||selectedCategory.name.toLowerCase().contains("adult")||selectedCategory.name.toLowerCase().contains("top xxx") ) {
                                    owner.showLockDialog(selectedCategory);
                                }else {

                                    // Spaces are stripped from the id; for example, lastUser "u1"
                                    // and categoryId "5 3" give the key "u1_53".
                                    String cacheKey = AppSettings.lastUser + "_" + selectedCategory.categoryId.replace(" ", "").trim();

                                    owner.loadChannelsByCategory(cacheKey, true);
                                }

                            }
                        }
                    }

                    try {
                        if (!owner.displayedChannels.isEmpty()) {
                            LiveChannelItem firstChannel = owner.displayedChannels.get(0);


                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    try {
                        // With 40 channels the label reads "(1 / 40)"; an empty list gives "(1 /
                        // 0)".
                        owner.channelCount = owner.displayedChannels.size();


                        if (owner.channelsCountText != null) {
                            owner.channelsCountText.setText("(1 / " + owner.channelCount + ")");
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
