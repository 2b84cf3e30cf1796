/*
 * Handles the text body of one channel's EPG request. It keeps at most the first two listings as
 * the current and next programme and pushes them into the activity's EPG list, header views and
 * channel row. All state lives on the shared activity, so it must run after the activity's views
 * and EPG format fields are set. Parse or view errors are caught and printed, leaving whatever was
 * already updated in place.
 */
package app.callbacks;

import android.os.Build;

import com.android.volley.Response;

import com.lorsato.marglii.ExoMobileChannelsActivity;

import model.ChannelItem;
import app.model.EpgItem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgResponseHandler implements Response.Listener<String> {
    public final ExoMobileChannelsActivity activity;
    public final ChannelItem channelItem;

    public EpgResponseHandler(ExoMobileChannelsActivity activity, ChannelItem channelItem) {
        this.activity = activity;
        this.channelItem = channelItem;
    }

    @Override
    public final void onResponse(String result) {
        try {
            // Below Android 8.0 (API 26) the response is ignored and nothing on screen changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JSONArray epgListings = new JSONObject(result).getJSONArray("epg_listings");
                activity.epgList.clear();

                for (int i = 0; i < epgListings.length(); ++i) {
                    JSONObject epgJson = epgListings.getJSONObject(i);
                    EpgItem epgItem = EpgItem.fromJson(epgJson,
                            activity.epgInputFormat,
                            activity.epgOutputFormat,
                            activity.epgTimeZone,
                            activity.epgDateFormat,
                            activity.epgTimeFormat,
                            activity.epgTimeShift
                    );
                    // Items that EpgItem.fromJson cannot build are skipped. Because the position
                    // checks below use the raw index, a skipped item at position 0 means no
                    // current programme is set by this response.
                    if (epgItem == null) {
                        continue;
                    }

                    // Only positions 0 and 1 are used. With three listings, 0 becomes current, 1
                    // becomes next, and reaching 2 ends the loop.
                    if (i > 1) {
                        break;
                    }

                    activity.epgList.add(epgItem);
                    if (i == 0) {
                        activity.currentTitle = epgItem.title;
                        activity.currentTime = epgItem.start + " - " + epgItem.end;
                        ExoMobileChannelsActivity.showCurrentProgram(activity, epgItem);
                    }

                    if (i == 1) {
                        activity.nextTitle = epgItem.title;
                        activity.nextTime = epgItem.start + " - " + epgItem.end;
                    }

                }

                activity.epgAdapter.notifyDataSetChanged();
                activity.epgListView.invalidate();

                // When every view and value is present, the header shows the current programme.
                // Otherwise the header is blanked and the progress bar reset. In both cases
                // nowPlaying takes currentTitle.
                if (activity.currentTitleView != null && activity.currentTimeView != null && activity.currentTitle != null && activity.currentTime != null) {
                    activity.currentTitleView.setText(activity.currentTitle);
                    activity.currentTimeView.setText(activity.currentTime);
                    activity.nowPlaying = activity.currentTitle;
                } else {
                    activity.nowPlaying = activity.currentTitle;
                    activity.currentTitleView.setText("");
                    activity.currentTimeView.setText("");
                    if (activity.programProgress != null) {
                        activity.programProgress.setProgress(0);
                    }
                }

                if (activity.nextTitleView != null && activity.nextTimeView != null && activity.nextTitle != null && activity.nextTime != null) {
                    activity.nextTitleView.setText(activity.nextTitle);
                    activity.nextTimeView.setText(activity.nextTime);
                } else {
                    activity.nextTitleView.setText("");
                    activity.nextTimeView.setText("");
                }

                try {
                    // The channel row's epg text takes the current title and the channel list is
                    // redrawn. Errors here are caught on their own.
                    if (channelItem != null && activity.channelAdapter != null) {
                        channelItem.epg = activity.nowPlaying;
                        activity.channelAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
