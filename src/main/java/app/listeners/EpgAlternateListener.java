package app.listeners;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import model.LiveChannelItem;

/**
 * The highlighted channel's short EPG below API 26; the reply is read the same way.
 */
public final class EpgAlternateListener extends EpgTimelineListener {

    /**
     * Reads replies exactly as EpgTimelineListener does; only the type differs.
     */
    public EpgAlternateListener(TvBoxExoNormalTvPlayerActivity activity, LiveChannelItem channel) {
        super(activity, channel);
    }
}
