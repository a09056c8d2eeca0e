package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2.x's DrmInitData: only passed along (always null here), no member is called. */
public final class DrmInitData {
}
