package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

/**
 * Contains Formats of the tracks in a group.
 */
public final class TrackGroup {

  /**
   * The number of tracks in the group.
   */
  public final int length;

  public final Format[] formats;

  // Lazily initialized hashcode.
  public int cachedHashCode;

  /**
   * The array is kept by reference, not copied.
   */
  public TrackGroup(Format... formats) {
    // An empty group is rejected.
    Assertions.checkState(formats.length > 0);
    this.formats = formats;
    this.length = formats.length;
  }

  /**
   * Returns the format of the track at a given index in the group.
   */
  public Format getFormat(int index) {
    return formats[index];
  }

  @SuppressWarnings("ReferenceEquality")
  public int indexOf(Format format) {
    for (int i = 0; i < formats.length; i++) {
      // Matches by reference identity, not equals, so an equal but distinct Format gives -1.
      if (format == formats[i]) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrackGroup other = (TrackGroup) o;
    return length == other.length && Arrays.equals(formats, other.formats);
  }

  @Override
  public int hashCode() {
    // Zero means "not computed yet"; a true hash of zero is simply recomputed on each call.
    if (cachedHashCode == 0) {
      // Formats must not change afterwards, or the cached value goes stale.
      cachedHashCode = 527 + Arrays.hashCode(formats);
    }
    return cachedHashCode;
  }

}
