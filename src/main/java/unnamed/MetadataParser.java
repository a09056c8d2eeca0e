package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Parses metadata from an input.
 */
public interface MetadataParser {

  /**
   * Parses metadata from a {@link MetadataInputBuffer}.
   *
   * @param data A {@link MetadataInputBuffer} from which to parse metadata.
   * @return The parsed {@link Metadata}.
   */
  Metadata parse(MetadataInputBuffer data);

}
