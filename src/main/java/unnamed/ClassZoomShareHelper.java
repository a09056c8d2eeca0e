/*
 * Fetches share content for one item from the feedback MediaService and, on success, shares it to
 * WeChat. The caller passes the activity weakly. The helper shows a loading dialog while the
 * request runs and hides it in the callback. It keeps the pending handle, so each new request
 * cancels the previous one and only one share is in flight per helper.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomShareModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.lang.ref.WeakReference;

public class ClassZoomShareHelper {
    public RequestHandle pendingRequest;
    /**
     * Tag object passed with every share request from this helper.
     */
    public Object lock = new Object();
    public MediaService shareService;

    public ClassZoomShareHelper(CampusContext campusContext) {
        CampusComponents sdkComponents = CampusComponents.getInstance(campusContext);
        this.shareService = sdkComponents.getFeedbackService();
    }

    /**
     * A new request always cancels the pending one, even when it then returns early because the
     * activity is gone or inactive.
     */
    public void requestShare(final WeakReference<BaseTitleActivity> activity, int type, long id) {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // Returns before the loading dialog is shown, so nothing is left on screen for a missing
        // activity.
        if (activity == null || activity.get() == null) return;
        // Held strongly from here on: the callback keeps this activity reachable until the answer
        // arrives.
        final BaseTitleActivity act = activity.get();
        if (!act.isActive()) return;
        LoadingDialogs.show(act);
        // The extra is null because the callback needs nothing back besides the model.
        pendingRequest = shareService.requestShareInfo(lock, type, id, new ServiceDataRequester.ModelCallback<TXEClassZoomShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEClassZoomShareModel model, Object extra) {
                // Once the activity is inactive the response is ignored, and this happens before
                // the loading dialog is dismissed.
                if (!act.isActive()) return;
                LoadingDialogs.dismiss();
                // Code 0 means success and triggers the share. Any other code is passed to the
                // response's own error handling.
                if (response.code == 0L) {
                    shareToWechat(model);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    /**
     * Copies the share fields one to one and always targets WeChat through the application
     * context.
     */
    public final void shareToWechat(TXEClassZoomShareModel model) {
        ShareContent content = new ShareContent();
        content.imageUrl = model.picUrl;
        content.path = model.path;
        content.mpUserName = model.mpUserName;
        content.title = model.title;
        content.content = model.content;
        content.url = model.url;
        content.mpType = model.mpType;
        // The application context is used here, so the share call does not use the activity.
        ShareHelper.share(AppContextHolder.getInstance().getContext(), TXSharePlatform.WECHAT, content, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform txSharePlatform, ErrorInfo errorInfo) {
                // Every share result, successful or not, shows errorInfo's message as a short
                // toast.
                ToastUtil.showShortText(errorInfo.message);
            }
        });
    }
}
