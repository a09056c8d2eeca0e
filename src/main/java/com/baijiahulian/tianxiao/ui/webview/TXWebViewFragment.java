/*
 * Hosts a web page in a fragment and bridges it to native code. onActivityCreated reads the URL
 * from the arguments, wipes cookies and re-syncs the session cookie for that URL, adds screen,
 * network and campus query parameters, configures the WebView and loads the page. The page reaches
 * native code in two ways: Jockey "action" events, which are dispatched on the UI thread to
 * JockeyManager, and the injected javaFunc object, which shares the uploaded-image map and the
 * auth token. File picks started by the chrome client come back through onActivityResult to
 * whichever upload callback is pending. The static launchers and newInstance pack the URL and
 * campus into the arguments that onActivityCreated reads.
 */
package com.baijiahulian.tianxiao.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.FileUtils;
import com.baijiahulian.common.utils.NetWorkUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.jockeyjs.JockeyImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.JockeyManager;
import unnamed.LogUtils;
import unnamed.ShareContent;
import unnamed.SessionManager;
import unnamed.TxBaseFragment;

/**
 * webView 内核
 */
public class TXWebViewFragment extends TxBaseFragment {

    public static final String TAG = TXWebViewFragment.class.getSimpleName();

    /**
     * Argument keys read in onActivityCreated; progress defaults to shown when the boolean is
     * absent.
     */
    public static final String INTENT_IN_STR_URL = "url";
    public static final String INTENT_IN_BOOL_SHOW_PROGRESS = "show_progress";
    /**
     * 是否在 WebView 内纵向扩展填充整个屏幕
     * 该属性的修改仅影响随后新建的 {@link com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment} 实例
     */
    public static boolean FLAG_FILLED_IN_SCREEN = false;

    public WebView mWebView;
    public ProgressBar mProgressbar;
    /**
     * Pending file-chooser callbacks: the single-URI form is stored by openFileChooser, the array
     * form by onShowFileChooser. Each is nulled after delivery, so only one pick is awaited at a
     * time.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Maps a save path to its uploaded URL. It is filled by addUploadedImage, read and removed by
     * page script through JsInterface, and carried across recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    public HashMap<String, String> mUploadedImages = new HashMap<>();
    public static final int REQUEST_FILE_CHOOSER = 1;
    public CookieManager mCookieManager;

    public String mCurrentUrl;
    /**
     * The raw argument URL, before checkWebUrlScreenWidth adds parameters; it is used both for
     * cookie syncing and as the reference host in getAuthToken.
     */
    public String mCookieUrl;
    /**
     * Volatile because onPageStarted writes it on the UI thread while getAuthToken reads it from
     * the JavaScript bridge thread.
     */
    private volatile String mPageUrl;

    public Jockey mJockey;
    /**
     * When true, onBackPressed skips the web history and lets the host handle back at once.
     */
    public boolean mForceGoBackAble;
    public ShareContent mShareInfo;

    public static final String URI_PARAM_HIDE_TITLE = "hideTitle";

    /**
     * Removes every WebView cookie. On API 22+ it uses the asynchronous removeAllCookies followed
     * by flush; older versions go through CookieSyncManager, syncing around the removal.
     */
    public static void ClearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Returns the URL with screen width in dp (sw), width in pixels (pw), network kind and campus
     * id added as query parameters. Empty input gives "" and non-http strings pass through
     * unchanged. Example: 1080 px at density 3.0 gives sw=360 and pw=1080; with no existing query,
     * net type 2000 and campus id 5, the URL gains ?sw=360&pw=1080&net=wifi&campusId=5.
     */
    private String checkWebUrlScreenWidth(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            LogUtils.logInfo(TAG, "url is null ?!");
            return "";
        }

        if (!webUrl.startsWith("http"))
            return webUrl;

        int sw;
        int pw;
        String net = null;
        sw = (int) (DisplayUtils.getScreenWidthPixels(getActivity()) / DisplayUtils.getScreenDensity(getActivity()));
        pw = DisplayUtils.getScreenWidthPixels(getActivity());

