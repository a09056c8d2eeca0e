/*
 * Process-wide singleton that runs collection on its own background HandlerThread and passes
 * start, stop and pause on to DeviceInfoReporter. init must come first: every call stores the
 * context and initialises LocationSdk, but only the first call creates the thread, the handler and
 * the registered listener. Until then scheduleCollect does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundCollector {
    public Context context;
    public Handler handler;
    public HandlerThread thread;
    public CollectListener callback;
    public static BackgroundCollector instance;

    /**
     * Guards init so that the thread, the handler and the listener are created only once.
     */
    public boolean started = false;

    /**
     * 获取BackgroundCollector实例对象
     *
     * @return 实例对象
     */
    public static BackgroundCollector getInstance() {
        if (instance == null) {
            instance = new BackgroundCollector();
        }
        return instance;
    }

    public static void callStartCollect(BackgroundCollector collector) {
        collector.startCollect();
    }

    public static void callStopCollect(BackgroundCollector collector) {
        collector.stopCollect();
    }

    public void init(Context context) {
        this.context = context;
        LocationSdk.init(context);

        if (started) {
            return;
        }
        started = true;
        //初始化HandlerThread和Handler
        thread = new HandlerThread("metoknlp_cl");
        thread.start();
        handler = new Handler(thread.getLooper());

        //注册监听回调函数
        callback = new ShutdownAction(this, null);
        LocationSdk.getInstance().registerListener(callback);

        //就绪时立即计划采集
        if (NlpContextManager.getInstance().isReady()) {
            scheduleCollect();
        }
    }

    public void uploadPending() {
        DeviceInfoReporter.getInstance().pause();
    }

    /**
     * 计划执行采集任务
     */
    public void scheduleCollect() {
        if (handler == null) {
            return;
        }

        final BackgroundCollector collector = this;
        // The ConditionalTask runs on the background thread, not on the caller's thread.
        handler.post(new ConditionalTask(collector));
    }

    /**
     * 开始采集数据
     */
    public final void startCollect() {
        DeviceInfoReporter.getInstance().start(context);
    }

    /**
     * 停止采集数据
     */
    public final void stopCollect() {
        DeviceInfoReporter.getInstance().stop();
    }
}
