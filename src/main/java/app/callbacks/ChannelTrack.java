package app.callbacks;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * An audio, video or subtitle track of the playing stream, offered in the track dialogs.
 */
public class ChannelTrack {
    public int groupIndex;
    public TrackGroupArray trackGroups;
    public int rendererIndex;
    public String name;
    /**
     * Starts at -1, below any valid track index, until code sets a selection.
     */
    public int selectedIndex = -1;

    public ChannelTrack(int groupIndex, TrackGroupArray trackGroups, int rendererIndex, String name) {
        this.groupIndex = groupIndex;
        this.trackGroups = trackGroups;
        this.rendererIndex = rendererIndex;
        this.name = name;
    }
}
