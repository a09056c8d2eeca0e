package unnamed;

/**
 * Receives an API result with its response info.
 */
public interface ResultCallback4 {
    void onResult(ApiResult result, ResponseInfo info);
}
