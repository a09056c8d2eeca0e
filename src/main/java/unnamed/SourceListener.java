/*
 * Declares prepare, taking a timestamp adjuster, an output sink and a result listener, and
 * release, taking a byte array.
 */
package unnamed;

public interface SourceListener {
    void prepare(TimestampAdjuster2 timestampAdjuster, ExtractorSink output, TsPayloadReader.ResultListener resultListener);

    void release(ParsableByteArray data);
}
