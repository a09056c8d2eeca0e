/*
 * Single callback for a finished request, given its result, response text and response info.
 */
package unnamed;

public interface RequestCompletedListener {
    void onRequestCompleted(RequestResult result, String response, ResponseInfo info);
}
