/*
 * Passes multipart upload progress to the progress callback of its PostMultipartTask, reading the
 * task field on each event so the callback is never cached here.
 */
package com.baijiahulian.tianxiao.api;

import unnamed.TransferProgressListener;

public class PostMultipartProgressListener implements TransferProgressListener {
    public final PostMultipartTask task;

    public PostMultipartProgressListener(PostMultipartTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferedBytes, long totalSize, int percent) {
        // Events are ignored when the task was created without a progress callback.
        if (task.progressCallback != null) {
            task.progressCallback.onProgress(transferedBytes, totalSize, percent);
        }
    }
}
