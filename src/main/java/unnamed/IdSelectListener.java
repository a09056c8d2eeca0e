package unnamed;

public interface IdSelectListener extends Decoder<InputChunk, OffsetChunkSource, LoadException> {

  /**
   * Adds a long-id callback to the inherited Decoder contract.
   */
  void onId(long id);
}
