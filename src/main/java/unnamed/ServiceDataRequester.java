/*
 * Turns an ApiResult from a service call into a RequestResult and, for a reply with code 0, parses
 * its extra text as JSON into models. It then hands the result and models to a caller's callback
 * through MainThreadExecutor. The requestData, requestList, requestPage and requestModel methods
 * each build the result with buildResult, parse according to the callback's shape, and end in the
 * matching post method. Parsing goes through parseModel, which looks up a modelWithJson method on
 * the model class by reflection. A non-zero code skips parsing. An empty body or a thrown
 * exception replaces the result with one built from an ErrorInfo, and the post method is still
 * reached in each of these cases.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses service results into models and delivers them to callbacks.
 */
public class ServiceDataRequester {
    /**
     * Log tag used for every log line this class writes.
     */
    public static final String TAG = "dt0";

    /**
     * Stays null when the constructor is given null; otherwise it holds a wrapper, not the given
     * object.
     */
    public CampusContext campusInfo;

    /**
     * The wrapper reads campus id and name from the given object on each call, so later changes to
     * that object show through. It answers the Android context from AppContextHolder rather than
     * from the given object.
     */
    public ServiceDataRequester(final CampusContext campusInfo){
        if(campusInfo != null)
            this.campusInfo = new CampusContext() {
                @Override
                public Context getAndroidContext() {
                    return AppContextHolder.getInstance().getContext();
                }

                @Override
                public long getCampusId() {
                    return campusInfo.getCampusId();
                }

                @Override
                public String getCampusName() {
                    return campusInfo.getCampusName();
                }
            };
    }

    public CampusContext getCampusInfo() {
        return campusInfo;
    }

    @Deprecated
    public static RequestResult defaultResult(){
        // Code 0 with an empty message, the same code the request methods treat as success.
        return RequestResult.create(0,"");
    }


    /**
     * Has the same method shape as ModelCallback but is a separate type, so it cannot be passed to
     * postModelCallback or requestModel.
     */
    public interface ModelResultListener<T extends TXDataModel> {
        public void onModelResult(RequestResult response, T model, Object data);
    }
    public interface ModelCallback<T extends TXDataModel> {
        public void onModelResult(RequestResult response, T model, Object data);
    }
    public interface ListCallback<T extends TXDataModel> {
        public void onListResult(RequestResult response, List<T> models, Object data);
    }
    public interface PageCallback<T extends TXDataModel> {
        public void onPageResult(RequestResult response, TXPageModel page, List<T> models, Object data);
    }
    /**
     * A page of models, as PageCallback.
     */
    public interface PageListCallback<T extends TXDataModel> extends PageCallback<T> {
    }
    /**
     * Receives the mapped result only; requestData sends it without reading the reply body.
     */
    public interface DataCallback {
        public void onDataBack(RequestResult response, Object data);
    }
    public interface ProgressListener {
        public void onProgress(long progress, long total, Object data);
    }

    /**
     * A ModelCallback that can also take progress updates; the post methods here call only
     * onModelResult on it.
     */
    public interface ProgressCallback<T extends TXDataModel> extends ModelCallback<T> {
        public void onProgress(long progress, long total, Object data);
    }


    /**
     * A null response is logged and the callback is dropped. A null callback still schedules a
     * task, which then does nothing. A null model is passed through as given.
     */
    public final <T extends TXDataModel> void postModelCallback(RequestResult response,
                                                           final T model,
                                                           final ModelCallback<T> callback,
                                                           final Object request) {
        if (response == null) {
            LogUtils.logInfo(TAG, "service callback model is null");
            return;
        }
        // Copied into a final local so the anonymous task can capture it, since the parameter
        // itself is not final.
        final RequestResult t = response;
        // Delivery runs on the main thread; the task's onDone has nothing more to do.
        MainThreadExecutor.execute(new MainThreadExecutor.Task() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onModelResult(t, model, request);
                }
            }

