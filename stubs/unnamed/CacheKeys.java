package unnamed;

/** Stand-in for ExoPlayer 2.x's CacheUtil.getKey: a DataSpec's cache key, else its URI. */
public final class CacheKeys {
    private CacheKeys() {
    }

    public static String getKey(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }
}
