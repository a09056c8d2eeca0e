package unnamed;

/**
 * S is the source type; the same source instance goes to onTransferStart and onTransferEnd.
 */
public interface TransferListener<S> {

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferStart(S source, DataSpec dataSpec);

    void onTransferEnd(S source);
}
