/*
 * Shows a web page in a WebView and, once the page sends a "takeWebviewShot" action over the
 * Jockey bridge, adds a title-bar menu item that captures the WebView as a PNG poster and opens a
 * share dialog. launch passes the URL and title as extras; onCreate reads them, shows a loading
 * dialog and calls initWebView, which configures the view, clears and re-syncs cookies, registers
 * the bridge handlers, appends display, network and campus query parameters, and loads the page.
 * The saved poster file is reused for later shares. onDestroy unregisters the handlers and
 * releases the file and bitmap.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.FileUtils;
import com.baijiahulian.common.utils.NetWorkUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.jockeyjs.JockeyImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.LoadingDialogs;
import unnamed.FileUtils2;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.LogUtils;
import unnamed.ShareDialogFragment;
import unnamed.ShareView;
import unnamed.ShareContent;
import unnamed.RequestResult;
import unnamed.ImageSaveUtils;
import unnamed.TXAccountManager;
import unnamed.ErrorInfo;
import unnamed.SessionManager;

public class TXEClassZoomShareActivity extends BaseTitleActivity {
    private static final String TAG = TXEClassZoomShareActivity.class.getName();

    /**
     * Holds the raw extra until initWebView replaces it with the result of appendQueryParams just
     * before loading.
     */
    private String url;
    /**
     * Last non-empty URL passed to syncCookieForUrl, re-synced on every resume; it keeps the URL
     * without the appended query parameters, because cookies are synced before they are added.
     */
    private String currentUrl;
    private String title;
    private WebView webView;
    private Jockey jockey;
    private CookieManager cookieManager;
    private ShareContent shareParams;
    /**
     * Set by captureView and recycled once the save callback returns, whatever the result.
     */
    private Bitmap posterBitmap;
    /**
     * Null until the first successful save; once set, later menu taps share this file without
     * capturing the page again.
     */
    private File posterFile;

    /**
     * The extra keys here must match the ones readIntentExtras reads; the campus is also stored in
     * the intent through CampusUtils.
     */
    public static void launch(CampusContext campusContext, String title, String url) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomShareActivity.class);
        intent.putExtra("intent.in.string.url", url);
        intent.putExtra("intent.in.string.title", title);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here rather than in onCreate; initWebView looks up R.id.webView, so
        // this layout must already be in place when initWebView runs.
        setContentView(R.layout.txe_activity_class_zoom_share);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setBackTitle(title);
        // Stays up until onPageFinished dismisses it.
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        initWebView();
    }

    @Override
    public final void onDestroy() {
        unregisterJockeyHandlers();
        // Deletes the poster written by takeScreenshotAndShare so the image does not outlive this
        // screen.
        FileUtils2.deleteFile(posterFile);
        if (posterBitmap != null) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cookies are synced again on every resume, using the URL recorded during initWebView.
        syncCookieForUrl(currentUrl);
    }

    private void readIntentExtras() {
        url = getIntent().getStringExtra("intent.in.string.url");
        title = getIntent().getStringExtra("intent.in.string.title");
    }

    private void initWebView() {
        // Contents debugging is switched on for test and beta builds from KitKat up; the later
        // check also covers every other non-online environment, but only above KitKat.
        if ((TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_TEST
                || TXDeployManager.getEnvironment() == TXDeployManager.EnvironmentType.TYPE_BETA)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // All existing WebView cookies are dropped before the page loads; the session cookies are
        // then synced for the target URL further down.
        clearCookies(this);

        webView = findViewById(R.id.webView);

        if ((TXDeployManager.getEnvironment() != TXDeployManager.EnvironmentType.TYPE_ONLINE)
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (AppUtils.isMiDevice()) {
            // Mi devices render this WebView in software.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(FileUtils.tryGetGoodDiskFilesDir(this));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up, HTTP sub-resources on an HTTPS page are blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        jockey = JockeyImpl.getDefault();
        // The WebViewClient is passed through the Jockey instance after configure(webView) instead
        // of being set on the WebView directly.
        jockey.configure(webView);
        jockey.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.logTrace(TAG, "load resource:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading dialog shown in onCreate, whether the page loaded or failed.
                LoadingDialogs.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.logInfo(TAG, "received error code:" + errorCode + " des:" + description + " url:" + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logTrace(TAG, "origin url:" + url);
                // Falls back to the default result, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Registering before loadUrl means an action sent as soon as the page runs is not missed.
        registerJockeyHandlers();
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        setUserAgent();
        // Cookies are synced for the bare URL first; the version with appended parameters is only
        // used for loading.
        syncCookieForUrl(url);
        url = appendQueryParams(url);
        webView.loadUrl(url);
    }

    private void registerJockeyHandlers() {
        jockey.on("action", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> payload) {
                onJockeyAction(payload);
            }
        });
        jockey.on("callback", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> payload) {
                onJockeyCallback(payload);
            }
        });
    }

    private void unregisterJockeyHandlers() {
        if (jockey == null) {
            return;
        }
        jockey.off("action");
        jockey.off("callback");
    }

    /**
     * A non-String token is turned into text, so a numeric token 42 becomes "42" and a missing one
     * becomes "null". If the name or data has the wrong type, the cast throws and the catch below
     * logs and drops the action. The menu change is posted to the UI thread because it touches the
     * title bar.
     */
    private void onJockeyAction(final Map<Object, Object> payload) {
        try {
            // The name must be a String; a missing name matches no action.
            final String name = (String) payload.get("name");

            final String token;
            if (payload.get("token") instanceof String) {
                token = (String) payload.get("token");
            } else {
                token = String.valueOf(payload.get("token"));
            }
            final Map data = (Map) payload.get("data");
            LogUtils.logTrace(TAG, "JockeyEvents action, name:" + name + " token:" + token);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("takeWebviewShot".equals(name)) {
                        showShareMenu();
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception when do jockey action, e:" + e.getLocalizedMessage());
        }
    }

    private void onJockeyCallback(final Map<Object, Object> payload) {
        try {
            final String name = (String) payload.get("name");

            // Unlike the action handler, a non-String token here throws, and the catch logs it.
            final String token = (String) payload.get("token");
            final Map data = (Map) payload.get("data");
            LogUtils.logTrace(TAG, "JockeyEvents callback, name:" + name + " token:" + token);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception when do jockey callback, e:" + e.getLocalizedMessage());
        }
    }

    /**
     * An empty URL leaves currentUrl unchanged and only logs.
     */
    private void syncCookieForUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            SessionManager.getInstance().syncCookie(cookieManager, currentUrl);
        } else {
            LogUtils.logInfo(TAG, "url is null ?!");
        }
    }

    private void setUserAgent() {
        // Keeps the WebView's default agent and appends a suffix that ends with the deploy app id.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "-GenShuiXue-tianxiao-" + TXDeployManager.getAppId());
    }

    private String appendQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.logInfo(TAG, "url is null ?!");
            // An empty URL yields "", which is then passed to loadUrl.
            return "";
        }
        // Any URL not starting with "http" is returned unchanged; "https" URLs pass this check.
        if (!url.startsWith("http")) {
            return url;
        }
        // Width in density-independent pixels, truncated toward zero.
        int screenWidth = (int) (DisplayUtils.getScreenWidthPixels(this) / DisplayUtils.getScreenDensity(this));
        int pixelWidth = DisplayUtils.getScreenWidthPixels(this);
        String netType = null;
        int netTypeCode = NetWorkUtils.getNetType(this);
        try {
            // network type codes as reported by NetWorkUtils
            switch (netTypeCode) {
                case 2000:
                    netType = "wifi";
                    break;
                case 2002:
                    netType = "3G";
                    break;
                // Any other network code adds no net parameter.
                default:
                    break;
            }
            String query = "sw=" + screenWidth + "&pw=" + pixelWidth;
            if (netType != null) {
                query += "&net=" + netType;
            }
            String campusIdQuery = "campusId=" + getCampusId();
            BJUrl bjUrl = BJUrl.parse(url);
            // If the URL can't be parsed or has no parameters, the block is appended after a new
            // "?".
            if (bjUrl == null || bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                url += "?" + query;
                // A campus id of zero or less adds no campusId parameter.
                if (getCampusId() > 0) {
                    url += "&" + campusIdQuery;
                }
                return url;
            }
            // The presence of "sw" alone decides whether the whole display and network block is
            // inserted.
            if (!bjUrl.getParameters().containsKey("sw")) {
                url = url.replace("?", "?" + query + "&");
            }
            if (getCampusId() > 0 && !bjUrl.getParameters().containsKey("campusId")) {
                url = url.replace("?", "?" + campusIdQuery + "&");
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the URL is returned with whatever changes had been made by then.
        return url;
    }

    public static void clearCookies(Context context) {
        // From Lollipop MR1 up, the asynchronous remove and flush are used. Older versions wrap
        // the legacy calls in a CookieSyncManager start, stop and sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    private void showShareMenu() {
        MenuItem item = new MenuItem();
        item.id = 0;
        item.type = 2;
        item.title = getString(R.string.tx_poster_share);
        // Replaces the custom menu items with this single one; every click captures and shares,
        // whatever the menuId.
        setCustomMenuItems(new MenuItem[]{item}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object obj) {
                takeScreenshotAndShare();
            }
        });
    }

    private void takeScreenshotAndShare() {
        // A poster saved earlier is shared again as it is, even if the page has changed since.
        if (posterFile != null) {
            shareToPlatforms();
            return;
        }
        LoadingDialogs.show(this);
        // Captures only the currently visible area, at the view's size.
        posterBitmap = captureView(webView);
        ImageSaveUtils.saveBitmap(
                this,
                FileUtils2.getFile(this, Environment.DIRECTORY_PICTURES,
                        "TX_IMAGE_homework_poster_" + String.valueOf(System.currentTimeMillis()) + ".png", true),
                posterBitmap, Bitmap.CompressFormat.PNG, 60, false, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult result, Object data) {
                        LoadingDialogs.dismiss();
                        posterBitmap.recycle();
                        // A code of 0 means the save succeeded, and data is then the written File.
                        if (result.code == 0L) {
                            posterFile = (File) data;
                            shareToPlatforms();
                        } else {
                            result.handleError();
                        }
                    }
                }
        );
    }

    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void shareToPlatforms() {
        shareParams = new ShareContent();
        // The share dialog receives the file by its absolute path.
        shareParams.imagePath = posterFile.getAbsolutePath();
        shareParams.campusName = TXAccountManager.getInstance().getOrgName();
        shareParams.contentType = "content";
        shareParams.homePage = TXAccountManager.getInstance().getHomePage();
        List<TXSharePlatform> platforms = new ArrayList<>();
        platforms.add(TXSharePlatform.WECHAT);
        platforms.add(TXSharePlatform.FRIEND_CIRCLE);
        platforms.add(TXSharePlatform.SAVE_IMAGE);
        // Three platforms in three columns fit in a single row.
        ShareDialogFragment.newInstanceWithColumns(this, getSupportFragmentManager(), shareParams, platforms, 3, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                // Shows the error's message as a toast for every result the share view reports.
                ToastUtil.showShortText(error.message);
            }
        });
    }
}
