package unnamed;

public interface RequestCompletedListener {
    /**
     * Receives the parsed result, the raw response text and the response info of a request.
     */
    void onRequestCompleted(ApiResponse2 result, String response, ResponseInfo info);
}
