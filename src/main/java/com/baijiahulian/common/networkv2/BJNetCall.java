/*
 * Holds one prepared request and, when run, enqueues it on the okhttp client and routes the result
 * by callback type. Download callbacks get the body written to the file and then onDownloadFinish;
 * other callbacks get onResponse with the wrapped response. Transport errors and file write errors
 * both arrive as onFailure with an HttpException of code -1. The response is closed as soon as the
 * callback returns, so its body must be read inside the callback.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request, run on okhttp's threads. A call made for a download writes the body to its file.
 */
public class BJNetCall {

    private final OkHttpClient client;
    private final Request request;
    private final File downloadFile;
    /**
     * Set by executeAsync; cancel before that does nothing.
     */
    private Call call;

    BJNetCall(OkHttpClient client, Request request, File downloadFile) {
        this.client = client;
        this.request = request;
        this.downloadFile = downloadFile;
    }

    /**
     * tag marks the request (null for none).
     */
    public void executeAsync(Object tag, final BJNetCallback callback) {
        // A new Call each time, so executing twice sends the request twice, and cancel reaches
        // only the latest one.
        call = client.newCall(request.newBuilder().tag(tag).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback instanceof BJDownloadCallback) {
                        BJDownloadCallback downloadCallback = (BJDownloadCallback) callback;
                        if (response.isSuccessful()) {
                            writeBody(response.body(), downloadCallback);
                        }
                        // Called for refused responses too, with the file not written; the caller
                        // tells the two apart by the response.
                        downloadCallback.onDownloadFinish(new BJResponse(response), downloadFile);
                    } else {
                        callback.onResponse(new BJResponse(response));
                    }
                } catch (IOException e) {
                    // An IOException while writing leaves a partly written file, and no
                    // onDownloadFinish follows.
                    callback.onFailure(new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Creates missing parent folders and overwrites any file already there. When the length is
     * unknown (contentLength -1), total reports the bytes read so far: after three 8192-byte
     * reads, progress is (24576, 24576).
     */
    private void writeBody(ResponseBody body, BJDownloadCallback callback) throws IOException {
        long total = body.contentLength();
        File parent = downloadFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(downloadFile);
        try {
            byte[] buffer = new byte[8192];
            long sum = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sum += n;
                callback.onProgress(sum, total > 0 ? total : sum);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
