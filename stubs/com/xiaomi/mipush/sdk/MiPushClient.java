// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk): registration keeps the
// app id and key and connects to nothing; there is no Xiaomi push server here, so no reg id is
// ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String appId;
    private static String appKey;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
