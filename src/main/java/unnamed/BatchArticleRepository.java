/*
 * Runs the batch-article requests of ArticleApi and turns their raw results into callbacks, and
 * keeps a list of article items in memory. Each fetch method hands an ApiResultListener to
 * articleApi, and the listener passes the ApiResult to an inherited helper with the caller's
 * callback and extra: requestData, requestModel or requestList. requestModel and requestList also
 * get the model class to parse into. The item list is stored by setArticleItems, read by
 * getArticleItems and dropped by clearArticleItems. Share info is read from a per-campus cache
 * first and then refreshed from the network.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleTypeListModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestHandle;

public class BatchArticleRepository extends ServiceDataRequester {
  /**
   * Created once in the constructor from the same context given to the superclass, and every fetch
   * method sends its request through it.
   */
  public ArticleApi articleApi;
  /**
   * Lives only in memory. It is null until setArticleItems stores a list, and null again after
   * clearArticleItems.
   */
  public List<TXMBatchArticleItemModel> articleItems;

  public BatchArticleRepository(CampusContext context) {
    super(context);
    articleApi = new ArticleApi(context);
  }

  public void setArticleItems(List<TXMBatchArticleItemModel> articleItemModels) {
    // Stores the caller's list reference itself, so later changes made through either reference
    // are seen by both.
    articleItems = articleItemModels;
  }

  public RequestHandle fetchArticleAt(Object tag, int scene, String sceneId,
                                      DataCallback callback, Object extra) {
    // The listener ignores ResponseInfo and passes the raw result to requestData, which reports
    // through callback with extra. Every fetch below follows the same pattern, using requestModel
    // or requestList with a model class.
    return articleApi.getArticleAt(tag, scene, sceneId, new ApiResultListener() {
      @Override
      public void onResult(ApiResult result, ResponseInfo info) {
        requestData(result, callback, extra);
      }
    });
  }

  public RequestHandle fetchMaterialCells(Object tag, String sceneId,
                                          ModelCallback<TXMBatchArticleMaterialCellModel> callback,
                                          Object extra) {
    return articleApi.getMaterialCells(tag, sceneId, new ApiResultListener() {
      @Override
      public void onResult(ApiResult result, ResponseInfo info) {
        requestModel(result, TXMBatchArticleMaterialCellModel.class, callback, extra);
      }
    });
  }

  public void clearArticleItems() {
    // The null check lets this run more than once. clear() empties the list object itself, so a
    // caller still holding it, such as the list given to setArticleItems or returned by
    // getArticleItems, sees it become empty.
    if (articleItems == null) return;
    articleItems.clear();
    articleItems = null;
  }

  public RequestHandle fetchArticleItem(Object tag, long articleId, long userId,
                                        ListCallback<TXMBatchArticleItemModel> listCallback,
                                        Object extra) {
    return articleApi.getArticleItem(tag, articleId, userId, new ApiResultListener() {
      @Override
      public void onResult(ApiResult result, ResponseInfo info) {
        requestList(result, TXMBatchArticleItemModel.class, listCallback, extra);
      }
    });
  }

  public RequestHandle fetchShareInfo(Object tag, final String sceneId,
                                      final ModelCallback<TXMShareModel> callback) {
    // Reads the share model cached for the current campus under a key ending in sceneId. A hit is
    // reported at once with code 0 and a null extra. The network request below is still sent, so
    // callback can be called twice: first with cached data, then with the fresh result.
    TXMShareModel cachedInfo = CacheManager.getInstance().forCampus(getCampusInfo())
        .get("txm.cache.batch.article.share.info.key.v2" + sceneId, TXMShareModel.class);
    if (cachedInfo != null) {
      callback.onModelResult(RequestResult.of(0), cachedInfo, null);
    }

    return articleApi.getShareInfo(tag, sceneId, new ApiResultListener() {
      @Override
      public void onResult(ApiResult result, ResponseInfo info) {
        requestModel(result, TXMShareModel.class, new ModelCallback<TXMShareModel>() {
          @Override
          public void onModelResult(RequestResult response, TXMShareModel model, Object extra) {
            if (response.code == 0) {
              // sceneId was passed as extra to requestModel and is read back here, so the key
              // written matches the key read above; for example, sceneId "7" reads and writes the
              // same key ending in "7". Only code 0 results are cached, replacing any earlier
              // entry.
              String id = (String) extra;
              CacheManager.getInstance().forCampus(getCampusInfo())
                  .put("txm.cache.batch.article.share.info.key.v2" + id, model);
            }
            if (callback != null) callback.onModelResult(response, model, extra);
          }
        }, sceneId);
      }
    });
  }

  public List<TXMBatchArticleItemModel> getArticleItems() {
    // When no list is stored, a new empty list is returned and not kept, so adding to it changes
    // nothing stored here.
    return articleItems == null ? new ArrayList<TXMBatchArticleItemModel>() : articleItems;
  }

  public RequestHandle fetchMaterialCellPage(Object tag, long targetId, long userId, int page,
                                             ListCallback<TXMBatchArticleMaterialCellModel> callback,
                                             Object extra) {
    return articleApi.getMaterialCellPage(tag, targetId, userId, page,
        new ApiResultListener() {
          @Override
          public void onResult(ApiResult result, ResponseInfo info) {
            requestList(result, TXMBatchArticleMaterialCellModel.class, callback, extra);
          }
        });
  }

  public RequestHandle fetchArticleTypes(Object tag,
                                         ListCallback<TXMBatchArticleTypeListModel> callback,
                                         Object extra) {
    return articleApi.getArticleTypes(tag, new ApiResultListener() {
      @Override
      public void onResult(ApiResult result, ResponseInfo info) {
        requestList(result, TXMBatchArticleTypeListModel.class, callback, extra);
      }
    });
  }

}
