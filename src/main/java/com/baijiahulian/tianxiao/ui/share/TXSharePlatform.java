/*
 * Lists the share targets, each pairing a string resource for its label with a drawable resource
 * for its icon, which callers read through getNameId and getIconId.
 */
package com.baijiahulian.tianxiao.ui.share;

import com.baijiahulian.tianxiao.base.R;

/**
 * 分享平台类型
 * 无论是第三方平台，还是sdk自带分享功能，都属于分享平台
 */
public enum TXSharePlatform {
    WECHAT(R.string.tx_wechat, R.drawable.tx_selector_share_wechat),
    FRIEND_CIRCLE(R.string.tx_friend_circle, R.drawable.tx_selector_share_friend_circle),
    WEIBO(R.string.tx_sina, R.drawable.tx_selector_share_sina),
    QQ(R.string.tx_qq, R.drawable.tx_selector_share_qq),
    QZONE(R.string.tx_qzone, R.drawable.tx_selector_share_qzone),
    SMS(R.string.tx_sms, R.drawable.tx_selector_share_sms),
    COPY(R.string.tx_copy_link, R.drawable.tx_selector_share_copy_link),
    SAVE_IMAGE(R.string.tx_save_image, R.drawable.tx_selector_share_save),
    /**
     * UNKNOWN holds 0 for both ids, and 0 is never a valid Android resource id, so its label and
     * icon cannot be resolved.
     */
    UNKNOWN(0, 0);

    public int mPlatformNameId;
    public int mPlatformIconId;

    TXSharePlatform(int nameId, int iconId) {
        mPlatformNameId = nameId;
        mPlatformIconId = iconId;
    }

    public int getIconId() {
        return mPlatformIconId;
    }

    public int getNameId() {
        return mPlatformNameId;
    }
}
