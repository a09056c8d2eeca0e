/*
 * Single-method callback that API requests, such as those of ArticleApi, report their outcome to.
 */
package unnamed;

/**
 * Receives an API result with its response info.
 */
public interface ApiResultListener {
    void onResult(ApiResult result, ResponseInfo info);
}
