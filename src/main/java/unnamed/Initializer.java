package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs InitManager's start-up steps: the SDKs and API client (AppInitializer), services and push
 * first (the must-have global init), then,
 * on a later turn of the main loop so the first screen can show, the sub-modules.
 */
public class Initializer {

    public Context context;
    public InitListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Initializer(Context context, InitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        AppInitializer.initSdks(context);
        InitManager manager = InitManager.getInstance();
        manager.initServices();
        AppInitializer.initOptional(context);
        manager.initPush();
        listener.onMustGlobalInitCompleted();
        handler.post(new Runnable() {
            @Override
            public void run() {
                InitManager.getInstance().initSubModules();
                listener.onNormalInitCompleted();
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
