/*
 * A Robolectric shadow that replaces the native loader's init with an empty method, so the app's
 * start-up runs on the JVM without searching for native libraries.
 */
package com.baijiahulian.tianxiao;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no native libraries to find: Robolectric leaves the application's native library
 * folder unset, which the image library's native loader reads at start. Loading is left out here.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
