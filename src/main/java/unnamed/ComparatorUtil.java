/*
 * Orders arbitrary values, including nested lists, sets, maps and byte arrays, through one shared
 * comparator. That comparator picks a helper by the left value's type, and each collection helper
 * calls back into it for its elements, so nesting recurses to any depth. Collections and arrays
 * are ordered by size first, then element by element. Sets and maps are first copied into sorted
 * trees, so the result does not depend on their own iteration order. The hex helpers only format
 * bytes for display and take no part in comparison.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/// utilize comparators to compare arbitrary objects (primarily java.lang.Comparable
/// and common Collections classes)
public final class ComparatorUtil {
    /**
     * Holds no state, so one instance serves every helper here, both for comparing elements and as
     * the ordering of the temporary sorted copies.
     */
    public static final Comparator COMPARATOR = new DefaultComparator();

    /**
     * Nulls must be handled before this point; DefaultComparator does so before it falls through
     * to here.
     */
    public static int compareComparables(Comparable left, Comparable right) {
        return left.compareTo(right);
    }

    public static int compareLists(List left, List right) {
        int cmp;
        // Size decides first: the list [9] sorts before [1, 2] because 1 < 2, whatever the
        // elements are.
        if ((cmp = compareInts(left.size(), right.size())) != 0) {
            return cmp;
        }

        // The sizes are equal here, so indexing right over left's range stays in bounds.
        for (int i = 0; i < left.size(); i++) {
            if ((cmp = COMPARATOR.compare(left.get(i), right.get(i))) != 0) {
                return cmp;
            }
        }

        return 0;
    }

    public static int compareMaps(Map left, Map right) {
        int cmp;
        if ((cmp = compareInts(left.size(), right.size())) != 0) {
            return cmp;
        }

        // Both copies are sorted by the same comparator, so their entries line up by key order.
        // Two maps with the same contents then compare as 0, whatever order they iterate in.
        SortedMap leftMap = new TreeMap(COMPARATOR);
        leftMap.putAll(left);
        Iterator itl = leftMap.entrySet().iterator();
        SortedMap rightMap = new TreeMap(COMPARATOR);
        rightMap.putAll(right);
        Iterator itr = rightMap.entrySet().iterator();
        while (itl.hasNext() && itr.hasNext()) {
            Map.Entry el = (Map.Entry) itl.next();
            Map.Entry er = (Map.Entry) itr.next();
            // Keys are compared before values, so the first differing key decides the result even
            // when a later value also differs.
            if ((cmp = COMPARATOR.compare(el.getKey(), er.getKey())) != 0) {
                return cmp;
            }
            if ((cmp = COMPARATOR.compare(el.getValue(), er.getValue())) != 0) {
                return cmp;
            }
        }

        return 0;
    }

    public static int compareSets(Set left, Set right) {
        int cmp;
        if ((cmp = compareInts(left.size(), right.size())) != 0) {
            return cmp;
        }

        // As with maps, sorted copies give both sets the same element order before the pairwise
        // walk.
        SortedSet leftSet = new TreeSet(COMPARATOR);
        leftSet.addAll(left);
        SortedSet rightSet = new TreeSet(COMPARATOR);
        rightSet.addAll(right);
        Iterator itl = leftSet.iterator();
        Iterator itr = rightSet.iterator();
        while (itl.hasNext() && itr.hasNext()) {
            if ((cmp = COMPARATOR.compare(itl.next(), itr.next())) != 0) {
                return cmp;
            }
        }

        return 0;
    }

    /**
     * Length decides first, then signed byte order, so 0x80 (-128) sorts before 0x01.
     */
    public static int compareByteArrays(byte[] left, byte[] right) {
        int cmp;
        if ((cmp = compareInts(left.length, right.length)) != 0) {
            return cmp;
        }

        for (int i = 0; i < left.length; i++) {
            if ((cmp = compareBytes(left[i], right[i])) != 0) {
                return cmp;
            }
        }

        return 0;
    }

    public static String toHexByte(byte b) {
        // ORing with 0x100 forces a third hex digit, and the mask drops sign-extension bits, so
        // substring(1) always leaves two uppercase digits. For example, -1 becomes 0x1FF, "1FF",
        // then "FF", and 10 becomes 0x10A, "10A", then "0A".
        return Integer.toHexString((0x100 | b) & 0x1ff).toUpperCase().substring(1);
    }

    /**
     * Reads the bytes between position and limit straight from the backing array, so the buffer
     * must expose one; its position is not moved. At most 128 bytes are written, separated by
     * spaces.
     */
    public static void appendHex(ByteBuffer buf, StringBuilder sb) {
        int i;
        byte[] array = buf.array();
        // The array offset is added because a sliced buffer's position and limit count from the
        // start of its slice, not from the start of the shared array.
        int offset = buf.arrayOffset();
        int start = buf.position() + offset;
        int end = buf.limit() + offset;
        if (end - start > 128) {
            end = start + 128;
        }

        for (i = start; i < end; i++) {
            if (i > start) {
                sb.append(" ");
            }
            sb.append(toHexByte(array[i]));
        }

        // end differs from the real limit only when the cap applied: 200 remaining bytes print 128
        // pairs followed by "...".
        if (buf.limit() + offset != end) {
            sb.append("...");
        }
    }

    /**
     * Compares the signed byte values and returns only -1, 0 or 1.
     */
    public static int compareBytes(byte left, byte right) {
        if (left < right) {
            return -1;
        }
        if (right < left) {
            return 1;
        }
        return 0;
    }

    public static int compareInts(int left, int right) {
        if (left < right) {
            return -1;
        }
        if (right < left) {
            return 1;
        }
        return 0;
    }

    public static class DefaultComparator implements Comparator {
        public DefaultComparator() {}

        @Override
        public int compare(Object l, Object r) {
            // Nulls sort before any non-null value, and two nulls are equal.
            if (l == null && r == null) {
                return 0;
            }
            if (l == null) {
                return -1;
            }
            if (r == null) {
                return 1;
            }
            // The right value is cast to the same kind as the left, so both sides must be of
            // matching kinds. Checks run in the order List, Set, Map, byte[], so a value that is
            // both a List and a Set is compared as a List.
            if (l instanceof List) {
                return compareLists((List) l, (List) r);
            }
            if (l instanceof Set) {
                return compareSets((Set) l, (Set) r);
            }
            if (l instanceof Map) {
                return compareMaps((Map) l, (Map) r);
            }
            if (l instanceof byte[]) {
                return compareByteArrays((byte[]) l, (byte[]) r);
            } else {
                // Any other value must implement Comparable.
                return compareComparables((Comparable) l, (Comparable) r);
            }
        }
    }
}
