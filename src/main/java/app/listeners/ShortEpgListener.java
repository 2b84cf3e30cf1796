/*
 * Parses a short EPG reply into EpgItem entries, replaces the activity's shared epgItems with them
 * and tells both list adapters, when present, to redraw. The first entry becomes the now-playing
 * programme: its fields go to the activity, its title to the channel and its times to the progress
 * bar. The second entry, when there is one, fills the next-programme views. A reply that can't be
 * parsed throws before the list is cleared, so the views keep what they showed.
 */
package app.listeners;

import com.android.volley.Response;
import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.model.EpgItem;
import model.LiveChannelItem;

import java.util.Vector;

/**
 * Short EPG of the playing channel (modern player): fills the programme list, now and next, and the progress.
 */
public class ShortEpgListener implements Response.Listener<String> {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final LiveChannelItem channel;

    public ShortEpgListener(TvBoxExoNormalTvPlayerActivity activity, LiveChannelItem channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onResponse(String reply) {
        try {
            Vector<EpgItem> items = EpgItem.fromReply(reply);
            activity.epgItems.clear();
            activity.epgItems.addAll(items);
            if (activity.shortEpgListAdapter != null) {
                activity.shortEpgListAdapter.notifyDataSetChanged();
            }
            if (activity.shortEpgAdapter != null) {
                activity.shortEpgAdapter.notifyDataSetChanged();
            }
            // An empty reply still clears the list but leaves the now and next fields and views as
            // they were.
            if (!items.isEmpty()) {
                EpgItem now = items.get(0);
                activity.nowProgramTitle = now.title;
                activity.nowProgramStart = now.start;
                activity.nowProgramEnd = now.end;
                activity.nowProgramDescription = now.description;
                channel.epg = now.title;
                activity.channelFullProgram.setText(now.title);
                activity.dateTimeText.setText(now.time);
                TvBoxExoNormalTvPlayerActivity.updateEpgProgress(activity, now);
            }
            if (items.size() > 1) {
                EpgItem next = items.get(1);
                activity.nextProgramTitle = next.title;
                activity.nextProgramStart = next.start;
                activity.nextProgramText.setText(next.title);
                activity.nextProgramTimeText.setText(next.time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
