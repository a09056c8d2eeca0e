/*
 * Fetches WeChat bind info through WeixinApi and turns each raw result into a
 * TXMWeixinBindInfoModel with the inherited requestModel before the caller's callback receives it.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;

public class WeixinBindApi extends ServiceDataRequester {

  public WeixinApi weixinApi;

  public WeixinBindApi(CampusContext context) {
    super(context);
    weixinApi = new WeixinApi(context);
  }

  public RequestHandle getBindInfo(Object tag, final ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel> callback) {
    return weixinApi.fetchBindInfo(tag, new ApiResultListener() {
      @Override
      public void onResult(ApiResult data, ResponseInfo responseInfo) {
        requestModel(data, TXMWeixinBindInfoModel.class, callback, null);
      }
    });
  }

  @Deprecated
  public RequestHandle getBindInfoWithTag(Object requestTag, final ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel> callback, final Object tag) {
    return weixinApi.fetchLegacyBindInfo(requestTag, new ApiResultListener() {
      @Override
      public void onResult(ApiResult data, ResponseInfo responseInfo) {
        // The legacy call uses requestTag for the request and passes the separate tag on to
        // requestModel, where getBindInfo passes null.
        requestModel(data, TXMWeixinBindInfoModel.class, callback, tag);
      }
    });
  }
}
