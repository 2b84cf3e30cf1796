package app.transcode;

import com.bumptech.glide.TransitionOptions;

/**
 * Adds no members; it only fixes BaseTranscodeBuilder's self type to this class.
 */
public final class TranscodeRequestBuilder<TranscodeType>
    extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {}
