package app.listeners;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

import model.LiveChannelItem;

/**
 * The playing channel's short EPG below API 26; the reply is read the same way.
 */
public final class ShortEpgLegacyListener extends ShortEpgListener {

    /**
     * Reads replies exactly as ShortEpgListener does; only the type differs.
     */
    public ShortEpgLegacyListener(TvBoxExoNormalTvPlayerActivity activity, LiveChannelItem channel) {
        super(activity, channel);
    }
}
