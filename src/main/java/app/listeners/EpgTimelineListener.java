package app.listeners;

import com.android.volley.Response;
import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.model.EpgItem;
import model.LiveChannelItem;

import java.util.Vector;

/**
 * Short EPG of the highlighted channel (modern player): its row's programme and progress, and the
 * programme title and description beside the list.
 */
public class EpgTimelineListener implements Response.Listener<String> {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final LiveChannelItem channel;

    public EpgTimelineListener(TvBoxExoNormalTvPlayerActivity activity, LiveChannelItem channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onResponse(String reply) {
        try {
            Vector<EpgItem> items = EpgItem.fromReply(reply);
            // Cleared first, so a reply with no readable programme leaves the row with no EPG
            // text.
            channel.epg = "";
            if (!items.isEmpty()) {
                EpgItem now = items.get(0);
                channel.epg = now.title;
                activity.pendingEpgContent = now.title;
                // requestCurrentDate takes the start and requestCurrentTime the end, both local
                // "HH:mm".
                activity.requestCurrentDate = now.start;
                activity.requestCurrentTime = now.end;
                activity.programTitleText.setText(now.title);
                activity.programDescText.setText(now.description);
                TvBoxExoNormalTvPlayerActivity.updateChannelProgress(activity, now, channel);
            }
            // Only this channel's row is bound again, so the focused row stays where it is.
            int position = activity.displayedChannels.indexOf(channel);
            if (activity.channelAdapter != null && position >= 0) {
                activity.channelAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            // A reply without valid epg_listings throws in fromReply, before anything above has
            // changed.
            e.printStackTrace();
        }
    }
}
