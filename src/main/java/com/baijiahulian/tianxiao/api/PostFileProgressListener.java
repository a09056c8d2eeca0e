/*
 * Forwards each progress event of a file upload to the progress callback held by its PostFileTask,
 * looking the callback up on every call.
 */
package com.baijiahulian.tianxiao.api;

import unnamed.TransferProgressListener;

public class PostFileProgressListener implements TransferProgressListener {
    public final PostFileTask task;

    public PostFileProgressListener(PostFileTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferedBytes, long totalSize, int percent) {
        // A null callback is allowed and simply means progress is not reported.
        if (task.progressCallback != null) {
            task.progressCallback.onProgress(transferedBytes, totalSize, percent);
        }
    }
}
