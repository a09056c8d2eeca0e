package unnamed;

/** Stand-in for ExoPlayer 2.x's extractor.SeekMap: maps a time to the byte position to read from. */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    long getPosition(long timeUs);

    /** A SeekMap that only seeks to the start. */
    final class Unseekable implements SeekMap {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public long getPosition(long timeUs) {
            return 0;
        }
    }
}
