/*
 * Turns a short EPG reply for the channel being played into the player's programme list and its
 * now and next labels. The reply is parsed into EpgItem entries. The first entry is taken as the
 * current programme, and the second, if present, as the next. Fields and views of the activity it
 * was built with are written directly.
 */
package listeners;

import com.android.volley.Response;
import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

import app.model.EpgItem;
import model.ChannelItem;

import java.util.Vector;

/**
 * Short EPG of the playing channel (classic player): fills the programme list, now and next, and the progress.
 */
public class PlayingEpgListener implements Response.Listener<String> {
    public final ONExoTvPlayerActivity activity;
    public final ChannelItem channel;

    public PlayingEpgListener(ONExoTvPlayerActivity activity, ChannelItem channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onResponse(String reply) {
        try {
            Vector<EpgItem> items = EpgItem.fromReply(reply);
            // The list is replaced rather than appended to, so a reply for a new channel drops the
            // previous programmes. An empty reply leaves the list empty.
            activity.epgPrograms.clear();
            activity.epgPrograms.addAll(items);
            if (activity.shortEpgAdapterTv != null) {
                activity.shortEpgAdapterTv.notifyDataSetChanged();
            }
            if (activity.shortEpgAdapter != null) {
                activity.shortEpgAdapter.notifyDataSetChanged();
            }
            // With an empty reply, the now and next fields and labels keep their old values; only
            // the list is cleared.
            if (!items.isEmpty()) {
                EpgItem now = items.get(0);
                activity.epgTitle = now.title;
                activity.epgStart = now.start;
                activity.epgEnd = now.end;
                activity.epgDesc = now.description;
                channel.epg = now.title;
                activity.channelFullProgram.setText(now.title);
                activity.currentProgramTime.setText(now.time);
                ONExoTvPlayerActivity.updateProgramProgress(activity, now);
            }
            // The next programme needs at least two items. A one-item reply updates "now" but
            // leaves the old next labels in place.
            if (items.size() > 1) {
                EpgItem next = items.get(1);
                activity.epgNextTitle = next.title;
                activity.epgNextStart = next.start;
                activity.nextProgramDesc.setText(next.title);
                activity.nextProgramTime.setText(next.time);
            }
        } catch (Exception e) {
            // If parsing fails, nothing above has run, so the list and all labels keep their
            // content.
            e.printStackTrace();
        }
    }
}