        int type = NetWorkUtils.getNetType(getActivity());
        try {
            // Only types 2000 ("wifi") and 2002 ("3G") add a net parameter; any other type leaves
            // it out.
            switch (type) {
                case 2000:
                    net = "wifi";
                    break;
                case 2002:
                    net = "3G";
                    break;
            }
            String swStr = "sw=" + sw + "&pw=" + pw;
            if (net != null)
                swStr += "&net=" + net;

            BJUrl urlObj = BJUrl.parse(webUrl);

            String campusId = "campusId=" + getCampusId();

            // With no parsed query, the whole parameter string is appended after a new '?', and
            // the campus id is added only when it is positive.
            if (urlObj == null || urlObj.getParameters() == null || urlObj.getParameters().isEmpty()) {
                webUrl += "?" + swStr;

                // add campid for web
                if (getCampusId() > 0) {
                    webUrl += "&" + campusId;
                }
            } else {
                // With an existing query, the parameters are spliced in right after the '?' (for
                // example "?a=1" becomes "?sw=360&pw=1080&a=1"). A URL that already carries sw or
                // campusId keeps its own value.
                if (!urlObj.getParameters().containsKey("sw"))
                    webUrl = webUrl.replace("?", "?" + swStr + "&");

                // add campid for web
                if (getCampusId() > 0 && !urlObj.getParameters().containsKey("campusId"))
                    webUrl = webUrl.replace("?", "?" + campusId + "&");
            }
        } catch (Exception e) {
            // A parse or network-lookup failure leaves the URL as built up to that point; it is
            // still returned.
            e.printStackTrace();
        }

        return webUrl;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tx_fragment_webview, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get url from intent extras
        final String url = getArguments().getString(INTENT_IN_STR_URL);
        final boolean showProgress = getArguments().getBoolean(INTENT_IN_BOOL_SHOW_PROGRESS, true);

