package unnamed;

/**
 * Socket events; onMessage may throw CustomIOException to report a bad frame.
 */
public interface ConnectionCallback {

    void onConnected();

    void onMessage(ByteBuffer2 buffer) throws CustomIOException;

    void onDisconnected();

    void onTask(ExtractorOutput task, TsPayloadHelper.ResultListener listener);

    void onStatusChanged(long interval, boolean isOffline);
}
