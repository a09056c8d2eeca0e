/*
 * Keeps video metadata in fields and exposes them through the string-keyed accessors of
 * MediaFormatAccessor. Each accessor compares the name with fixed keys and falls back to 0, null
 * or false for any other. The int, long and string keys must match exactly, while the profile key
 * ignores case.
 */
package unnamed;

public abstract class MediaInfo implements MediaFormatAccessor {
    public String coverPath;
    public String waterMark;
    public long startTime;
    public long endTime;
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
    public boolean withProfile;

    @Override
    public void setInt(String name, int value) {
        if ("type.video.width".equals(name)) {
            videoWidth = value;
        } else if ("type.video.height".equals(name)) {
            videoHeight = value;
        } else if ("type.video.rotation".equals(name)) {
            videoRotation = value;
        }
    }

    @Override
    public int getInt(String name) {
        if ("type.video.width".equals(name)) {
            return videoWidth;
        } else if ("type.video.height".equals(name)) {
            return videoHeight;
        } else if ("type.video.rotation".equals(name)) {
            return videoRotation;
        } else {
            return 0;
        }
    }

    @Override
    public boolean containsKey(String name) {
        if ("type.boolean.with.profile".equalsIgnoreCase(name)) {
            return withProfile;
        }

        return false;
    }

    @Override
    public void setBoolean(String name, boolean value) {
        if ("type.boolean.with.profile".equalsIgnoreCase(name)) {
            withProfile = value;
        }
    }

    @Override
    public long getLong(String name) {
        if ("type.long.start.time".equals(name)) {
            return startTime;
        } else if ("type.long.end.time".equals(name)) {
            return endTime;
        } else {
            return 0;
        }
    }

    @Override
    public String getString(String name) {
        if ("type.water.mark".equals(name)) {
            return waterMark;
        } else if ("type.cover.path".equals(name)) {
            return coverPath;
        } else {
            return null;
        }
    }
}
