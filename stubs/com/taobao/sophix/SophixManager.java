// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix): the builder that configures patch
// loading. No patch server exists here, so initialize and queryAndLoadNewPatch report that no
// patch was loaded.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    /**
     * Stored but never read in this stub, so it changes nothing; the real Sophix SDK uses the AES
     * key to decrypt the patches it loads.
     */
    private String aesKey;
    private boolean enableDebug;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        reportNoPatch();
    }

    public void queryAndLoadNewPatch() {
        reportNoPatch();
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void reportNoPatch() {
        if (listener != null) {
            listener.onLoad(PatchStatus.MODE_LOAD, PatchStatus.CODE_REQ_NOUPDATE,
                    "no patch (app version " + appVersion + ")", 0);
        }
    }
}
