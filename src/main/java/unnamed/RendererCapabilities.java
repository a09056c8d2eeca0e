/*
 * getFormatSupport may throw ExoPlaybackException; the meaning of the int support levels and
 * capability flags is left to implementations.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Reports per-format support level, track type and capability flags for a renderer.
 */
public interface RendererCapabilities {
   int getFormatSupport(Format format) throws ExoPlaybackException;
   int getTrackType();
   int getCapabilities();
}
