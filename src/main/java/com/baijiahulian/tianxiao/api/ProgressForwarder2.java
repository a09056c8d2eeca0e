/*
 * Forwards transfer progress unchanged to the ProgressCallback passed to the constructor, so
 * callers see transferred bytes, total size and percent complete.
 */
package com.baijiahulian.tianxiao.api;

import unnamed.ProgressCallback;
import unnamed.TransferProgressListener;

public class ProgressForwarder2 implements TransferProgressListener {

    public final TXAbsBaseApi api;
    public final ProgressCallback progressCallback;

    public ProgressForwarder2(TXAbsBaseApi api, ProgressCallback progressCallback) {
        this.api = api;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onProgress(long transferedBytes, long totalSize, int percent) {
        // Passing a null callback is allowed and turns progress reporting off.
        if (progressCallback != null) {
            progressCallback.onProgress(transferedBytes, totalSize, percent);
        }
    }
}
