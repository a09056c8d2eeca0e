/*
 * Starts the app through Sophix. attachBaseContext first installs MultiDex, then configures and
 * initializes SophixManager with the app version, a debug flag and a load-status callback. That
 * callback forwards each result to an optional static listener. The nested stub names
 * TXApplication as the Sophix entry class.
 */
package com.baijiahulian.tianxiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import unnamed.TXApplication;

public class TXSophixApp extends SophixApplication {

    /**
     * This is set by code outside this class. Patch-load results that arrive while it is null are
     * only logged.
     */
    public static OnLoadListener loadListener;

    public interface OnLoadListener {
        void onLoad(int mode, int code, String info, int handlePatchVersion);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix so that classes in secondary dex files can be
        // loaded during setup.
        MultiDex.install(this);
        initSophix();
    }

    public final void initSophix() {
        // This fallback value is kept if the package lookup throws.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SophixManager instance = SophixManager.getInstance();
        // Debug mode is enabled only when the FLAG_DEBUGGABLE bit is set in the app's flags.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setAesKey("YOUR_SOPHIX_AES_KEY")
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        Log.d("TXSophixApp", "onLoad code = " + code);
                        if (loadListener != null) {
                            loadListener.onLoad(mode, code, info, handlePatchVersion);
                        }
                    }
                })
                .initialize();
    }


    @SophixEntry(TXApplication.class)
    @Keep
    public static class RealApplicationStub {
    }
}
