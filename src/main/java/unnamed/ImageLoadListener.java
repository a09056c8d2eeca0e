package unnamed;

import android.support.annotation.Nullable;

/**
 * 标准异步回调
 */

public interface ImageLoadListener {
    /**
     * 标准异步回调 成功
     */
    void onSuccess();

    /**
     * 标准异步回调 失败
     * @param throwable 失败原因
     */
    void onFailure(@Nullable Throwable throwable);
}
