package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Parses metadata from an input.
 */
public interface MetadataParser {

  /**
   * Parses metadata from a {@link LongValue}.
   *
   * @param data A {@link LongValue} from which to parse metadata.
   * @return The parsed {@link Metadata}.
   */
  Metadata parse(LongValue data);

}