        // Turns on remote debugging for test and beta builds on KitKat and above; the check
        // further down covers every non-online environment.
        if ((TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_TEST
                || TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_BETA)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        ClearCookies(getActivity());

        mWebView = (WebView) getView().findViewById(R.id.webview_wv);
        mProgressbar = (ProgressBar) getView().findViewById(R.id.webview_progressbar);

        if (!showProgress)
            mProgressbar.setVisibility(View.GONE);

        if (TXDeployManager.getEnvironment() != TXDeployManager.EnvironmentType.TYPE_ONLINE
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // On devices matched by AppUtils.isMiDevice, the WebView draws with a software layer
        // instead of hardware acceleration.
        if (AppUtils.isMiDevice())
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(FileUtils.tryGetGoodDiskFilesDir(getContext()));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Together with the wide viewport, an initial scale of 1 lets the page lay out at its own
        // width inside the screen.
        if (FLAG_FILLED_IN_SCREEN)
            mWebView.setInitialScale(1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Caps displayed progress at 90, so the bar never shows full; onPageFinished hides it
            // instead.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 90)
                    newProgress = 90;
                mProgressbar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The cast throws when the host is not a BaseTitleActivity; the exception is
                // caught and logged, so the title simply stays unchanged.
                try {
                    BaseTitleActivity activity = (BaseTitleActivity) getActivity();
                    activity.setCenterTitle(title);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "set title error, e:" + e.getLocalizedMessage());
                }
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.logDebug(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
                return true;
            }

            // These openFileChooser variants are not in the public WebChromeClient API, which is
            // why they carry no @Override. All store the single-URI callback that onActivityResult
            // completes; only the two-argument form accepts any MIME type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
            }
        });

        // The WebViewClient goes through Jockey rather than straight onto the WebView, so Jockey
        // can intercept its own bridge messages before these callbacks run.
        mJockey = JockeyImpl.getDefault();
        mJockey.configure(mWebView);
        mJockey.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String resUrl) {
                super.onLoadResource(view, resUrl);
                LogUtils.logTrace(TAG, "load resource:" + resUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebView == null)
                    return;

                mProgressbar.setVisibility(View.GONE);

                if (getActivity() != null && getActivity() instanceof BaseTitleActivity) {
                    BaseTitleActivity activity = (BaseTitleActivity) getActivity();
                    activity.setCenterTitle(mWebView.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
                if (showProgress)
                    mProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.logInfo(TAG, "received error code:" + errorCode + " des:" + description + " url:" + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logTrace(TAG, "origin url:" + url);
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Exposed to page script as window.javaFunc; see JsInterface.
        mWebView.addJavascriptInterface(new JsInterface(), "javaFunc");

        setJockeyEvents();

        mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);

        setUA();
        setTokenCookies(url);
        mCurrentUrl = checkWebUrlScreenWidth(url);
        loadUrl(mCurrentUrl);
    }

    /**
     * Removes the two handlers added in setJockeyEvents. The null check covers a fragment
     * destroyed before onActivityCreated ran.
     */
    private void clearJockeyEvent() {
        if (mJockey == null)
            return;
        mJockey.off("action");
        mJockey.off("callback");
    }

    private void setJockeyEvents() {
        mJockey.on("action", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> payload) {
                handleAction(payload);
            }
        });
        mJockey.on("callback", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> payload) {
                handleCallback(payload);
            }
        });
    }

    /**
     * A token that is not a String, such as a number, is turned into text with String.valueOf. A
     * non-String campusId falls back to "-1". Dispatch is posted to the UI thread because it
     * receives mWebView, and WebView calls belong on that thread. A bad cast, or a null activity
     * after detach, is caught and logged.
     */
    private void handleAction(Map<Object, Object> payload) {
        try {
            final String name = (String) payload.get("name");
            final String token = (payload.get("token") instanceof String) ? (String) payload.get("token") : String.valueOf(payload.get("token"));
            final Map<String, Object> data = (Map<String, Object>) payload.get("data");
            LogUtils.logTrace(TAG, "JockeyEvents action, name:" + name + " token:" + token);
            final CampusContext txContext = CampusUtils.withCampusId(this, (payload.get("campusId") instanceof String) ? (String) payload.get("campusId") : String.valueOf(-1));
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JockeyManager.getInstance().dispatch(TXWebViewFragment.this, txContext, mWebView, mJockey, name, token, data);
                }
            });
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception when do jockey action, e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Reads and logs name and token; a field of an unexpected type throws ClassCastException,
     * which is caught and logged.
     */
    private void handleCallback(Map<Object, Object> payload) {
        try {
            String name = (String) payload.get("name");
            String token = (String) payload.get("token");
            Map<String, Object> data = (Map<String, Object>) payload.get("data");
            LogUtils.logTrace(TAG, "JockeyEvents callback, name:" + name + " token:" + token);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception when do jockey callback, e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Remembers the URL and has SessionManager sync its cookie for it. An empty URL leaves
     * mCookieUrl unchanged and only logs.
     */
    private void setTokenCookies(String url) {
        if (!TextUtils.isEmpty(url)) {
            mCookieUrl = url;
            SessionManager.getInstance().syncCookie(mCookieManager, mCookieUrl);
        } else {
            LogUtils.logInfo(TAG, "url is null ?!");
        }
    }

    /**
     * Appends a fixed suffix ending in the deploy app id to the WebView's default user agent. It
     * runs once per onActivityCreated on a freshly found WebView, so the suffix is not stacked.
     */
    private void setUA() {
        String userAgent = mWebView.getSettings().getUserAgentString();
        userAgent += "-GenShuiXue-" + "tianxiao-" + TXDeployManager.getAppId();
        mWebView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public final boolean onBackPressed() {
        if (!mForceGoBackAble && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else
            return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }

            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public final void onResume() {
        // Re-syncs the session cookie each time the fragment returns, for the raw URL saved in
        // mCookieUrl.
        super.onResume();
        setTokenCookies(mCookieUrl);
    }

    /**
     * 注入页面的 javaFunc 对象
     */
    public class JsInterface {
        @JavascriptInterface
        public String getUploadedImage(String savePath) {
            LogUtils.logTrace(TAG, "getUploadedImage key:" + savePath);
            String result = mUploadedImages.get(savePath);
            return result;
        }

        @JavascriptInterface
        public void removeUploadedImage(String savePath) {
            LogUtils.logTrace(TAG, "removeUploadedImage key:" + savePath);
            mUploadedImages.remove(savePath);
        }

        @JavascriptInterface
        public String getAuthToken(String host) {
            LogUtils.logTrace(TAG, "getAuthToken key:" + host);
            String pageUrl = mPageUrl;
            String cookieUrl = mCookieUrl;
            String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
            String trustedHost = cookieUrl == null ? null : Uri.parse(cookieUrl).getHost();
            if (pageHost == null || !pageHost.equalsIgnoreCase(trustedHost))
                return null;
            return SessionManager.getInstance().getToken();
        }

    }

    @Override
    public final void onDestroyView() {
        // Replaces the page with a blank one when the view is torn down, so the old page stops
        // running.
        super.onDestroyView();
        mWebView.loadUrl("about:blank");
    }

    @Override
    public final void onDestroy() {
        clearJockeyEvent();
        super.onDestroy();
    }

    /**
     * 启动快速返回
     */
    public final void setForceGoBack(boolean force) {
        mForceGoBackAble = force;
    }

    /**
     * Sends an "action" event to the page with name and token, plus data only when data is
     * non-null. It needs mJockey, which is set in onActivityCreated.
     */
    public final void sendAction(String name, String token, Map<String, Object> data) {
        Map<String, Object> action = new HashMap<>();
        action.put("name", name);
        action.put("token", token);
        if (data != null)
            action.put("data", data);
        mJockey.send("action", mWebView, action);
    }

    public final void setShareInfo(ShareContent shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public final void addUploadedImage(String savePath, String httpUrl) {
        mUploadedImages.put(savePath, httpUrl);
    }

    public final ShareContent getShareInfo() {
        return mShareInfo;
    }

    /**
     * Empty URLs are ignored. Setting FLAG_FILLED_IN_SCREEN to false here means the new page uses
     * normal scaling, whatever an earlier launchFilledInScreen set.
     */
    public static void launch(final CampusContext context, final String url) {
        if (TextUtils.isEmpty(url))
            return;

        FLAG_FILLED_IN_SCREEN = false;
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        args.putString(INTENT_IN_STR_URL, url);
        TXFragmentContainerActivity.start(context, TXWebViewFragment.class, args);
    }

    /**
     * 启动新 WebView
     *
     * @param context campusId
     * @param url     URL
     */
    public static void launchFilledInScreen(final CampusContext context, final String url) {
        if (TextUtils.isEmpty(url))
            return;

        // Sets the static flag before starting the container activity, so the fragment created
        // there reads it as true in onActivityCreated.
        FLAG_FILLED_IN_SCREEN = true;
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        args.putString(INTENT_IN_STR_URL, url);
        TXFragmentContainerActivity.start(context, TXWebViewFragment.class, args);
    }

    /**
     * When the query parameter hideTitle equals exactly "true", the host BaseTitleActivity hides
     * its title bar; "TRUE" or an empty value has no effect. A parse error only skips the title
     * check, and the URL still loads.
     */
    public final void loadUrl(final String url) {
        boolean hideTitle = false;
        try {
            Uri uri = Uri.parse(url);
            String v = uri.getQueryParameter(URI_PARAM_HIDE_TITLE);
            if (!TextUtils.isEmpty(v) && v.equals("true"))
                hideTitle = true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "parse uri error, e:" + e.getLocalizedMessage());
        }

        if (getActivity() instanceof BaseTitleActivity && hideTitle)
            ((BaseTitleActivity) getActivity()).hideTitleBar();

        mWebView.loadUrl(url);
    }

    /**
     * Builds a fragment for embedding. Unlike the launch methods, it leaves FLAG_FILLED_IN_SCREEN
     * as it is.
     */
    public static TXWebViewFragment newInstance(final CampusContext context, final String url) {
        TXWebViewFragment fragment = new TXWebViewFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_IN_STR_URL, url);
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    public static class UploadImageResult {
        public String url;
        public long storageId;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "uploadedImages", the key that onRestoreInstanceState reads back.
        outState.putSerializable("uploadedImages", mUploadedImages);
    }

    /**
     * Expects a non-null bundle. When the map already holds entries, the saved ones are merged in,
     * and saved values win on equal keys; otherwise the map is replaced by the saved one.
     */
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.logTrace(TAG, "onRestoreInstanceState");
        if (savedInstanceState.containsKey("uploadedImages")) {
            if (mUploadedImages != null && mUploadedImages.size() != 0) {
                Iterator<HashMap.Entry<String, String>> iter = ((HashMap<String, String>) savedInstanceState.getSerializable("uploadedImages")).entrySet().iterator();
                HashMap.Entry<String, String> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    mUploadedImages.put(entry.getKey(), entry.getValue());
                }
            } else
                mUploadedImages = (HashMap<String, String>) savedInstanceState.getSerializable("uploadedImages");
        }
    }
}
