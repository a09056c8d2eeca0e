// Stand-in for the Huawei push SDK's event receiver (com.huawei.android.pushagent.api): the base an
// app extends to get the token, pass-through messages and notification events.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends PushReceiver {
}
