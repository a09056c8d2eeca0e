/*
 * Holds audio content type, flags and usage as final ints, normally made through the nested
 * Builder whose defaults are content type 0, flags 0 and usage 1. On API 21 and later,
 * toAudioAttributes turns the three values into a platform AudioAttributes and caches it. Equality
 * and hashing look only at the three ints, so the cached object never affects comparisons.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

/**
 * Identifies the purpose of audio signal.
 */
public final class AudioAttributesWrapper {

  public static final AudioAttributesWrapper DEFAULT = new Builder().build();

  /**
   * A builder for {@link AudioAttributesWrapper}s.
   */
  public static final class Builder {

    public int contentType;
    public int flags;
    public int usage;

    public Builder() {
      // unknown content type
      contentType = 0;
      flags = 0;
      // media usage
      usage = 1;
    }

    public AudioAttributesWrapper build() {
      return new AudioAttributesWrapper(contentType, flags, usage);
    }

  }

  public final int contentType;
  public final int flags;
  public final int usage;

  public AudioAttributes audioAttributes;

  public AudioAttributesWrapper(int contentType, int flags, int usage) {
    this.contentType = contentType;
    this.flags = flags;
    this.usage = usage;
  }

  @TargetApi(21)
  public AudioAttributes toAudioAttributes() {
    // Only the first call builds the platform object; since the three source fields are final, the
    // stored result stays in step with them.
    if (audioAttributes == null) {
      AudioAttributes.Builder builder = new AudioAttributes.Builder()
          .setContentType(contentType)
          .setFlags(flags)
          .setUsage(usage);
      audioAttributes = builder.build();
    }
    return audioAttributes;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || AudioAttributesWrapper.class != obj.getClass()) return false;

    AudioAttributesWrapper other = (AudioAttributesWrapper) obj;
    return contentType == other.contentType
        && flags == other.flags
        && usage == other.usage;
  }

  @Override
  public int hashCode() {
    // For the defaults 0, 0, 1 the steps give 527, then 16337, then 506448.
    int result = 17;
    result = 31 * result + contentType;
    result = 31 * result + flags;
    result = 31 * result + usage;
    return result;
  }
}
