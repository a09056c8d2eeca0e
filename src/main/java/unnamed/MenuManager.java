/*
 * Wraps the campus's WeChat account requests. Each method forwards its arguments to the
 * WechatAccountApi built in the constructor. When the reply arrives, it hands the ApiResult to an
 * inherited helper, together with the model class to parse, the caller's callback and ext. Single
 * models go through requestModel, menu lists through requestList, and writes that parse no model
 * through requestData. bindWechat and getWechatFans add no request of their own but call
 * getBindInfo and getFansList.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXKeyWordReplyListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinBindInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinFansDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinMenuModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSaveKeywordModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.List;

/**
 * The campus's WeChat official account: binding info, fans, keyword and first-follow replies and
 * the custom menus, each request handing its parsed reply to the caller's callback.
 */
public class MenuManager extends ServiceDataRequester {

    /**
     * Created once per manager from the same CampusContext given to the superclass.
     */
    public WechatAccountApi wechatApi;

    public MenuManager(CampusContext campusContext) {
        super(campusContext);
        wechatApi = new WechatAccountApi(campusContext);
    }

    /**
     * Parses the binding into a TXWeixinBindInfoModel; ext goes to requestModel unchanged.
     */
    public RequestHandle getBindInfo(Object tag, final ModelCallback<TXWeixinBindInfoModel> callback, final Object ext) {
        return wechatApi.getBindingInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXWeixinBindInfoModel.class, callback, ext);
            }
        });
    }

    /**
     * Whether the account is bound (and verified) decides if the WeChat tools may open.
     */
    public RequestHandle bindWechat(Object tag, ModelCallback<TXWeixinBindInfoModel> callback) {
        // Runs exactly the getBindInfo request, with ext fixed to null.
        return getBindInfo(tag, callback, null);
    }

    /**
     * Uses a different endpoint, getLegacyBindingInfo, but parses into the same
     * TXWeixinBindInfoModel as getBindInfo; ext is always null here.
     */
    public RequestHandle getWeixinBindInfo(Object tag, final ModelCallback<TXWeixinBindInfoModel> callback) {
        return wechatApi.getLegacyBindingInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXWeixinBindInfoModel.class, callback, null);
            }
        });
    }

    /**
     * page, keyword and subscribe go out unchanged; the reply is parsed as a single
     * TXCWechatFansListDataModel through requestModel rather than as a page of items.
     */
    public RequestHandle getFansList(Object tag, int page, String keyword, int subscribe,
                                     final ModelCallback<TXCWechatFansListDataModel> callback, final Object ext) {
        return wechatApi.listFans(tag, page, keyword, subscribe, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCWechatFansListDataModel.class, callback, ext);
            }
        });
    }

    public RequestHandle getWechatFans(Object tag, int page, String keyword, int subscribe,
                                       ModelCallback<TXCWechatFansListDataModel> callback, Object ext) {
        // Alias of getFansList with identical arguments and result.
        return getFansList(tag, page, keyword, subscribe, callback, ext);
    }

    /**
     * Sends both fansId and openId for one fan.
     */
    public RequestHandle getFansDetail(Object tag, long fansId, String openId,
                                       final ModelCallback<TXWeixinFansDetailModel> callback, final Object ext) {
        return wechatApi.getFansDetail(tag, fansId, openId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXWeixinFansDetailModel.class, callback, ext);
            }
        });
    }

    /**
     * The remark is keyed by openId only, unlike getFansDetail, which also takes fansId; the
     * callback learns only the outcome.
     */
    public RequestHandle updateRemark(Object tag, String openId, String remark, final DataCallback callback,
                                      final Object ext) {
        return wechatApi.updateFansRemark(tag, openId, remark, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Paged by page and pageSize, yet parsed as one TXKeyWordReplyListModel through requestModel.
     */
    public RequestHandle loadKeywordReplies(Object tag, int page, int pageSize,
                                            final ModelCallback<TXKeyWordReplyListModel> callback, final Object ext) {
        return wechatApi.listKeywordReplies(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXKeyWordReplyListModel.class, callback, ext);
            }
        });
    }

    /**
     * The reply object goes to saveKeywordReply whole, and the answer is parsed as a
     * TXWeixinSaveKeywordModel, so unlike the other writes here the caller receives a model back.
     */
    public RequestHandle addKeywordReply(Object tag, TXKeyWordReplyListModel.KeyWordReply reply,
                                         final ModelCallback<TXWeixinSaveKeywordModel> callback, final Object ext) {
        return wechatApi.saveKeywordReply(tag, reply, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXWeixinSaveKeywordModel.class, callback, ext);
            }
        });
    }

    /**
     * Deletes by replyId alone; the answer carries no model, so requestData is used.
     */
    public RequestHandle deleteKeywordReply(Object tag, long replyId, final DataCallback callback, final Object ext) {
        return wechatApi.deleteKeywordReply(tag, replyId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Reads the first-follow reply into a TXWeixinSubscribeModel; saveSubscribeReply sends the
     * same model type back.
     */
    public RequestHandle loadSubscribeReply(Object tag, final ModelCallback<TXWeixinSubscribeModel> callback,
                                            final Object ext) {
        return wechatApi.getSubscribeReply(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXWeixinSubscribeModel.class, callback, ext);
            }
        });
    }

    public RequestHandle saveSubscribeReply(Object tag, TXWeixinSubscribeModel model, final DataCallback callback,
                                            final Object ext) {
        return wechatApi.saveSubscribeReply(tag, model, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Menus come back as a list of TXWeixinMenuModel through requestList.
     */
    public RequestHandle loadMenus(Object tag, final ListCallback<TXWeixinMenuModel> callback, final Object ext) {
        return wechatApi.listMenus(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXWeixinMenuModel.class, callback, ext);
            }
        });
    }

    /**
     * Asks the server to build the default menus and lists what it built.
     */
    public RequestHandle reloadMenus(Object tag, final ListCallback<TXWeixinMenuModel> callback, final Object ext) {
        // Uses the same list parsing as loadMenus, so one handler can show the result of either
        // call.
        return wechatApi.autoCreateMenus(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXWeixinMenuModel.class, callback, ext);
            }
        });
    }

    public RequestHandle saveMenus(Object tag, List<TXWeixinMenuModel> menus, final DataCallback callback,
                                   final Object ext) {
        // The whole menu list is serialized with JsonUtils.toJson into one string before sending,
        // so what goes out is exactly the list given, in its order.
        return wechatApi.saveMenus(tag, JsonUtils.toJson(menus), new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }
}
