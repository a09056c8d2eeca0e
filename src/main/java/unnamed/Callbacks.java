/*
 * Extends ServiceDataRequester with extra callback interfaces and adds no state of its own. An
 * instance therefore makes and delivers requests exactly as the parent does for the same campus.
 * dispatchResult is only a typed entry point into the inherited requestModel.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

/**
 * ServiceDataRequester under the name the repositories and screens use, with the further callback
 * kinds they take: one model (ItemCallback), a cached model, a page of models, an upload and a
 * plain success/failure. DataCallback, ListCallback, ModelCallback and ProgressCallback are
 * ServiceDataRequester's own.
 */
public class Callbacks extends ServiceDataRequester {

    /** One model, as ModelCallback. */
    public interface ItemCallback<T extends TXDataModel> extends ModelCallback<T> {
    }

    /** A model read from the local cache. */
    public interface CacheCallback<T extends TXDataModel> {
        /**
         * Besides the model, the RequestResult and the caller's data object are passed, as in the
         * other result callbacks here.
         */
        void onCacheResult(RequestResult response, T model, Object data);
    }

    /** One page of models, as PageCallback. */
    public interface ListLoadCallback<T extends TXDataModel> extends PageCallback<T> {
    }

    /** An upload: progress while it runs, then the result model. */
    public interface FileCallback<T extends TXDataModel> {
        void onProgress(long total, long progress, Object data);

        void onFileResult(RequestResult response, T model, Object data);
    }

    /** An action that succeeded or failed, with a message. */
    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public Callbacks(CampusContext campusInfo) {
        super(campusInfo);
    }

    /**
     * Parses the model of a finished request and hands it to callback on the main thread.
     */
    public <T extends TXDataModel> void dispatchResult(ApiResult response, Class<T> tClass, ItemCallback<T> callback, Object request) {
        // ItemCallback extends ModelCallback, so it can go straight into requestModel; request
        // becomes requestModel's last argument.
        requestModel(response, tClass, callback, request);
    }
}
