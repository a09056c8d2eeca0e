/*
 * Static checks that throw CodecFormatException unless a track's mime is AAC for audio or AVC for
 * video, naming the actual mime in the message. They return nothing, so passing means simply not
 * throwing. The comparison is exact on the whole string, so any variant spelling fails too.
 */
package unnamed;

import android.media.MediaFormat;

/**
 * Checks that track formats suit a muxing or transcoding path.
 */
public class MediaFormatValidator {
    public static void validateAudioFormat(MediaFormat audioFormat) {
        String mime = audioFormat.getString(MediaFormat.KEY_MIME);
        // Only AAC passes. A missing mime is null and is rejected with the same exception.
        if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
            throw new CodecFormatException("Audio codecs other than AAC is not supported, actual mime type: " + mime);
        }
    }

    public static void validateVideoFormat(MediaFormat videoFormat) {
        String mime = videoFormat.getString(MediaFormat.KEY_MIME);
        // Only AVC passes; any other video mime, or none at all, throws.
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) {
            throw new CodecFormatException("Video codecs other than AVC is not supported, actual mime type: " + mime);
        }
    }
}
