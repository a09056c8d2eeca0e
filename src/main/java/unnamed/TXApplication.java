/*
 * Application entry point that initializes SDKs in a fixed order, chooses the server environment
 * and reacts to the app going to background or foreground. onCreate stops early if the cache
 * manager is not ready, sets up crash reporting in every process and the remaining setup only in
 * the main process, where most of it waits for the start-protection callback. The chosen
 * environment is stored in LocalCache by setEnvironment and read back by resolveEnvironment on the
 * next start.
 */
package unnamed;

import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.TXSophixApp;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.ReportMode;

public class TXApplication extends Application implements DeployUrlProvider, AppLifecycleListener {


    @Override
    public String getServerUrl() {
        // Both URL getters return the fixed string "DEFAULT".
        return "DEFAULT";
    }

    @Override
    public String getWebUrl() {
        return "DEFAULT";
    }

    public static void applyAnalyticsChannel(TXApplication app) {
        app.setAnalyticsChannel();
    }
    public static void applyFeedback(TXApplication app) {
        app.initFeedback();
    }

    @Override
    public void onBackground() {
        // onBackground and onForeground are a pair: background services are paused and the context
        // holder disabled, then resumed and enabled again.
        PatchLoadReporter.getInstance().onBackground();

        BackgroundServiceController.getInstance().pause();

        AppContextHolder.getInstance().disable();
    }

    @Override
    public void onForeground() {
        TXNetworkChangeManager.getInstanceWithContext(this).refreshIfDisconnected();

        //恢复后台任务
        BackgroundServiceController.getInstance().resume();

        AppContextHolder.getInstance().enable();

        AppEventDispatcher.getInstance().sendEvent(this, "tianxiao_app_foreground");
    }

    /**
     * 设置环境
     * @param type  环境类型
     * @param url   本地环境
     */
    @Override
    public void setEnvironment(TXDeployManager.EnvironmentType type, String url) {
        // Switching is only possible when test mode is enabled; otherwise the call does nothing.
        if (TXDeployManager.isTestEnable(this)) {
            if (TXDeployManager.EnvironmentType.TYPE_LOCAL == type) {
                // A local environment needs a host; an empty one shows a tip and nothing is
                // changed.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showShortResId(R.string.tx_local_host_empty_tips);
                    return;
                } else {
                    LocalCache.getInstance().putString("tx.cache.api.local.host", url);
                    TXDeployManager.setCustomId(url);
                }

            }

            // The type is saved by its int value, which resolveEnvironment turns back with
            // valueOf; the user is then logged out and the app restarted so startup runs again
            // with the new environment.
            LocalCache.getInstance().putInt("tx.cache.api.environment.type", type.getValue());
            TXDeployManager.setEnvironment(type);
            TXAccountManager.getInstance().logout(new TXAccountManager.LogoutListener() {

                @Override
                public void onBeforeLogout() {
                }
            });
            AppUtils.restartApp(this);
        }
    }

    /**
     * 解析当前环境
     *
     * @return |EnvironmentType|
     */
    public TXDeployManager.EnvironmentType resolveEnvironment() {
        // In test mode the stored type is used, or TYPE_TEST when none was saved (-1), and the
        // custom host is restored, defaulting to a resource string. Outside test mode the result
        // is always TYPE_ONLINE.
        if (TXDeployManager.isTestEnable(this)) {
            int environmentType = LocalCache.getInstance().getInt("tx.cache.api.environment.type", -1);
            TXDeployManager.setCustomId(LocalCache.getInstance().getString("tx.cache.api.local.host", getString(R.string.tx_local_host_default)));
            return environmentType != -1 ? TXDeployManager.EnvironmentType.valueOf(environmentType) : TXDeployManager.EnvironmentType.TYPE_TEST;
        }
        return TXDeployManager.EnvironmentType.TYPE_ONLINE;
    }

    //feedback
    public final void initFeedback() {
        // Runs on its own thread at background priority, so the feedback setup does not block the
        // caller.
        new Thread() {
            @Override
            public void run() {
                super.run();

                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                FeedbackAPI.init(TXApplication.this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
                FeedbackAPI.setTranslucent(false);
                FeedbackAPI.setBackIcon(R.drawable.tx_selector_arrow_back_blue);
                FeedbackAPI.setHistoryTextSize(14f);
                FeedbackAPI.setTitleBarHeight(DensityUtil.dpToPx(44f));
            }
        }.start();
    }

    public final void setAnalyticsChannel() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, AnalyticsConfig.getAppkey(this), TXDeployManager.getChannel()));
    }

    public final void initHubble() {
        AppInfo appInfo = new AppInfo();
        appInfo.environment = TXDeployManager.isTestEnvironment() ? 1 : 0;
        HubbleStatisticsSDK.initSDK(this, appInfo, ReportMode.BATCH);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TXSophixApp.loadListener = new TXSophixApp.OnLoadListener() {
            @Override
            public void onLoad(int mode, int code, final String info, final int handlePatchVersion) {
                PatchLoadReporter.getInstance().reportLoad(mode, code, info, handlePatchVersion);
            }
        };

        CacheManager.getInstance().init(this);
        // If the cache manager is not ready, nothing else in onCreate runs, crash reporting
        // included.
        if (!CacheManager.getInstance().isReady()) {
            return;
        }
        // analytics
        if (TXDeployManager.isTestEnable(this)) {
            // Test mode selects the debug crash-report configuration, otherwise the release one.
            CrashReporter.getInstance().init(this, true, "YOUR_DEBUG_APP_ID");
        } else {
            CrashReporter.getInstance().init(this, false, "YOUR_RELEASE_APP_ID");
        }

        // Crash reporting runs in every process, but everything below only in the main process.
        if (!AppUtils.isMainProcess(this)) {
            LogUtils.logDebug("App", "in service process");
            return;
        }

        AppContextHolder.getInstance().init(this);

        // LocalCache must be initialized before the callback below, because resolveEnvironment
        // reads the saved environment from it.
        LocalCache.getInstance().init(this);

        AppInitializer.initImageLoader(this);

        StartProtectionManager.getInstance().init(this, new StartProtectionManager.StartProtectionCallback() {

            @Override
            public void onProtectionReady() {
                // 根据config加载SDK环境
                TXDeployManager.init(TXApplication.this, resolveEnvironment());
                // The analytics channel and initHubble's test flag read from TXDeployManager, so
                // they come after its init.
                applyAnalyticsChannel(TXApplication.this);

                // commons
                TXAccountManager.getInstance().init(TXApplication.this);

                AppConfig.Companion.start(TXApplication.this, "tianxiao", "b3Blbng6b3Blbnhfc2VjcmV0", 1, 0);

                AnalyticsHelper.Companion.getInstance().init();
                initHubble();

                InitManager.getInstance().init(TXApplication.this);
                applyFeedback(TXApplication.this);

                // Activity tracking is registered last, once all SDKs are set up.
                TXApplication.this.registerActivityLifecycleCallbacks(new ActivityTracker(TXApplication.this));
            }
        });
    }

}
