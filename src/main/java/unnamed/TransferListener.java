package unnamed;

/**
 * S is the source type; the same source instance goes to bind and unbind.
 */
public interface TransferListener<S> {

    void bind(S source, int position);

    void bindWithPayload(S source, DataSpec spec);

    void unbind(S source);
}
