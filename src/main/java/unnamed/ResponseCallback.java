/*
 * Callback for an OkHttp call that receives each stage together with an index. onRequest,
 * onProgress and onRetry do nothing by default, and isSuccess defaults to the HTTP status being
 * successful. parseResponse builds a T from the reply, and subclasses must supply onSuccess and
 * onError.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> {

    public abstract void onError(HttpCallHolder holder, int code, Exception e, int index);

    public boolean isSuccess(Response response, int index) {
        return response.isSuccessful();
    }

    public void onProgress(long current, long count, int index) {
    }

    public void onRetry(int index) {
    }

    public void onRequest(Request request, int index) {
    }

    public abstract void onSuccess(HttpCallHolder holder, T response, int index);

    /**
     * By default the reply body is read as text.
     */
    public T parseResponse(Response response, int index) throws IOException {
        // The cast is unchecked, so this default suits only a T of String and other types need an
        // override; the body can be read only once.
        return (T) response.body().string();
    }

    /**
     * Shared callback that ignores every result and parses nothing, returning null.
     */
    public static ResponseCallback noOp = new ResponseCallback() {
        @Override
        public void onError(HttpCallHolder holder, int code, Exception e, int index) {
        }

        @Override
        public void onSuccess(HttpCallHolder holder, Object response, int index) {
        }

        @Override
        public Object parseResponse(Response response, int index) {
            return null;
        }
    };
}
