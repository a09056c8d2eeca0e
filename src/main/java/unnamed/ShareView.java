/*
 * One callback, onShareResult, gets the platform and an ErrorInfo, which ShareHelper fills with
 * code 0 on success.
 */
package unnamed;

import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

/**
 * Told how a share ended: the platform shared to, and null or the error.
 */
public interface ShareView {
    void onShareResult(TXSharePlatform platform, ErrorInfo error);
}
