package unnamed;

import com.google.android.exoplayer2.Format;

/** Stand-in for ExoPlayer 2.x's FormatHolder: the format a sample read reports. */
public final class FormatHolder {
    public Format format;
}
