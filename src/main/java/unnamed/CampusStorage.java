/*
 * Stores the campus info as one JSON string in LocalCache and reads it back without a network
 * call, delivering it through the inherited postModelCallback. Only getCampusRule goes to the
 * server, through a new CampusApi, and it parses the reply with requestModel.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXCampusInfoModel;

/**
 * The signed-in campus's own info (name, logo, mini-site URL, number), saved when the login info is
 * applied and read back from local storage. Reads answer with code 1012020018 (from cache).
 */
public class CampusStorage extends ServiceDataRequester {

    /**
     * One key serves all campuses, so each save replaces whatever campus was stored before.
     */
    public static final String KEY_CAMPUS_INFO = "tx.cache.campus.info";

    public CampusStorage(CampusContext campusContext) {
        super(campusContext);
    }

    public void saveCampusInfo(String name, String logo, String siteUrl, long number) {
        TXCampusInfoModel model = new TXCampusInfoModel();
        // The id is not a parameter; it comes from this storage's campus, or is -1 when there is
        // none.
        model.id = getCampusInfo() != null ? getCampusInfo().getCampusId() : -1;
        model.name = name;
        model.logo = logo;
        model.mSiteUrl = siteUrl;
        model.number = number;
        LocalCache.getInstance().putString(KEY_CAMPUS_INFO, JsonUtils.toJson(model));
    }

    /**
     * A campus never saved is answered with the campus id and name this storage was made for.
     */
    public void requestCampusInfo(Object tag, ModelCallback<TXCampusInfoModel> callback) {
        TXCampusInfoModel model = JsonUtils.fromJson(LocalCache.getInstance().getString(KEY_CAMPUS_INFO, ""), TXCampusInfoModel.class);
        // When parsing yields null, a fallback model is built here and is not written back to
        // LocalCache.
        if (model == null) {
            model = new TXCampusInfoModel();
            model.id = getCampusInfo() != null ? getCampusInfo().getCampusId() : -1;
            model.name = getCampusInfo() != null ? getCampusInfo().getCampusName() : null;
        }
        postModelCallback(RequestResult.create(1012020018L), model, callback, tag);
    }

    public void getCampusInfo(Object tag, ModelCallback<TXCampusInfoModel> callback) {
        requestCampusInfo(tag, callback);
    }

    /**
     * The campus's rules (which enrolment features are on), from the server.
     */
    public RequestHandle getCampusRule(Object tag, final ModelCallback<com.baijiahulian.tianxiao.model.TXCampusRuleModel> callback) {
        return new CampusApi(getCampusInfo()).getCampusRule(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The reply is parsed into a TXCampusRuleModel; requestModel's last argument is
                // null, not tag.
                requestModel(result, com.baijiahulian.tianxiao.model.TXCampusRuleModel.class, callback, null);
            }
        });
    }
}
