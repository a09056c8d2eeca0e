package unnamed;

public class StringUtilsKt extends StringNumberConversionsKt {
    public static final boolean regionMatchesImpl(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.c($this$regionMatches, "$this$regionMatches");
        Intrinsics.c(other, "other");
        return !ignoreCase ? $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static boolean startsWithIgnoreCase$default(String startsWith, String prefix, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return startsWithIgnoreCase(startsWith, prefix, z);
    }

    public static final boolean startsWithIgnoreCase(String startsWith, String prefix, boolean ignoreCase) {
        Intrinsics.c(startsWith, "$this$startsWith");
        Intrinsics.c(prefix, "prefix");
        if (!ignoreCase) {
            return startsWith.startsWith(prefix);
        }
        return regionMatchesImpl(startsWith, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
