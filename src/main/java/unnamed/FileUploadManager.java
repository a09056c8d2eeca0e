/*
 * Singleton that uploads a file and reports success to a callback stored under a caller tag.
 * upload records the callback, starts the upload through the campus repository's upload service,
 * and removes the entry when the reply arrives. The removed callback then runs on the main thread
 * with true exactly when the response code is 0. hasPending, updateCallback and cancelAll act on
 * the same map, so they decide which callback, if any, hears the result.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.model.TXFileModel;

import java.util.HashMap;

public class FileUploadManager {

    public static class InstanceHolder {
        public static final FileUploadManager INSTANCE = new FileUploadManager();
    }

    public static FileUploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keyed by tag: a second upload with the same tag replaces the earlier callback, so only the
     * newer one is notified, and only by whichever reply arrives first.
     */
    public HashMap<Object, UploadCallback> callbacks = new HashMap<>();

    public void upload(Context context, String filePath, final Object tag, final UploadCallback callback) {

        // A null tag fails at once with false and starts no upload.
        if (tag == null) {
            callback.onResult(false);
            return;
        }

        callbacks.put(tag, callback);

        CampusInfoRepository.getInstance(null).getUploadService().uploadFile(101, filePath, new EmptyCallback() {


            @Override
            public void onModelResult(final RequestResult response, TXFileModel txFileModel, Object data) {
                // Removing rather than reading makes each callback fire at most once. After
                // cancelAll the entry is gone, so nothing is reported.
                final UploadCallback pending = callbacks.remove(tag);
                if (pending != null) {
                    MainThreadExecutor.execute(new MainThreadExecutor.Task() {
                        @Override
                        public void onDone() {
                        }

                        @Override
                        public void run() {

                            pending.onResult(0 == response.code);

                        }
                    });
                }
            }
        });

    }

    public boolean hasPending(Object tag) {
        return callbacks.containsKey(tag);
    }

    public void cancelAll(Context context) {
        callbacks.clear();
    }

    /**
     * Only replaces an existing entry; an unknown or already finished tag is ignored rather than
     * added.
     */
    public void updateCallback(Object tag, UploadCallback callback) {
        if (callbacks.containsKey(tag)) {
            callbacks.put(tag, callback);
        }
    }


    public interface UploadCallback {
        void onResult(boolean result);
    }
}
