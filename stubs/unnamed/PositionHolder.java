package unnamed;

/** Stand-in for ExoPlayer 2.x's extractor.PositionHolder: the position an extractor asks to seek to. */
public final class PositionHolder {
    public long position;
}
