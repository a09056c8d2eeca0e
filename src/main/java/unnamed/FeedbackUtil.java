/*
 * Wraps the feedback SDK for two tasks. One asks the SDK for the unread feedback count and passes
 * it to the caller's callback. The other first fetches campus info behind a loading dialog. It
 * then gives the SDK the account mobile, organisation name and nickname, and opens the feedback
 * screen only once camera and storage permissions are granted.
 */
package unnamed;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.baijiahulian.tianxiao.model.TXCampusInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class FeedbackUtil {

    public interface UnreadCountCallback {
        void onUnreadCount(int unreadCount);
    }

    /**
     * 获取未读消息条数
     */
    public static void getFeedbackUnreadNum(final UnreadCountCallback callback) {
        // A null callback returns at once, so the SDK is never queried when nobody would receive
        // the count.
        if (callback == null) {
            LogUtils.logDebug("TXPFeedbackUtil", "getFeedbackUnreadNum IUnreadCountCallback == null");
            return;
        }
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            // errors are only logged, the callback is not invoked
            @Override
            public void onError(int i, String s) {

                LogUtils.logDebug("TXPFeedbackUtil", "getFeedbackUnreadNum onError code " + i + ", message " + s);
            }

            @Override
            public void onSuccess(int unreadCount) {
                // The count is passed on unchanged; the callback is captured from the enclosing
                // call, which is why the parameter is final.
                callback.onUnreadCount(unreadCount);
            }
        });
    }

    /**
     * 打开意见反馈
     */
    public static void openFeedback(final CampusContext context) {
        if (context == null) {
            LogUtils.logDebug("TXPFeedbackUtil", "openFeedback context == null");
            return;
        }
        // The mobile is read once, before the async request, so the nested callbacks use the value
        // from the moment the feedback was opened.
        final String mobile = TXAccountManager.getInstance().getAccountMobile();
        // The dialog shown here is dismissed first thing in onModelResult, whatever the response
        // code.
        LoadingDialogs.show(context.getAndroidContext());
        CampusInfoRepository.getInstance(context).getMessageService().getCampusInfo(context, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCampusInfoModel model, Object tag) {
                LoadingDialogs.dismiss();
                // 1012020018 is handled the same way as success
                if (response.code == 1012020018L || response.code == 0L) {
                    String orgName = model.name;

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("orgName", orgName);
                    } catch (JSONException e) {
                        LogUtils.logDebug("TXPFeedbackUtil", "openFeedback JSONException");
                    }
                    // These SDK setters run before the permission request, so the feedback screen
                    // already has the contact, extra info and nickname when it opens.
                    FeedbackAPI.setAppExtInfo(jsonObject);
                    FeedbackAPI.setDefaultUserContactInfo(mobile);
                    FeedbackAPI.setUserNick(TXAccountManager.getInstance().getAccountName());
                    PermissionRequester.requestCameraAndStorage(context.getAndroidContext())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // When permission is denied nothing opens and nothing is
                                    // logged.
                                    if (aBoolean) {
                                        // 打开意见反馈页面
                                        FeedbackAPI.openFeedbackActivity();
                                    }
                                }
                            });
                }
            }
        });
    }
}
