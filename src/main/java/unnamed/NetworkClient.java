/*
 * Runs OkHttp calls asynchronously and sends each outcome to a ResponseCallback, either on
 * OkHttp's callback thread or posted to the main thread. enqueueRequest asks the callback's
 * isSuccess whether a response succeeded and parses it with parseResponse. It then hands the
 * result to notifySuccess or notifyFailure, which call onSuccess or onError and then onRetry with
 * the request's task id. getInstance creates a single shared instance lazily, and the static
 * factories return fresh request builders.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求管理类，统一处理网络请求的回调，包括按需将 {@link Callback} 的结果切换到主线程。
 */
public class NetworkClient {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OkHttpClient client;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile NetworkClient instance;

    public static ParamsRequestBuilder newRequestBuilder() {
        return new ParamsRequestBuilder();
    }

    public static FileRequestBuilder newPostBuilder() {
        return new FileRequestBuilder();
    }

    public static RequestParams newUploadBuilder() {
        return new RequestParams();
    }

    public static JsonRequestBuilder newGetBuilder() {
        return new JsonRequestBuilder();
    }

    public static RawBodyRequestBuilder newDownloadBuilder() {
        return new RawBodyRequestBuilder();
    }

    public static NetworkClient getDefault() {
        return getInstance(null);
    }

    /**
     * Only the first call's client is used. Once the instance exists, later arguments are ignored,
     * whether null or not.
     */
    public static NetworkClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient(client);
                }
            }
        }
        return instance;
    }

    public NetworkClient(OkHttpClient client) {
        // A null client falls back to a new default OkHttpClient.
        if (client == null) {
            client = new OkHttpClient();
        }
        this.client = client;
    }

    public void enqueueRequest(final HttpCallHolder holder, final ResponseCallback responseCallback, final boolean onMainThread) {
        // A null callback is replaced by the no-op one, so the notify methods always receive a
        // callback from here.
        final ResponseCallback target = responseCallback == null ? ResponseCallback.noOp : responseCallback;
        // The task id is read once, so every callback for this call reports the same id.
        final int id = holder.getRequest().getTaskId();
        holder.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The end is marked before the cancel check, so canceled calls are also recorded
                // as ended.
                holder.getRequest().markEnd();

                // A canceled call produces no callback at all.
                if (call.isCanceled()) {
                    return;
                }
                // Network failures report code -1.
                notifyFailure(holder, -1, e, target, id, onMainThread);
            }

            @Override
            public void onResponse(Call call, Response response) {
                holder.getRequest().markEnd();

                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!target.isSuccess(response, id)) {
                        // A response the callback rejects is reported with its HTTP status code,
                        // and its message becomes the exception text.
                        notifyFailure(holder, response.code(), new IOException(response.message()), target, id, onMainThread);
                        return;
                    }
                    Object object = target.parseResponse(response, id);
                    notifySuccess(holder, object, target, id, onMainThread);

                } catch (Exception e) {
                    // Any exception from isSuccess or parseResponse is reported as a failure with
                    // code -1, the same code used for network errors, unless the call was canceled
                    // while its body was read.
                    if (!call.isCanceled()) {
                        notifyFailure(holder, -1, e, target, id, onMainThread);
                    }
                } finally {
                    // The body is closed on every path, including cancel and parse failure, which
                    // releases the connection.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void notifyFailure(final HttpCallHolder holder, final int code, final Exception exception, final ResponseCallback callback, final int id,
            boolean onMainThread) {
        if (callback == null) {
            return;
        }
        // onError and onRetry run together, either inside one runnable posted to the main thread
        // or directly on the calling thread.
        if (onMainThread) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(holder, code, exception, id);
                    callback.onRetry(id);
                }
            });
        } else {
            callback.onError(holder, code, exception, id);
            callback.onRetry(id);
        }
    }

    public void notifySuccess(final HttpCallHolder holder, final Object result, final ResponseCallback callback, final int id, boolean onMainThread) {
        if (callback == null) {
            return;
        }
        // Uses the same threading as notifyFailure, with onSuccess followed by onRetry.
        if (onMainThread) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(holder, result, id);
                    callback.onRetry(id);
                }
            });
        } else {
            callback.onSuccess(holder, result, id);
            callback.onRetry(id);
        }
    }
}
