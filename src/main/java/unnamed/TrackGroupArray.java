package unnamed;

import java.util.Arrays;

/**
 * Immutable-length list of track groups with value equality.
 */
public final class TrackGroupArray {

    /**
     * The empty array.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /**
     * The number of groups in the array. Greater than or equal to zero.
     */
    public final int length;

    public final TrackGroup[] groups;

    // Lazily initialized hashcode.
    public int hashCodeValue;

    public TrackGroupArray(TrackGroup... groups) {
        // Keeps the caller's array without copying, so later edits to it change this object.
        this.groups = groups;
        this.length = groups.length;
    }

    /**
     * Gets the group at a given index.
     *
     * @param index The index of the track group.
     * @return The track group.
     */
    public TrackGroup get(int index) {
        return groups[index];
    }

    @Override
    public int hashCode() {
        if (hashCodeValue == 0) {
            hashCodeValue = Arrays.hashCode(groups);
        }
        return hashCodeValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return length == other.length && Arrays.equals(groups, other.groups);
    }

    public int indexOf(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            // Matches by identity, not equals(); an equal but different group returns -1.
            if (groups[i] == group) {
                return i;
            }
        }

        return -1;
    }
}
