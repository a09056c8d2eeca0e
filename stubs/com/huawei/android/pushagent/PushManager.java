// Stand-in for the Huawei push SDK (com.huawei.android.pushagent): there is no push server here,
// so requesting a token delivers none.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
