/*
 * Client for one campus's consultation and clue requests. Each public method calls the matching
 * ConsultService request; when the raw ApiResult returns, the inherited requestModel or
 * requestData parses it and hands the model or plain data to the caller's callback with the given
 * tag. Building an instance at once fetches the consult class list, whose only effect without a
 * callback is the cache write. The dial mobile is kept in the per-campus cache. The consulting
 * flag links callConsult, markIdle and CallConsultResultCallback to decide whether a call's result
 * triggers queryByCallId.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCRegisterConsulterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCallConsultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultClassListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXIsExistStuModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXTagHot;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;

public class CrmConsultApi extends ServiceDataRequester {
    private ConsultService consultApi;
    /**
     * Public and changed from outside this class: callConsult clears it, markIdle sets it, and
     * CallConsultResultCallback clears it again when the follow-up lookup fires.
     */
    public boolean consulting;

    public CrmConsultApi(CampusContext campusContext) {
        super(campusContext);
        consultApi = new ConsultService(campusContext);
        // Started on construction with no callback or tag; its effect is the cache write made on
        // success.
        getConsultClassList(campusContext, null, null);
    }

    /**
     * 获取咨询列表
     *
     * @param origin   请求发起者
     * @param clueType 线索类型
     * @param offset   位置
     * @param hasBlank 空白数据
     * @param keyword  关键字
     * @param limit    请求数量
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle getConsultListNew(final Object origin,
                                           TXCrmModelConst.ClueType clueType,
                                           int offset,
                                           TXModelConst.BoolType hasBlank,
                                           String keyword,
                                           int limit,
                                           final ModelCallback<TXConsultListNewModel> callback,
                                           final Object tag) {
        // The enums are sent as their getValue() values, and the fixed 100 goes to the service
        // alongside the caller's limit.
        return consultApi.getConsultListNew(origin, clueType.getValue(), offset, hasBlank.getValue(), keyword, limit, 100, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXConsultListNewModel.class, callback, tag);
            }
        });
    }

    /**
     * 获取咨询分类列表
     *
     * @param origin   请求发起者
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle getConsultClassList(final Object origin, final ModelCallback<TXConsultClassListModel> callback, final Object tag) {
        return consultApi.getConsultClassList(origin, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXConsultClassListModel.class, new ModelCallback<TXConsultClassListModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXConsultClassListModel ret, Object tag) {
                        // Only a successful, non-null model is cached, under a versioned key in
                        // the campus cache; a failure leaves any earlier entry in place.
                        if (rt.code == 0 && ret != null) {
                            CacheManager.getInstance().getCache(getCampusInfo()).putObject("txc.cache.consult.type.list.key.v2", ret);
                        }
                        // A null callback is accepted here, which the constructor relies on.
                        if (callback != null) {
                            callback.onModelResult(rt, ret, tag);
                        }
                    }
                }, tag);
            }
        });
    }

    /**
     * 获取热门标签列表
     *
     * @param origin   请求发起者
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle getTagHot(final Object origin, final ModelCallback<TXTagHot> callback, final Object tag) {
        return consultApi.getTagHot(origin, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXTagHot.class, callback, tag);
            }
        });
    }

    public String getDialMobile() {
        // Returns an empty string when no number has been stored for this campus.
        return CacheManager.getInstance().getCache(getCampusInfo()).getString("txc.third.dial.mobile", "");
    }

    /**
     * 获取同事列表
     *
     * @param origin   请求发起者
     * @param offset   位置
     * @param limit    请求数量
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle getWorkmateList(final Object origin, int offset, long limit, final ModelCallback<TXWorkmateListDataModel> callback, final Object tag) {
        return consultApi.getWorkmateList(origin, offset, limit, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXWorkmateListDataModel.class, callback, tag);
            }
        });
    }

    /**
     * 判断是否已注册过
     *
     * @param origin   请求发起者
     * @param mobile   手机号
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle isExistStu(final Object origin, long mobile, final ModelCallback<TXIsExistStuModel> callback, final Object tag) {
        // The extra argument is always 0L from here.
        return consultApi.isExistStu(origin, mobile, 0L, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXIsExistStuModel.class, callback, tag);
            }
        });
    }

    /**
     * 查询线索数
     *
     * @param origin   请求发起者
     * @param start    开始时间
     * @param end      结束时间
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle queryBetween(final Object origin, long start, long end, final DataCallback callback, final Object tag) {
        return consultApi.queryBetween(origin, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // Delivered as raw data through requestData rather than as a parsed model.
                requestData(apiResult, callback, tag);
            }
        });
    }

    /**
     * 查询线索信息
     *
     * @param origin   请求发起者
     * @param id       clueId 线索id
     * @param callback 回调
     * @param tag      关联tag
     * @return 请求
     */
    public RequestHandle queryById(final Object origin, long id, final DataCallback callback, final Object tag) {
        return consultApi.queryById(origin, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, tag);
            }
        });
    }

    /**
     * 注册部分咨询信息
     *
     * @param origin   请求发起者
     * @param name     name
     * @param mobile   mobile
     * @param clueId   clueId
     * @param callback 回调
     * @return 请求
     */
    public RequestHandle registerConsulter(final Object origin, String name, String mobile, long clueId, final ModelCallback<TXCRegisterConsulterModel> callback) {
        return consultApi.registerConsulter(origin, name, mobile, clueId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // This method takes no tag, so null is passed through.
                requestModel(apiResult, TXCRegisterConsulterModel.class, callback, null);
            }
        });
    }

    public void setDialMobile(String mobile) {
        // Stored under the same key getDialMobile reads, per campus.
        CacheManager.getInstance().getCache(getCampusInfo()).putString("txc.third.dial.mobile", mobile);
    }

    public void markIdle() {
        // Sets consulting to true, enabling the follow-up lookup for a pending call. It must run
        // after callConsult and before that call's result arrives, since callConsult clears the
        // flag.
        consulting = true;
    }

    /**
     * 用户呼叫
     *
     * @param origin   请求发起者
     * @param clueId   线索id
     * @param userId   userId
     * @param calledNo 呼叫号码
     * @param callType 呼叫类型
     * @param callback 回调
     * @return 请求
     */
    public RequestHandle callConsult(Object origin, long clueId, long userId, String calledNo, int callType, final ModelCallback<TXCallConsultModel> callback) {
        // Cleared before the request, so the follow-up lookup happens only if markIdle runs while
        // this request is pending.
        consulting = false;
        // origin is kept by CallConsultCallback and reused as the target of queryByCallId.
        return consultApi.callConsult(origin, clueId, userId, calledNo, callType, new CallConsultCallback(this,origin,callback));
    }

    public RequestHandle queryByCallId(Object origin, String callId, final DataCallback callback) {
        return consultApi.queryByCallId(origin, callId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // Passes a null tag; when reached from CallConsultResultCallback the callback is
                // null too.
                requestData(result, callback, null);
            }
        });
    }
}
