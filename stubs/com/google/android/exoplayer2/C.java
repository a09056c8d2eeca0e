package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.x's constants class C: the constants the decompiled copies use. */
public final class C {
    public static final int BUFFER_FLAG_KEY_FRAME = 1;
    public static final long MICROS_PER_SECOND = 1000000L;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
