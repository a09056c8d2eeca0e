/*
 * Shared, field-free callback that shows the response message as a short toast whenever the result
 * code is non-zero, and does nothing when the code is 0.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.nodisturb;

import unnamed.RequestResult;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public final class ErrorToastCallback implements ServiceDataRequester.DataCallback {
    public static final ErrorToastCallback INSTANCE = new ErrorToastCallback();

    @Override
    public final void onDataBack(RequestResult apiResponse, Object o) {
        // A non-zero code means the request failed.
        if (apiResponse.code != 0L) {
            ToastUtil.showShortText(apiResponse.message);
        }

    }
}
