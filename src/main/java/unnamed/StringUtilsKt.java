/*
 * A prefix test on strings that can ignore letter case, plus an overload that fills in an omitted
 * flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class StringUtilsKt extends StringNumberConversionsKt {
    public static final boolean regionMatchesImpl(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter($this$regionMatches, "$this$regionMatches");
        Intrinsics.checkNotNullParameter(other, "other");
        return !ignoreCase ? $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    /**
     * Bit 2 of i marks ignoreCase as omitted, so it becomes false. For example, i = 2 tests
     * case-sensitively whatever z was passed.
     */
    public static boolean startsWithIgnoreCase$default(String startsWith, String prefix, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return startsWithIgnoreCase(startsWith, prefix, z);
    }

    public static final boolean startsWithIgnoreCase(String startsWith, String prefix, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(startsWith, "$this$startsWith");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        if (!ignoreCase) {
            return startsWith.startsWith(prefix);
        }
        // The case-insensitive path compares the first prefix.length() characters. "Hello" with
        // "he" gives true, and a prefix longer than the string fails the region match and gives
        // false.
        return regionMatchesImpl(startsWith, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
