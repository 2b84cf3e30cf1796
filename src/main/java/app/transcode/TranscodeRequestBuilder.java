package app.transcode;

/**
 * Adds no members; it only fixes BaseTranscodeBuilder's self type to this class.
 */
public final class TranscodeRequestBuilder<TranscodeType>
    extends BaseTranscodeBuilder<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {}
