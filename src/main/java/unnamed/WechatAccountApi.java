/*
 * Builds requests for the campus's WeChat official-account endpoints, covering fans, keyword
 * replies, the first-subscribe reply, media, binding info and custom menus. Each method fills a
 * Hashtable of string parameters and passes it, with the caller's tag and listener, to the get or
 * request helper of WebBaseApi, returning the RequestHandle. The two paged lists add their paging
 * keys through fillPageParams. Hashtable rejects null values, so every value is either required to
 * be non-null or replaced by an empty string before it is put.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.model.TXKeyWordReplyListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.Hashtable;

/**
 * 微信
 */

public class WechatAccountApi extends WebBaseApi {

    /**
     * Only forwards the campus context to WebBaseApi.
     */
    public WechatAccountApi(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * 修改粉丝备注
     */
    public RequestHandle updateFansRemark(Object tag, String openId, String remark, ApiResultListener callback) {
        // Hashtable rejects null values, so openId and remark must be non-null or put throws
        // NullPointerException.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("openId", openId);
        params.put("remark", remark);
        // Sent through get, unlike deleteKeywordReply, which uses request.
        return get(tag, "/wechat/remark.json", params, callback);
    }

    /**
     * 删除关键字回复
     */
    public RequestHandle deleteKeywordReply(Object tag, long id, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The id goes out as its decimal string; for example 42 becomes "42".
        params.put("id", String.valueOf(id));
        // Deletion goes through request rather than get, as getFansDetail does.
        return request(tag, "/wechat/delKeywordReply.json", params, callback);
    }

    /**
     * 获取绑定微信公众号相关信息
     */
    @Deprecated
    public RequestHandle getLegacyBindingInfo(Object tag, ApiResultListener callback) {
        return request(tag, "/wechat/getBindingInfo.json", new Hashtable<String, String>(), callback);
    }

    /**
     * 获取粉丝详情
     */
    public RequestHandle getFansDetail(Object tag, long id, String openId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // openId must be non-null. id is always sent, even when it is 0.
        params.put("id", String.valueOf(id));
        params.put("openId", openId);
        return request(tag, "/wechat/getFansDetail.json", params, callback);
    }

    /**
     * 获取粉丝列表
     */
    public RequestHandle listFans(Object tag, int pageOffset, String searchKey, int subscribe, ApiResultListener callback) {
        // The page size is fixed at 20 here, unlike listKeywordReplies, which takes it from the
        // caller.
        int pageSize = 20;
        Hashtable<String, String> params = new Hashtable<>();
        // The search text is sent only when it is non-empty. subscribe goes out under the "type"
        // key.
        if (!TextUtils.isEmpty(searchKey)) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither of them sends the
            // searchText key.
            params.put("searchText", searchKey);
        }
        params.put("type", String.valueOf(subscribe));
        // fillPageParams adds the paging parameters for pageOffset and the fixed size of 20.
        fillPageParams(params, pageOffset, pageSize);
        return get(tag, "/wechat/listFans.json", params, callback);
    }

    /**
     * 获取首次关注回复信息
     */
    public RequestHandle getSubscribeReply(Object tag, ApiResultListener callback) {
        // Takes no parameters and is sent through request, like getLegacyBindingInfo.
        return request(tag, "/wechat/getSubscribeReply.json", new Hashtable<String, String>(), callback);
    }

    /**
     * 获取微信绑定信息
     */
    public RequestHandle getBindingInfo(Object tag, ApiResultListener callback) {
        // This passes null instead of an empty table and goes through get, while
        // getLegacyBindingInfo uses request with an empty table.
        Hashtable<String, String> params = null;
        return get(tag, "/wechat/getBindingInfo.json", params, callback);
    }

    /**
     * 获取关键字回复列表
     */
    public RequestHandle listKeywordReplies(Object tag, int pageOffset, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Uses the same paging helper as listFans, but with the page size the caller passes.
        fillPageParams(params, pageOffset, pageSize);
        return get(tag, "/wechat/listKeywordReply.json", params, callback);
    }

    /**
     * 保存关键字回复
     */
    public RequestHandle saveKeywordReply(Object tag, TXKeyWordReplyListModel.KeyWordReply keyWordReply, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Nullable fields become empty strings because Hashtable cannot hold null. An id of 0 or
        // less is also sent as an empty string.
        params.put("id", keyWordReply.id > 0 ? String.valueOf(keyWordReply.id) : "");
        // keywords is serialized to one JSON string by JsonUtils. A null list sends an empty
        // string.
        params.put("keywords", keyWordReply.keywords != null ? JsonUtils.toJson(keyWordReply.keywords) : "");
        // mediaType must be non-null, since getValue is called on it.
        params.put("mediaType", String.valueOf(keyWordReply.mediaType.getValue()));
        params.put("mediaId", keyWordReply.mediaId != null ? keyWordReply.mediaId : "");
        params.put("content", keyWordReply.content != null ? keyWordReply.content : "");
        params.put("url", keyWordReply.url != null ? keyWordReply.url : "");
        params.put("note", keyWordReply.note != null ? keyWordReply.note : "");
        // All seven keys are always present, so fields the model leaves null reach the endpoint as
        // empty strings rather than being left out.
        return get(tag, "/wechat/saveKeywordReply.json", params, callback);
    }

    /**
     * 保存首次关注回复信息
     */
    public RequestHandle saveSubscribeReply(Object tag, TXWeixinSubscribeModel subscribeModel, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // subscribeModel.mediaType must be non-null as well. mediaId goes through String.valueOf,
        // so it is never put as null.
        params.put("mediaType", String.valueOf(subscribeModel.mediaType.getValue()));
        params.put("mediaId", String.valueOf(subscribeModel.mediaId));
        // content, url and note fall back to empty strings as in saveKeywordReply. Unlike that
        // method, no id or keywords key is sent.
        params.put("content", subscribeModel.content != null ? subscribeModel.content : "");
        params.put("url", subscribeModel.url != null ? subscribeModel.url : "");
        params.put("note", subscribeModel.note != null ? subscribeModel.note : "");
        return get(tag, "/wechat/saveSubscribeReply.json", params, callback);
    }

    /**
     * 上传多媒体文件
     */
    public RequestHandle uploadMedia(Object tag, String url, int type, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // url must be non-null for the same Hashtable reason.
        params.put("url", url);
        // type is sent as its decimal string under the mediaType key.
        params.put("mediaType", String.valueOf(type));
        return get(tag, "/wechat/uploadMedia.json", params, callback);
    }

    /**
     * 获取自定义菜单
     */
    public RequestHandle listMenus(Object tag, ApiResultListener callback) {
        // The menu list is read through request with no parameters.
        return request(tag, "/wechat/getMenu.json", new Hashtable<String, String>(), callback);
    }

    /**
     * 自动生成菜单 (the server builds the default menus and returns them)
     */
    public RequestHandle autoCreateMenus(Object tag, ApiResultListener callback) {
        // Goes through get with an empty table, since the call takes no input.
        return get(tag, "/wechat/autoCreateMenu.json", new Hashtable<String, String>(), callback);
    }

    /**
     * 保存自定义菜单; the menus go as one JSON array
     */
    public RequestHandle saveMenus(Object tag, String menusJson, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // menusJson must already be serialized and must be non-null, because Hashtable rejects
        // null.
        params.put("menus", menusJson);
        return get(tag, "/wechat/saveMenu.json", params, callback);
    }

}
