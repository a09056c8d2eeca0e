package com.google.android.exoplayer2.util;

/** Stand-in for ExoPlayer 2.x's MimeTypes: the names the decompiled copies use. */
public final class MimeTypes {
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String AUDIO_VORBIS = "audio/vorbis";

    private MimeTypes() {
    }
}
