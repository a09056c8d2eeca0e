// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix): result codes of a patch load.
package com.taobao.sophix;

public final class PatchStatus {
    public static final int MODE_LOAD = 0;
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_REQ_NOUPDATE = 6;
    public static final int CODE_LOAD_RELAUNCH = 12;

    private PatchStatus() {
    }
}
