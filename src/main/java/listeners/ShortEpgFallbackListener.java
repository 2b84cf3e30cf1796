package listeners;

import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

import model.ChannelItem;

/**
 * The highlighted channel's short EPG below API 26; the reply is read the same way.
 */
public final class ShortEpgFallbackListener extends ShortEpgListener {

    /**
     * Behaves exactly as ShortEpgListener; only the class differs.
     */
    public ShortEpgFallbackListener(ONExoTvPlayerActivity activity, ChannelItem channel) {
        super(activity, channel);
    }
}
