package app.callbacks;

import android.util.Log;

import com.lorsato.marglii.ExoMobileChannelsActivity;

import java.util.ArrayList;

/**
 * Sorts the player's tracks into audio, video and subtitle lists on the activity each time c() is
 * called.
 */
public final class ChannelTrackListener implements y3.h {
    public final ExoMobileChannelsActivity activity;

    public ChannelTrackListener(ExoMobileChannelsActivity base) {
        this.activity = base;
    }

    @Override
    public final void c() {
        Log.e("ExoMobileChannelsAct", "play");
        t3.e_2.a_2 trackInfo = activity.trackSelector.c;
        // All three lists are replaced, not cleared, so each call drops tracks found by the
        // previous one.
        activity.audioTracks = new ArrayList<ChannelTrack>();
        activity.subtitleTracks = new ArrayList<ChannelTrack>();
        activity.videoTracks = new ArrayList<ChannelTrack>();
        // With no track info yet, the three lists stay empty.
        if (trackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < trackInfo.a; rendererIndex++) {
                d3.x_2 trackGroups = trackInfo.c[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.c; groupIndex++) {
                    d3.w group = trackGroups.d[groupIndex];
                    for (int trackIndex = 0; trackIndex < group.c; trackIndex++) {
                        f2.v_2 format = group.d_4[trackIndex];
                        // Each track is filed by the type of the renderer that owns its group.
                        switch (activity.player.y(rendererIndex)) {
                            case 1:
                                activity.audioTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, format.C));
                                break;
                            case 2:
                                activity.videoTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, String.valueOf(format.g)));
                                break;
                            case 3:
                                // CEA-608 captions are left out of the subtitle list; any other
                                // text format is listed.
                                if (format.k.equals("application/cea-608")) {
                                    break;
                                }
                                activity.subtitleTracks.add(new ChannelTrack(groupIndex, trackGroups, rendererIndex, format.C));
                                break;
                        }
                    }
                }
            }
            // A leading entry with index -1 and a null group is added only when real subtitles
            // exist, so an empty list stays empty.
            if (activity.subtitleTracks.size() > 0) {
                activity.subtitleTracks.add(0, new ChannelTrack(-1, null, -1, "dddddd"));
            }
        }
    }

    @Override
    public final void z(int width, int height) {
    }


    @Override
    public final void b(int width, int height, int rotation, float ratio) {

    }
}
