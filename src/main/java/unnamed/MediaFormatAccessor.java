/*
 * Reads and writes typed MediaFormat values by key, and converts whole video and audio formats.
 */
package unnamed;

import android.media.MediaFormat;

public interface MediaFormatAccessor {
    void setInt(String key, int value);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    boolean containsKey(String key);

    void setBoolean(String key, boolean value);

    MediaFormat convertVideoFormat(MediaFormat format);

    MediaFormat convertAudioFormat(MediaFormat format);
}
