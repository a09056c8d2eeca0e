/*
 * Holds one request from construction through sending. The time-out setters must be called before
 * enqueue, which builds the okhttp call, marks the request's start and hands this holder to the
 * default NetworkClient to run. cancel works at any point: before enqueue it stops the send, and
 * after enqueue it cancels the live call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * One HTTP call built from a request: the okhttp call is made when it is enqueued, with this
 * call's own time-outs (0 keeps the shared client's), and can be cancelled.
 */
public class HttpCallHolder {
    public final AbstractRequest request;
    public Call call;
    public boolean canceled;
    /**
     * All three time-outs are in milliseconds; 0 or less leaves the shared client's value.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public HttpCallHolder(AbstractRequest request) {
        this.request = request;
    }

    public AbstractRequest getRequest() {
        return request;
    }

    public AbstractRequest getRequestFactory() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void setConnectTimeout(long millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(long millis) {
        readTimeout = millis;
    }

    public void setWriteTimeout(long millis) {
        writeTimeout = millis;
    }

    /**
     * Sends the request; the callback runs on the main thread when onMainThread is set. A call
     * cancelled before this is not sent.
     */
    public void enqueue(ResponseCallback callback, boolean onMainThread) {
        if (canceled) {
            return;
        }
        NetworkClient client = NetworkClient.getDefault();
        OkHttpClient okHttpClient = client.getClient();
        // A derived client is built only when some time-out is set. For example, readTimeout 30000
        // with the others at 0 gives a 30-second read time-out and keeps the shared connect and
        // write time-outs. newBuilder keeps the shared client's connection pool and dispatcher.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            okHttpClient = builder.build();
        }
        // call is assigned before the client runs it, so a cancel arriving after this point
        // reaches the live call.
        call = okHttpClient.newCall(request.createRequest(callback));
        request.markStart();
        client.enqueueRequest(this, callback, onMainThread);
    }

    public void cancel() {
        canceled = true;
        // Before enqueue there is no call yet, and the flag alone stops the later send.
        if (call != null) {
            call.cancel();
        }
    }
}
