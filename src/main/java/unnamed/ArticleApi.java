package unnamed;

import java.util.Hashtable;

/**
 * Requests of the batch WeChat article feature: article types, materials, articles and share info.
 */
public class ArticleApi extends BaseApiClient {
    public ArticleApi(CampusContext context) {
        super(context);
    }

    public RequestHandle getArticleAt(Object tag, int scene, String sceneId, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("scene", String.valueOf(scene));
        params.put("sceneId", sceneId);
        return get(tag, "/marketing/article/getArticle.json", params, callback);
    }

    public RequestHandle getMaterialCells(Object tag, String sceneId, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sceneId", sceneId);
        return get(tag, "/marketing/article/materialDetail.json", params, callback);
    }

    public RequestHandle getArticleItem(Object tag, long articleId, long userId, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("articleId", String.valueOf(articleId));
        params.put("userId", String.valueOf(userId));
        return get(tag, "/marketing/article/articleList.json", params, callback);
    }

    public RequestHandle getShareInfo(Object tag, String sceneId, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sceneId", sceneId);
        return get(tag, "/marketing/article/share.json", params, callback);
    }

    public RequestHandle getMaterialCellPage(Object tag, long targetId, long userId, int page, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("targetId", String.valueOf(targetId));
        params.put("userId", String.valueOf(userId));
        params.put("pageNum", String.valueOf(page));
        return get(tag, "/marketing/article/materialList.json", params, callback);
    }

    public RequestHandle getArticleTypes(Object tag, ResultCallback4 callback) {
        return get(tag, "/marketing/article/typeList.json", new Hashtable<String, String>(), callback);
    }
}
