// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): unread count callback.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String message);
}
