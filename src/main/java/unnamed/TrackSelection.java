/*
 * Declares a selection of tracks within a TrackGroup, with a Factory that builds one from a group
 * and track indices.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface TrackSelection {

  interface Factory {
    TrackSelection createTrackSelection(TrackGroup group, int... tracks);
  }

  TrackGroup getTrackGroup();
  int length();
  Format getFormat(int index);
  int getSelectedIndex();
  Format getSelectedFormat();
  int indexOf(int index);
}
