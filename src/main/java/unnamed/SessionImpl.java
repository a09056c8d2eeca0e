/*
 * Media transcoding settings. For audio and video, the convert methods decide whether a new
 * encoder format is needed and build it. They return null when the input can be kept. Video is
 * re-encoded as H.264 if it is not already H.264, if a watermark is set, or if either side exceeds
 * 1280 pixels. Oversized video is scaled so that its longer side becomes 1280.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;

public class SessionImpl extends MediaInfo {

    /**
     * 1200 × 1024 = 1,228,800 bits per second for video, and 64 × 1024 = 65,536 for audio.
     */
    public final int videoBitrate = 1200 * 1024;
    public final int audioBitrate = 64 * 1024;
    public final int channelOverride = -1; //Only 1 or 2 take effect, otherwise the input channel count is kept

    public SessionImpl(String path, String waterMarkPath, long startTime, long endTime) {
        this.coverPath = path;
        this.waterMark = waterMarkPath;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public MediaFormat convertAudioFormat(MediaFormat inputFormat) {
        boolean isAudioAAC = inputFormat.getString(MediaFormat.KEY_MIME)
                .equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_AAC);

        // AAC input returns null, meaning no new audio format.
        if (isAudioAAC) {
            return null;
        }

        int inputChannelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int outputChannelCount = inputChannelCount;

        // With the value -1 this branch is skipped, so the input channel count is kept.
        if (channelOverride <= 2 && channelOverride >= 1) {
            outputChannelCount = channelOverride;
        }

        // The sample rate is copied from the input. The output is AAC-LC at audioBitrate.
        MediaFormat format = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                outputChannelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);

        return format;
    }

    @Override
    public MediaFormat convertVideoFormat(MediaFormat inputFormat) {
        final String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        final int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        final int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);

        // The adjusted size is computed in advance but used only when a re-encode is chosen.
        int[] adjVideoSize = getVideoSizeAdjustment(width, height);

        boolean isVideoH264 = mime.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC);

        // A non-empty watermark forces a re-encode even for H.264 within size limits, because the
        // picture must be redrawn.
        if (!isVideoH264 ||
                (!TextUtils.isEmpty(waterMark) || isVideoDimensionsAdjusted(width, height))) {

            int newWidth = adjVideoSize[0];
            int newHeight = adjVideoSize[1];

            return createVideoFormat(newWidth, newHeight);

        } else {
            return null;
        }
    }


    public MediaFormat createVideoFormat(int width, int height) {
        MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                width,
                height);

        format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
        // Fixed at 30 frames per second with one key frame per second. The surface colour format
        // means frames are supplied through an input Surface.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        return format;
    }

    public final int[] getVideoSizeAdjustment(int inWidth, int inHeight) {
        int maxSide = 1280;

        int newWidth = inWidth;
        int newHeight = inHeight;
        // For portrait input, 1080×1920 becomes 720×1280. For landscape input, 1920×1080 becomes
        // 1280×720. Casting to int drops the fraction.
        if (inWidth <= inHeight && inHeight > maxSide) {
            newHeight = maxSide;
            newWidth = (int) (inWidth * (float) maxSide / inHeight);
        } else if (inHeight <= inWidth && inWidth > maxSide) {
            newWidth = maxSide;
            newHeight = (int) (inHeight * (float) maxSide / inWidth);
        }
        return new int[]{newWidth, newHeight};

    }


    public final boolean isVideoDimensionsAdjusted(int inWidth, int inHeight) {
        int maxSide = 1280;
        // True exactly when getVideoSizeAdjustment would change the size.
        return inWidth > maxSide || inHeight > maxSide;
    }
}
