/*
 * An immutable pair of x and y scale factors. scaleValue multiplies a time by the x factor times
 * 1000, rounded, and equality and hashing compare both raw factors.
 */
package unnamed;

/**
 * 参数
 */
public final class PlaybackParameters {
    /**
     * Both factors are 1, so scaleKey is 1000.
     */
    public final static PlaybackParameters IDENTITY = new PlaybackParameters(1, 1);

    // 缩放位置数据
    public final float scaleX;
    public final float scaleY;
    // 缩放位置比例系数
    public final int scaleKey;

    public PlaybackParameters(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // scaleKey is scaleX times 1000, rounded. For 1.5 it is 1500, so scaleValue(2) returns
        // 3000. IDENTITY gives 1000, and scaleY has no effect.
        this.scaleKey = Math.round(scaleX * 1000);
    }


    // 对时间进行缩放
    public long scaleValue(long timeUs) {
        return timeUs * scaleKey;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; null and other types are unequal.
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) obj;
        // Only exact scaleX and scaleY values are compared; scaleKey is derived from scaleX.
        return true
                && scaleX == other.scaleX
                && scaleY == other.scaleY;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The raw bits of each float feed a 17/31 hash built from the same two fields equals
        // compares.
        result = 31 * result + Float.floatToRawIntBits(this.scaleX);
        result = 31 * result + Float.floatToRawIntBits(this.scaleY);
        return result;
    }
}
