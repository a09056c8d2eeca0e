/*
 * Factory whose single method passes its three arguments straight to the SampleSink constructor.
 */
package unnamed;

public final class TrackSinkFactory {


  public static SampleSink create(
      final RendererFactory rendererFactory,
      final AbstractEventSource eventSource, final BufferParams bufferParams) {
    return new SampleSink(rendererFactory, eventSource, bufferParams);
  }

}
