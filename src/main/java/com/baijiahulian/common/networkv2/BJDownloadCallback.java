/*
 * BJNetCall checks for this type and uses it instead of onResponse: it streams the body to the
 * file with onProgress calls, then calls onDownloadFinish. onFailure still comes from
 * BJNetCallback.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;

/**
 * Result of a download call: progress while the body is written to the file, then the finish
 * with the response (not successful when the server refused; the file is then left untouched).
 */
public abstract class BJDownloadCallback implements BJNetCallback {

    public abstract void onProgress(long progress, long total);

    public abstract void onDownloadFinish(BJResponse response, File file);

    /**
     * A download reports through onDownloadFinish instead.
     */
    @Override
    public void onResponse(BJResponse response) {
    }
}
