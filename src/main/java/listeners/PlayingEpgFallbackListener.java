package listeners;

import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

import model.ChannelItem;

/**
 * The playing channel's short EPG below API 26; the reply is read the same way.
 */
public final class PlayingEpgFallbackListener extends PlayingEpgListener {

    /**
     * This reuses the parent's reply handling and only gives the fallback request its own type.
     */
    public PlayingEpgFallbackListener(ONExoTvPlayerActivity activity, ChannelItem channel) {
        super(activity, channel);
    }
}
