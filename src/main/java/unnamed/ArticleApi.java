/*
 * Builds the query parameters for each article request and passes them, with the endpoint path, to
 * the base client's get, returning its handle. Results reach the given listener, and the tag is
 * passed through unchanged. Numbers are sent as decimal strings.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Requests of the batch WeChat article feature: article types, materials, articles and share info.
 */
public class ArticleApi extends BaseApiClient {
    public ArticleApi(CampusContext context) {
        super(context);
    }

    /** Sends the chosen news material (its media type and id) to the account's followers. */
    public RequestHandle getArticleAt(Object tag, int scene, String sceneId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("mediaType", String.valueOf(scene));
        // Hashtable rejects null values, so a null sceneId throws here before any request is made.
        params.put("mediaId", sceneId);
        return get(tag, "/marketing/article/send.json", params, callback);
    }

    public RequestHandle getMaterialCells(Object tag, String sceneId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Material detail and share info both send only sceneId; a null sceneId throws on put as
        // well.
        params.put("sceneId", sceneId);
        return get(tag, "/marketing/article/materialDetail.json", params, callback);
    }

    /** One page of the articles of a type: the list screen passes the type (articleId) and page (userId). */
    public RequestHandle getArticleItem(Object tag, long articleId, long userId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The parameter names do not match the keys: articleId is sent as type and userId as
        // pageNum.
        params.put("type", String.valueOf(articleId));
        params.put("pageNum", String.valueOf(userId));
        return get(tag, "/marketing/article/articleList.json", params, callback);
    }

    public RequestHandle getShareInfo(Object tag, String sceneId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sceneId", sceneId);
        return get(tag, "/marketing/article/share.json", params, callback);
    }

    /** One page of news materials: the picker passes the page (targetId), its size (userId) and the media type (page). */
    public RequestHandle getMaterialCellPage(Object tag, long targetId, long userId, int page, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Here targetId becomes pageNum, userId becomes pageSize and page becomes mediaType.
        params.put("pageNum", String.valueOf(targetId));
        params.put("pageSize", String.valueOf(userId));
        params.put("mediaType", String.valueOf(page));
        return get(tag, "/marketing/article/materialList.json", params, callback);
    }

    public RequestHandle getArticleTypes(Object tag, ApiResultListener callback) {
        // An empty table, so the request carries no parameters.
        return get(tag, "/marketing/article/typeList.json", new Hashtable<String, String>(), callback);
    }
}
