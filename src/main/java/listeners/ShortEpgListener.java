/*
 * Turns a short EPG reply for the highlighted channel into that channel's current title and
 * progress, and into the detail labels beside the list. It then refreshes the channel list adapter
 * so the row shows the change.
 */
package listeners;

import com.android.volley.Response;
import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

import app.model.EpgItem;
import model.ChannelItem;

import java.util.Vector;

/**
 * Short EPG of the highlighted channel (classic player): its row's programme and progress, and the
 * programme title and description beside the list.
 */
public class ShortEpgListener implements Response.Listener<String> {
    public final ONExoTvPlayerActivity activity;
    public final ChannelItem channel;

    public ShortEpgListener(ONExoTvPlayerActivity activity, ChannelItem channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onResponse(String reply) {
        try {
            Vector<EpgItem> items = EpgItem.fromReply(reply);
            // The title is cleared first, so a channel with an empty reply shows no stale title.
            channel.epg = "";
            if (!items.isEmpty()) {
                EpgItem now = items.get(0);
                channel.epg = now.title;
                // These go into the pending fields, not the epgTitle fields that the playing
                // channel's listener writes.
                activity.pendingEpgTitle = now.title;
                activity.pendingEpgStart = now.start;
                activity.epgStatus = now.description;
                activity.viewingProgram.setText(now.title);
                activity.viewingDesc.setText(now.description);
                ONExoTvPlayerActivity.updateChannelProgress(activity, now, channel);
            }
            // This refresh runs for empty replies too, so a cleared title reaches the row.
            if (activity.channelAdapter != null) {
                activity.channelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
