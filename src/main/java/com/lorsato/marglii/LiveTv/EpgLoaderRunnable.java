/*
 * Fetches a short programme guide for the channel highlighted in the owner's channel list, once
 * 700 ms have passed since the last seek. It reads the highlighted row position from mChannelList,
 * uses it to pick the channel out of displayedChannels, and builds a get_short_epg request for
 * that channel's stream id, limited to 50 entries. It then hands the request to one of two
 * activity helpers depending on the Android version. All exceptions are printed and dropped.
 */
package com.lorsato.marglii.LiveTv;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import model.LiveChannelItem;

import app.callbacks.AppSettings;

public final class EpgLoaderRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity owner;

    public EpgLoaderRunnable(TvBoxExoNormalTvPlayerActivity activity) {
        this.owner = activity;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    public void run() {
            try {
                // Within 700 ms of the last seek the load is deferred; it reposts only while
                // selectedEpgLoadDone is false.
                if (SystemClock.uptimeMillis() - owner.lastSeekTime <= 700L) {
                    if (!owner.selectedEpgLoadDone) {
                        (new Handler()).postDelayed(owner.selectedEpgLoader, 100L);
                    }

                } else {
                    // Set first so that the deferral branch stops reposting for this load.
                    owner.selectedEpgLoadDone = true;

                    owner.epgSampleImage.setVisibility(View.GONE);

                    try {
                        if (owner.mChannelList == null) {
                            return;
                        }

                        // Both the list view and its channel data must exist; otherwise the run
                        // ends after hiding the sample image.
                        if (owner.displayedChannels == null || owner.displayedChannels.isEmpty()) {
                            return;
                        }

                        // The selected row position indexes displayedChannels directly, so the two
                        // must share order; a position outside the list throws and is caught
                        // below.
                        LiveChannelItem currentChannel = owner.displayedChannels.get(owner.mChannelList.getSelectedPosition());

                        if (currentChannel == null) {
                            return;
                        }



                        // Both branches build the same URL; only the fetch helper differs, with
                        // fetchEpgTimeline used from API 26 upward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The credentials travel as query parameters; for stream id 101 the
                            // request ends in "&action=get_short_epg&stream_id=101&limit=50".
                            String epgUrl = AppSettings.portalBaseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            TvBoxExoNormalTvPlayerActivity.fetchEpgTimeline(owner, epgUrl, currentChannel);
                        } else {
                            String epgUrl = AppSettings.portalBaseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            TvBoxExoNormalTvPlayerActivity.fetchEpgAlternate(owner, epgUrl, currentChannel);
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
