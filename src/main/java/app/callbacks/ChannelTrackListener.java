/*
 * Once the first frame is drawn, the activity's track menus are rebuilt from the current mapped
 * track info. The code walks every renderer, then its track groups, then each track. It files each
 * track by renderer type into one of three lists on the shared activity, labelled with its
 * language or bitrate. The activity's trackSelector and player must already be set before this
 * callback fires.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.lorsato.marglii.ExoMobileChannelsActivity;

import java.util.ArrayList;

/**
 * Sorts the player's tracks into audio, video and subtitle lists on the activity each time onRenderedFirstFrame() is
 * called.
 */
public final class ChannelTrackListener implements Player.Listener {
    public final ExoMobileChannelsActivity activity;

    public ChannelTrackListener(ExoMobileChannelsActivity base) {
        this.activity = base;
    }

    @Override
    public final void onRenderedFirstFrame() {
        Log.e("ExoMobileChannelsAct", "play");
        MappingTrackSelector.MappedTrackInfo trackInfo = activity.trackSelector.getCurrentMappedTrackInfo();
        // All three lists are replaced before the null check. With no mapped track info yet, the
        // menus end up empty rather than keeping old tracks.
        activity.audioTracks = new ArrayList<ChannelTrack>();
        activity.subtitleTracks = new ArrayList<ChannelTrack>();
        activity.videoTracks = new ArrayList<ChannelTrack>();
        if (trackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup group = trackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                        Format format = group.getFormat(trackIndex);
                        // Renderer types follow ExoPlayer's track type constants: 1 is audio, 2 is
                        // video and 3 is text. Tracks on any other renderer are not listed.
                        switch (activity.player.getRendererType(rendererIndex)) {
                            case 1:
                                activity.audioTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, format.language));
                                break;
                            case 2:
                                // Video tracks are labelled by bitrate, so a 1500000 bit/s format
                                // gets the label "1500000".
                                activity.videoTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, String.valueOf(format.bitrate)));
                                break;
                            case 3:
                                // CEA-608 caption tracks are left out of the subtitle list.
                                if (format.sampleMimeType.equals("application/cea-608")) {
                                    break;
                                }
                                activity.subtitleTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, format.language));
                                break;
                        }
                    }
                }
            }
            // A sentinel entry with group and renderer index -1 and no track groups goes in at
            // index 0, shifting real subtitle tracks to index 1 onward. It is added only when at
            // least one subtitle track was found.
            if (activity.subtitleTracks.size() > 0) {
                activity.subtitleTracks.add(0, new ChannelTrack(-1, null, -1, "dddddd"));
            }
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }
}
