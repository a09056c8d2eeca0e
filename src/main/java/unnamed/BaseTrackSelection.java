/*
 * Keeps a fixed, non-empty subset of a track group's tracks, reordered so the highest bitrate
 * comes first. The constructor sorts the chosen formats and then records, for each rank, that
 * format's index in the group, so getFormat and indexOf both work by rank. Equality and the cached
 * hash depend only on the group's identity and that rank-to-index array. Subclasses supply
 * getSelectedIndex, which getSelectedFormat uses as a rank.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseTrackSelection implements TrackSelection {

  public final TrackGroup trackGroup;

  public final int length;
  public final Format[] formats;

  /**
   * Group index of the format at each rank. For example, tracks {0, 2} with bitrates 500 and 900
   * sort to [track 2, track 0], so this holds [2, 0].
   */
  public final int[] formatSupport;

  /**
   * Per-rank times in milliseconds; a rank counts as blacklisted while its entry is later than the
   * time being checked.
   */
  public final long[] blacklistTimes;

  /**
   * Zero means the hash has not been computed yet.
   */
  public int hashCodeCache;

  public BaseTrackSelection(TrackGroup group, int... tracks) {
    Assertions.checkState(tracks.length > 0);
    Assertions.checkNotNull(group);
    this.trackGroup = group;
    length = tracks.length;
    formats = new Format[length];
    for (int i = 0; i < tracks.length; i++) {
      formats[i] = group.getFormat(tracks[i]);
    }
    // Sorting happens before formatSupport is filled, so each rank's group index follows the
    // sorted order and not the order the tracks were passed in.
    Arrays.sort(formats, new DescendingBitrateComparator());
    formatSupport = new int[length];
    for (int i = 0; i < length; i++) {
      formatSupport[i] = group.indexOf(formats[i]);
    }
    blacklistTimes = new long[length];
  }

  @Override
  public final TrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public final int length() {
    return formatSupport.length;
  }

  @Override
  public final Format getFormat(int index) {
    return formats[index];
  }

  @Override
  public final int indexOf(int rank) {
    return formatSupport[rank];
  }

  @Override
  public final Format getSelectedFormat() {
    return formats[getSelectedIndex()];
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BaseTrackSelection other = (BaseTrackSelection) o;
    return trackGroup == other.trackGroup && Arrays.equals(formatSupport, other.formatSupport);

  }

  public final boolean isBlacklisted(int index, long nowMs) {
    return blacklistTimes[index] > nowMs;
  }

  @Override
  public int hashCode() {
    // Computed on first use and reused afterwards.
    if (hashCodeCache == 0) {
      hashCodeCache = 31 * System.identityHashCode(trackGroup) + Arrays.hashCode(formatSupport);
    }
    return hashCodeCache;
  }

  public static final class DescendingBitrateComparator implements Comparator<Format> {

    @Override
    public int compare(Format a, Format b) {
      // Descending order.
      return b.bitrate - a.bitrate;
    }
  }
}
