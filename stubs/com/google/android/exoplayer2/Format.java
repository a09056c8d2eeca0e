package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.x's Format (not served before 2.19): the fields and the audio factory
 * methods the decompiled ExoPlayer copies in `unnamed` call.
 */
public final class Format {
    public static final int NO_VALUE = -1;
    public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int selectionFlags;
    public final String language;
    public final long subsampleOffsetUs;

    public Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize, int channelCount,
                  int sampleRate, int pcmEncoding, List<byte[]> initializationData, DrmInitData drmInitData,
                  int selectionFlags, String language, long subsampleOffsetUs) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.drmInitData = drmInitData;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        return createAudioSampleFormat(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate,
                NO_VALUE, initializationData, drmInitData, selectionFlags, language);
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate, int pcmEncoding,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        // Real ExoPlayer audio formats also carry video, text, encoder delay and padding fields,
        // set to NO_VALUE; this Format has none of them.
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate, pcmEncoding,
                initializationData, drmInitData, selectionFlags, language, OFFSET_SAMPLE_RELATIVE);
    }
}
