package unnamed;

/** Stand-in for ExoPlayer 2.x's CacheUtil.getKey: a DataSpec's cache key, else its URI. */
public final class CacheUtil {
    private CacheUtil() {
    }

    public static String getKey(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }
}
