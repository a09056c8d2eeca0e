package unnamed;

public interface IdSelectListener extends TransformBuffer<InputChunk, OffsetChunkSource, LoadException> {

  /**
   * Adds a long-id callback to the inherited TransformBuffer contract.
   */
  void onId(long id);
}
