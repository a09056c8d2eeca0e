/*
 * Coordinates app start-up through one process-wide instance held by SingletonHolder. init, on the
 * main thread, stores the context and starts an Initializer whose callbacks set the two done flags
 * under lock and forward them to the single registered InitListener. registerInitListener replays
 * any stage already finished, so a listener added late still hears both. initServices, initPush
 * and initSubModules each read the context that init stored, so init must come first; release
 * drops the initializer and the listener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewJockeyRegister;

import java.io.File;

public class InitManager {

    /**
     * Guards the done flags and the listener so that a completion callback and a registration
     * cannot interleave; otherwise a stage finishing during registration could be missed or
     * reported twice.
     */
    public static final Object lock = new Object();

    public Context context;

    public Initializer initializer;

    public boolean mustGlobalInitDone; // 必要的全局初始化是否成功
    public boolean normalInitDone; // 常规的耗时初始化是否成功
    public InitListener listener;

    public static InitManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public InitManager() {
    }

    @MainThread
    public void init(@NonNull final Context context) {
        this.context = context;
        // This inner listener is fixed at init; outside listeners attach later through
        // registerInitListener rather than being passed here.
        initializer = new Initializer(this.context, new InitListener() {
            @Override
            public void onMustGlobalInitCompleted() {
                synchronized (lock) {
                    LogUtils.logDebug("TXInitManager", "@@@@ onMustGlobalInitCompleted");
                    mustGlobalInitDone = true;
                    if (listener != null) {
                        listener.onMustGlobalInitCompleted();
                    }
                }
            }

            @Override
            public void onNormalInitCompleted() {
                synchronized (lock) {
                    LogUtils.logDebug("TXInitManager", "@@@@ onNormalInitCompleted");
                    normalInitDone = true;
                    if (listener != null) {
                        listener.onNormalInitCompleted();
                    }
                }
            }
        });
        initializer.start();
    }

    public void initServices() {
        SessionManager.getInstance().setProvider(context, new WebViewConfigImpl());
        TXWebViewJockeyRegister.registerCommonHandler();
        TXJockeyRegisterManager.getInstance().registerJockeyHandlers();
        ImagePickerLoader.getInstance().init(new ImageConfig(), new ImageCache());
        ConfigManager.getInstance().setup("DEFAULT", "DEFAULT");
        // 日志模块
        File logDir = FileUtils2.getDirectory(context, "Logs");
        // A null logDir skips LogUtils.init entirely, so this method then leaves logging
        // uninitialised.
        if (logDir != null) {
            // If the log directory cannot be created, the failure is only logged and LogUtils.init
            // still runs.
            if (!logDir.exists() && !logDir.mkdirs()) {
                LogUtils.logInfo("TXInitManager", "create log dir error");
            }
            LogUtils.init(logDir, TXDeployManager.isTestEnvironment());
        }
        // The cache is cleared last, after every service above has been set up.
        CacheManager.getInstance().clear();
    }

    public void initPush() {
        // the channels the push notifications are posted to (Android 8.0 on)
        NotificationChannelHelper.getInstance().createDefaultChannels(context);
        PushNotifier.getInstance().registerIntentService(context, PushConfig.getInstance(context));
    }

    public void initSubModules() {
        // Times the nine sub-module inits, which run one after another on the calling thread in
        // this order, and logs the total in milliseconds.
        long beginT = System.currentTimeMillis();
        SdkInitializer.getInstance(context).init();
        AppSessionManager.getInstance(context).init();
        ModuleManager.getInstance(context).init();
        ImManager.getInstance(context).init();
        ServiceManager.getInstance(context).init();
        AppEventPublisher.getInstance(context).init();
        TaskManager.getInstance(context).init();
        BusinessInitializer.getInstance(context).init();
        AppStartupManager.getInstance(context).init();
        LogUtils.logDebug("TXInitManager", "@@@@ initSubModules duration " + (System.currentTimeMillis() - beginT));
    }

    // 注册InitListener
    public void registerInitListener(InitListener initListener) {
        synchronized (lock) {
            LogUtils.logDebug("TXInitManager", "registerInitListener");
            // Only one listener is kept; a new registration replaces the previous one.
            listener = initListener;
            // 如果已经初始化完成，需要手动触发
            if (mustGlobalInitDone && listener != null) {
                // The must-global stage is replayed before the normal one.
                listener.onMustGlobalInitCompleted();
            }
            if (normalInitDone && listener != null) {
                listener.onNormalInitCompleted();
            }
        }
    }

    // 资源释放
    public void release() {
        if (initializer != null) {
            initializer.release();
            // Nulling the field makes a second release skip this step.
            initializer = null;
        }
        listener = null;
    }

    public static final class SingletonHolder {

        /**
         * Created when SingletonHolder is first loaded, so every getInstance call returns this
         * same object.
         */
        public static final InitManager instance = new InitManager();

        public static InitManager getInstance() {
            return instance;
        }
    }
}
