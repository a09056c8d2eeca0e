package unnamed;

import java.util.Map;

/***
 * 传输回调管理
 */
public interface FileTransferListener {

    /**
     * Callback reporting that we've received a response to our request.
     *
     * @param response The response message.
     * @param headers The response headers.
     */
    void onResponse(RequestResult response, Map<String, String> headers, Object tag);

    /**
     * Callback reporting that the transfer encountered an error.
     *
     * @param e The error.
     */
    void onFailure(RequestResult e, Object tag);

    /**
     * Reports bytes transferred so far against the total file length for the tagged request.
     */
    void onProgress(long progress, long fileLength, Object tag);
}
