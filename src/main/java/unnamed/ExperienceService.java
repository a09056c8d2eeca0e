/*
 * Wraps the trial-edition endpoints of ExperienceApi and ExperienceInfoApi. Each method starts a
 * request, turns the raw ApiResult into a model or a plain result through the inherited
 * requestModel or requestData, and hands that to the caller's callback. It then returns the
 * RequestHandle of the request. Both API objects are built from the same campus context as the
 * requester. Only fetchExtraInfo keeps state: one cache entry per campus for the extra-info model.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXAApplyExperienceNumberModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAExperienceDisplayModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAExperienceExtraInfoModel;

/**
 * 体验版接口
 *
 */
public class ExperienceService extends ServiceDataRequester {

    /**
     * Serves the display, extra-info and apply calls.
     */
    public ExperienceApi displayApi;
    /**
     * Used only for the verify-code request in queryExperienceInfo.
     */
    public ExperienceInfoApi infoApi;

    public ExperienceService(CampusContext campusContext) {
        super(campusContext);
        displayApi = new ExperienceApi(campusContext);
        infoApi = new ExperienceInfoApi(campusContext);
    }

    /**
     * The caller's callback may be null, and the resultHandler it receives is always null here.
     */
    public RequestHandle fetchExperienceDisplay(Object tag, final ModelCallback<TXAExperienceDisplayModel> callback) {
        return displayApi.getDisplay(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXAExperienceDisplayModel.class, new ModelCallback<TXAExperienceDisplayModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXAExperienceDisplayModel data, Object resultHandler) {
                        if (callback != null) {
                            callback.onModelResult(response, data, null);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle fetchExtraInfo(Object tag, final ModelCallback<TXAExperienceExtraInfoModel> callback) {
        // A cached model is delivered at once, before the network request starts. A caller can
        // therefore get its callback twice: first with the cached model and local code 1012020018,
        // then with the fresh result.
        TXAExperienceExtraInfoModel cacheInfo = CacheManager.getInstance().forCampus(getCampusInfo()).get("tx.experience.extra.info", TXAExperienceExtraInfoModel.class);
        if (cacheInfo != null && callback != null) {
            callback.onModelResult(RequestResult.fromCode(1012020018L), cacheInfo, null);
        }
        // The account's mobile number is sent with the request.
        String mobile = TXAccountManager.getInstance().getAccountMobile();
        return displayApi.getExtraInfo(tag, mobile, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXAExperienceExtraInfoModel.class, new ModelCallback<TXAExperienceExtraInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXAExperienceExtraInfoModel data, Object resultHandler) {
                        if (callback != null) {
                            callback.onModelResult(response, data, null);
                        }
                        //仅正常有效数据可以缓存
                        if (response.code == 0 && !data.isExpired) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).put("tx.experience.extra.info", data);
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Unlike the other methods, this one passes the resultHandler from requestModel on to the
     * callback.
     */
    public RequestHandle applyExperienceNumber(Object tag, String name, String mobile, String source,
                                               String nearby, long schoolType, String schoolName,
                                               long schoolSize, double latitude, double longitude, final ModelCallback<TXAApplyExperienceNumberModel> callback) {
        return displayApi.saveApply(tag, name, mobile, source, nearby, schoolType, schoolName, schoolSize, latitude, longitude, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXAApplyExperienceNumberModel.class, new ModelCallback<TXAApplyExperienceNumberModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXAApplyExperienceNumberModel data, Object resultHandler) {
                        if (callback != null) {
                            callback.onModelResult(response, data, resultHandler);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle queryExperienceInfo(Object tag, String mobile, final DataCallback callback) {
        // The literal 1 is passed as given. The callback gets only the RequestResult, with no
        // model.
        return infoApi.requestVerifyCode(tag, mobile, 1, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object resultHandler) {
                        if (callback != null) {
                            callback.onDataBack(response, resultHandler);
                        }
                    }
                }, null);
            }
        });
    }
}
