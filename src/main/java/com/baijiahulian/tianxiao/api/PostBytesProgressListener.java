/*
 * Relays upload progress from the transfer layer to the progress callback of a PostBytesTask,
 * which is read from the task on every event.
 */
package com.baijiahulian.tianxiao.api;

import unnamed.TransferProgressListener;

public class PostBytesProgressListener implements TransferProgressListener {
    public final PostBytesTask task;

    public PostBytesProgressListener(PostBytesTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferedBytes, long totalSize, int percent) {
        // The task's callback may be null, and then progress events are dropped.
        if (task.progressCallback != null) {
            task.progressCallback.onProgress(transferedBytes, totalSize, percent);
        }
    }
}