            @Override
            public void onDone() {

            }
        });
    }


    /**
     * Same null rules as postModelCallback, with only the request object carried alongside the
     * result.
     */
    public final void postDataCallback(RequestResult response,
                                                  final DataCallback callback,
                                                  final Object request) {
        if (response == null) {
            LogUtils.logInfo(TAG, "service callback model is null");
            return;
        }
        final RequestResult t = response;
        MainThreadExecutor.execute(new MainThreadExecutor.Task() {
            @Override
            public void run() {
                if(callback != null)
                    callback.onDataBack(t,request);
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Same null rules as postModelCallback; the page and list objects are handed to the task as
     * references, not copied.
     */
    public final <T extends TXDataModel> void postPageCallback(RequestResult response,
                                                          final TXPageModel page,
                                                          final List<T> models,
                                                          final PageCallback<T> callback,
                                                          final Object request) {
        if (response == null) {
            LogUtils.logInfo(TAG, "service callback model is null");
            return;
        }
        final RequestResult t = response;
        MainThreadExecutor.execute(new MainThreadExecutor.Task() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onPageResult(t, page, models, request);
                }
            }

            @Override
            public void onDone() {

            }
        });
    }

    public final <T extends TXDataModel> void postListCallback(RequestResult response,
                                                          final List<T> models,
                                                          final ListCallback<T> callback,
                                                          final Object request) {
        if (response == null) {
            LogUtils.logInfo(TAG, "service callback model is null");
            return;
        }
        final RequestResult t = response;
        MainThreadExecutor.execute(new MainThreadExecutor.Task() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onListResult(t, models, request);
                }
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Calls the static modelWithJson(JsonElement) of tClass by reflection; a missing method or an
     * access failure is logged under its own code and yields null. An exception thrown inside it
     * is logged and thrown on, so the request reports the reply as unreadable.
     */
    public final <T extends TXDataModel> T parseModel(Class<T> tClass, JsonElement json) {
        T model = null;
        try {
            Method method = tClass.getMethod("modelWithJson", JsonElement.class);
            // A null receiver is passed, so modelWithJson has to be static; the returned object is
            // cast to T without a check.
            model = (T) method.invoke(null, json);
        } catch (NoSuchMethodException e) {
            ErrorInfo.createWithException(1012020015L, e).log(TAG);
        } catch (InvocationTargetException e) {
            ErrorInfo.createWithException(1012020016L, e).log(TAG);
            // Rethrown unchecked so it reaches the catch blocks of the request methods, which turn
            // it into error 1012021006.
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            ErrorInfo.createWithException(1012020017L, e).log(TAG);
        }
        return model;
    }

    /**
     * Copies code, message and detail from the ApiResult; the extra body is not part of the result
     * and is parsed by the callers.
     */
    public final RequestResult buildResult(ApiResult response){
        return
                RequestResult.createWithDetail(response.code
                        ,response.msg
                        ,response.detail
                );
    }

    /**
     * The body in extra is ignored; the callback gets only the mapped result.
     */
    public void requestData(ApiResult response,DataCallback callback,Object request){
        RequestResult result = buildResult(response);
        postDataCallback(result,callback,request);
    }

    public <T extends TXDataModel> void requestList(ApiResult response, Class<T> tClass, ListCallback<T> callback, Object request) {
        // For lists the body is expected to be a JSON array whose elements are parsed one by one.
        String responseText = response.extra;
        RequestResult result = buildResult(response);
        List<T> models = new ArrayList<>();
        // Any other code skips parsing, and the callback gets the service's own result with an
        // empty list.
        if (result.code == 0L) {//success
            try {
                if (!TextUtils.isEmpty(responseText)) {
                    JsonArray jArr = JsonUtils.parseArray(responseText);
                    if (jArr != null && !jArr.isJsonNull()) {
                        for (JsonElement element : jArr) {
                            T model = null;
                            // Elements that are neither objects nor arrays, such as numbers or
                            // JSON null, are skipped, as are elements whose parse returns null;
                            // for a body like [{...}, 5, {...}] at most two models come back.
                            if (element.isJsonObject()) {
                                model = parseModel(tClass, element.getAsJsonObject());
                            } else if (element.isJsonArray()) {
                                model = parseModel(tClass, element.getAsJsonArray());
                            }
                            if (model != null) {
                                models.add(model);
                            }
                        }
                    }
                } else {
                    // An empty or null body counts as a failure even though the code was 0.
                    ErrorInfo errorInfo = ErrorInfo.create(1012021014L);
                    errorInfo.log(TAG);
                    result = RequestResult.fromError(errorInfo);
                }
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorInfo.createWithException(1012021006L, e);
                errorInfo.log(TAG);
                result = RequestResult.fromError(errorInfo);
            }
        }
        // Reached on every path, with the list holding whatever models were collected.
        postListCallback(result,models, callback, request);

    }

    public <T extends TXDataModel> void requestPage(ApiResult response, Class<T> tClass, PageCallback<T> callback, Object request){
        String responseText = response.extra;
        RequestResult result = buildResult(response);
        // The page starts as an empty TXPageModel and stays so when the body is empty or page
        // parsing fails, so callbacks never receive a null page.
        TXPageModel page = new TXPageModel();
        List<T> models = new ArrayList<>();
        if (result.code == 0L) {//success
            try {
                if (!TextUtils.isEmpty(responseText)) {
                    JsonObject jObj = JsonUtils.parseObject(responseText);
                    page = parseModel(TXPageModel.class, jObj);
                    // The item array is read from the records key of the same object the page was
                    // parsed from.
                    JsonArray jArr = JsonUtils.getJsonArray(jObj, "records");
                    if (jArr != null && !jArr.isJsonNull()) {
                        for (JsonElement element : jArr) {
                            T model = null;
                            if (element.isJsonObject()) {
                                model = parseModel(tClass, element.getAsJsonObject());
                            } else if (element.isJsonArray()) {
                                model = parseModel(tClass, element.getAsJsonArray());
                            }
                            if (model != null) {
                                models.add(model);
                            }
                        }
                    }
                } else {
                    ErrorInfo errorInfo = ErrorInfo.create(1012021014L);
                    errorInfo.log(TAG);
                    result = RequestResult.fromError(errorInfo);
                }
            }catch (Exception e){
                ErrorInfo errorInfo = ErrorInfo.createWithException(1012021006L, e);
                errorInfo.log(TAG);
                result = RequestResult.fromError(errorInfo);
            }
        }
        postPageCallback(result,page,models,callback,request);

    }


    /**
     * Expects a JSON object body; the model stays null when the code is non-zero or the body is
     * empty.
     */
    public <T extends TXDataModel> void requestModel(ApiResult response, Class<T> tClass, final ModelCallback<T> callback, final Object request) {
        String responseText = response.extra;
        RequestResult result = buildResult(response);
        T model = null;
        if (result.code == 0L) {//success
            try {
                if (!TextUtils.isEmpty(responseText)) {
                    JsonObject jObj = JsonUtils.parseObject(responseText);
                    model = parseModel(tClass, jObj);
                    // List models get a fresh PageInfo even when stats are missing, in which case
                    // its fields keep their defaults.
                    if(model instanceof TXListDataModel){
                        ((TXListDataModel) model).pageInfo = new TXListDataModel.PageInfo();
                        if(response.stats != null) {
                            ((TXListDataModel) model).pageInfo.currentPage = response.stats.currentPage;
                            ((TXListDataModel) model).pageInfo.currentPageCount = response.stats.currentPageCount;
                            ((TXListDataModel) model).pageInfo.pageSize = response.stats.pageSize;
                            ((TXListDataModel) model).pageInfo.totalCount = response.stats.totalCount;
                            //Number of items covered up to the current page
                            int page =response.stats.currentPage*response.stats.pageSize;
                            ((TXListDataModel) model).pageInfo.hasMore = page < response.stats.totalCount ? true : false;
                        }
                    }
                } else {
                    ErrorInfo errorInfo = ErrorInfo.create(1012021014L);
                    errorInfo.log(TAG);
                    result = RequestResult.fromError(errorInfo);
                }
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorInfo.createWithException(1012021006L, e);
                errorInfo.log(TAG);
                result = RequestResult.fromError(errorInfo);
            }
        }
        postModelCallback(result,model, callback, request);

    }


}
