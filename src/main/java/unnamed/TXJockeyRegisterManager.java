/*
 * Registers named handlers with JockeyManager that a web page triggers through Jockey, and each
 * one turns the message's parameter map into a native action. registerJockeyHandlers has to run
 * before pages send these messages. The manager is a single instance held by SingletonHolder.
 * Every handler returns at once when the fragment reference is null or already cleared, then casts
 * the fragment to TXWebViewFragment. Most handlers check their required keys and log through
 * LogUtils.debug before returning silently. uploadImage links an EventBus callback to an upload
 * activity. The other handlers parse ids and forward them to CommentRequestHelper, or launch the
 * scanner.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.baijiahulian.common.utils.FileUtils;
import unnamed.JsonUtils;
import com.baijiahulian.tianxiao.ui.TXUploadImageActivity;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.jockeyjs.Jockey;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class TXJockeyRegisterManager {

    public TXJockeyRegisterManager() {
    }

    /**
     * The instance is created when SingletonHolder is first initialised, which the JVM does once
     * and under a lock.
     */
    public static TXJockeyRegisterManager getInstance() {
        return TXJockeyRegisterManager.SingletonHolder.getInstance();
    }

    public void registerJockeyHandlers() {
        JockeyManager.getInstance().register("uploadImage", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentRef, final CampusContext context, WebView webView, Jockey jockey, String method, String crmContext, Map<String, Object> params) {
                // The fragment is held weakly, so it may already be collected when the page's
                // message arrives.
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                final TXWebViewFragment fragment = (TXWebViewFragment) fragmentRef.get();
                final Activity act = fragment.getActivity();
                try {
                    // Made unique per call by the timestamp. The same string is passed to the
                    // upload activity and used as the EventBus key, so only this request's result
                    // reaches the callback below.
                    String path = FileUtils.tryGetGoodDiskCacheDir(act) + File.separator + "temp_choose_file" + System.currentTimeMillis();
                    // A missing "key" makes toString throw NullPointerException. The catch below
                    // logs it and nothing is launched.
                    String param = params.get("key").toString();
                    // -1 means no ratio was given. A non-numeric value throws
                    // NumberFormatException, which is caught below.
                    int xRatio = -1;
                    if (params.get("xratio") != null) {
                        xRatio = Integer.parseInt(params.get("xratio").toString());
                    }
                    int yRatio = -1;
                    if (params.get("yratio") != null) {
                        yRatio = Integer.parseInt(params.get("yratio").toString());
                    }

                    // True only when the value equals the String "1". A numeric 1 in the map does
                    // not match.
                    boolean isCDB = (params.get("isCDB") != null && "1".equals(params.get("isCDB")));
                    // The callback is registered before the activity starts, so it is in place by
                    // the time a result is posted under this path.
                    EventBus.getInstance().register(path, new EventBus.ContentCallback() {
                        @Override
                        public void onEvent(String key, Object content) {
                            // Null content is ignored. Otherwise the upload result becomes JSON
                            // for UploadImageResult and is handed to the fragment with its param,
                            // where a null param becomes "".
                            if (content == null) return;
                            TXWebViewFragment.UploadImageResult result = new TXWebViewFragment.UploadImageResult();
                            TXUploadImageActivity.UploadResult res = (TXUploadImageActivity.UploadResult) content;
                            result.url = res.url;
                            result.storageId = res.id;
                            String uploadResult = JsonUtils.toString(result);
                            if (res.param == null) res.param = "";
                            fragment.addUploadedImage(res.param, uploadResult);
                        }
                    });
                    Intent intent = null;
                    if (xRatio > 0 && yRatio > 0) {
                        intent = TXUploadImageActivity.createIntent(context, path, param, xRatio, yRatio, isCDB);
                    } else {
                        intent = TXUploadImageActivity.createIntent(context, path, param, xRatio, yRatio, isCDB);
                    }
                    act.startActivity(intent);
                    // Passing 0 for both animations starts the upload screen without a transition.
                    act.overridePendingTransition(0, 0);
                } catch (Exception e) {
                    // Any failure while preparing or launching is only logged, and the page gets
                    // no reply.
                    LogUtils.error("TXJockeyRegisterManager", "jockey uploadImage exception, e:" + e.getLocalizedMessage());
                }
            }
        });

        JockeyManager.getInstance().register("studentSignRecord", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentRef, CampusContext context, WebView webView, Jockey jockey,
                                 String method, String jsonData, Map<String, Object> data) {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentRef.get();
                if (data == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_STUDENT_SIGN_RECORD data == null");
                    return;
                }
                // Both keys are required; if either is missing, the handler logs and stops.
                Object studentIdObj = data.get("studentId");
                Object studentNameObj = data.get("studentName");
                if (studentIdObj == null || studentNameObj == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_STUDENT_SIGN_RECORD studentIdObj == null || studentNameObj == null");
                    return;
                } else {
                    // The id stays 0 when parsing fails, so the check below rejects both
                    // non-numeric and non-positive ids. For example, "abc" gives 0 and returns,
                    // while "42" goes on to saveTeacherNote.
                    long studentId = 0;
                    try {
                        studentId = Long.parseLong(studentIdObj.toString());
                    } catch (NumberFormatException e) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_STUDENT_SIGN_RECORD NumberFormatException " + e.getMessage());
                    }
                    if (studentId <= 0) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_STUDENT_SIGN_RECORD invalid id " + studentId);
                        return;
                    }
                    CommentRequestHelper.saveTeacherNote(context, studentId, studentNameObj.toString());
                }
            }
        });

        JockeyManager.getInstance().register("courseSignRecord", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentRef, CampusContext context, WebView webView, Jockey jockey,
                                 String method, String jsonData, Map<String, Object> data) {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentRef.get();
                if (data == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_COURSE_SIGN_RECORD data == null");
                    return;
                }
                // This uses the same required-keys and positive-id checks as the student handler,
                // with courseId and courseName.
                Object courseIdObj = data.get("courseId");
                Object courseNameObj = data.get("courseName");
                if (courseIdObj == null || courseNameObj == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_COURSE_SIGN_RECORD courseIdObj == null || courseNameObj == null");
                    return;
                } else {
                    long courseId = 0;
                    try {
                        courseId = Long.parseLong(courseIdObj.toString());
                    } catch (NumberFormatException e) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_COURSE_SIGN_RECORD NumberFormatException " + e.getMessage());
                    }
                    if (courseId <= 0) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_EXPORT_COURSE_SIGN_RECORD invalid id " + courseId);
                        return;
                    }
                    CommentRequestHelper.saveStudentNote(context, courseId, courseNameObj.toString());
                }
            }
        });

        JockeyManager.getInstance().register("selectMedia", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentRef, CampusContext context, WebView webView, Jockey jockey,
                                 String method, String jsonData, Map<String, Object> data) {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentRef.get();
                if (data == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_SELECT_MEDIA data == null");
                    return;
                }
                // mediaId is required. The hosting activity is finished if present, and then
                // updateRemark receives the id as a string.
                Object materialIdObj = data.get("mediaId");
                if (materialIdObj == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_SELECT_MEDIA materialIdObj == null");
                    return;
                } else {
                    if (fragmentRef.get().getActivity() != null) {
                        fragmentRef.get().getActivity().finish();
                    }
                    CommentRequestHelper.updateRemark(context, materialIdObj.toString());
                }
            }
        });

        JockeyManager.getInstance().register("finishCharge", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentRef, CampusContext context, WebView webView, Jockey jockey,
                                 String method, String jsonData, Map<String, Object> data) {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentRef.get();
                if (data == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_FINISH_CHARGE data == null");
                    return;
                }
                // signupPurchaseId must parse to a positive long. receivedMoney is not parsed and
                // is passed on as its string form.
                Object idObj = data.get("signupPurchaseId");
                Object moneyObj = data.get("receivedMoney");
                if (idObj == null || moneyObj == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_FINISH_CHARGE purchaseIdObj == null || moneyObj == null");
                    return;
                } else {
                    long id = 0;
                    try {
                        id = Long.parseLong(idObj.toString());
                    } catch (NumberFormatException e) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_FINISH_CHARGE NumberFormatException " + e.getMessage());
                    }
                    if (id <= 0) {
                        LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_FINISH_CHARGE invalid id " + id);
                        return;
                    }
                    CommentRequestHelper.updateCommentTitle(context, id, moneyObj.toString());
                }
            }
        });

        JockeyManager.getInstance().register("qrCodeScan", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentWeakReference, CampusContext context, WebView webView, Jockey jockey,
                                 String s, String s1, Map<String, Object> map) {
                if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentWeakReference.get();
                boolean closePrevious = false;
                // Boolean.parseBoolean gives true only for "true", ignoring case. Any other value,
                // or a missing key, keeps the previous screen open.
                Object closePre = map.get("closePrevious");
                if (closePre != null) {
                    closePrevious = Boolean.parseBoolean(closePre.toString());
                }
                if (closePrevious && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                // The scan screen is launched with a null title.
                TXScanCodeActivity.launchWithTitle(context, null);
            }
        });

        JockeyManager.getInstance().register("toMsgReceivers", new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> fragmentWeakReference, CampusContext context, WebView webView, Jockey jockey,
                                 String s, String s1, Map<String, Object> map) {
                if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                    return;
                }
                TXWebViewFragment fragment = (TXWebViewFragment) fragmentWeakReference.get();
                // A null map or a missing messageId is logged, and nothing is loaded.
                if (map == null || map.get("messageId") == null) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_MESSAGE_RECEIVERS data == null || messageIdObj == null");
                    return;
                }
                Object messageIdObj = map.get("messageId");
                long messageId = 0;
                try {
                    // A value that cannot be parsed is logged and leaves messageId at its default.
                    messageId = Long.parseLong(messageIdObj.toString());
                } catch (NumberFormatException e) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_MESSAGE_RECEIVERS NumberFormatException " + e.getMessage());
                }
                if (messageId < 0) {
                    LogUtils.debug("TXJockeyRegisterManager", "JOCKEY_MESSAGE_RECEIVERS invalid id " + messageId);
                    return;
                } else {
                    CommentRequestHelper.loadClassDetail(context, messageId);
                }
            }
        });
    }

    /**
     * Holding the instance in a nested class delays its creation until getInstance first touches
     * this class.
     */
    public static final class SingletonHolder {
        public static final TXJockeyRegisterManager INSTANCE = new TXJockeyRegisterManager();

        public static TXJockeyRegisterManager getInstance() {
            return TXJockeyRegisterManager.SingletonHolder.INSTANCE;
        }
    }

}
