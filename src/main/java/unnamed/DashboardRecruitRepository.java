/*
 * Loads the campus dashboard and pages of recruit students through a CrmRequestHelper and hands
 * results to caller callbacks. The dashboard uses a per-campus cache: a cached model is delivered
 * first, and the network result is delivered only when it differs. Errors are hidden when cached
 * data was already shown.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCDashboardResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRecruitStudentListModel;

public class DashboardRecruitRepository extends Callbacks {

    public CrmRequestHelper mRequestHelper;

    public DashboardRecruitRepository(CampusContext campusContext) {
        super(campusContext);
        mRequestHelper = new CrmRequestHelper(campusContext);
    }

    public RequestHandle getDashboard(Object tag, final ModelCallback<TXCDashboardResultModel> callback) {
        // 使用 cache
        final TXCDashboardResultModel cached = CacheManager.getInstance().getCampusCacheFor(
                getCampusInfo()).getModel("txc.cache.dashboard", TXCDashboardResultModel.class);
        // The cached copy goes out at once with code 0 and a null tag, so the callback can fire
        // twice: once from the cache, then once from the network.
        if (cached != null && callback != null) {
            callback.onModelResult(RequestResult.withCode(0L), cached, null);
        }

        return mRequestHelper.requestDashboard(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo response) {
                dispatchResult(session, TXCDashboardResultModel.class, new ItemCallback<TXCDashboardResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCDashboardResultModel model, Object tag) {
                        if (response.code == 0 && model != null) {
                            // An unchanged network result is dropped because the caller already
                            // has it from the cache; a changed one overwrites the cache before it
                            // is delivered.
                            if (model.equals(cached)) {
                                return; // do not need to callback
                            } else {
                                CacheManager.getInstance().getCampusCacheFor(getCampusInfo()).putModel("txc.cache.dashboard", model);
                            }
                        } else if (cached != null) {
                            // A failed response, or one with no model, is swallowed when cached
                            // data was already delivered; it reaches the callback only when there
                            // was no cache.
                            return; // do not need to callback
                        }

                        if (callback != null) {
                            callback.onModelResult(response, model, tag);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle getRecruitStudentList(Object tag, int page, int status, final ModelCallback<TXRecruitStudentListModel> callback, final Object extra) {
        // Asks for pages of 20 items; the parsed model and extra are handed to callback through
        // requestModel.
        return mRequestHelper.requestRecruitStudentList(tag, page, 20, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo response) {
                requestModel(session, TXRecruitStudentListModel.class, callback, extra);
            }
        });
    }

}
