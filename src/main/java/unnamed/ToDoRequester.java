/*
 * Wraps BacklogApi calls and routes each response through the inherited requestData or
 * requestModel. Every public method passes tag and its arguments straight to one api method and
 * returns that call's RequestHandle. Its ApiResultListener then forwards the ApiResult through one
 * of the static invoke helpers. Methods with a DataCallback hand the caller's callback over
 * unchanged. Methods with a typed ModelCallback pass a target model class and an inner callback
 * that calls the caller's callback only when it is not null.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCSaveToDoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentListModel;

public class ToDoRequester extends ServiceDataRequester {

    public ToDoRequester(CampusContext context) {
        super(context);
        // The api field exists only after this line, so every request method depends on
        // construction having finished.
        api = new BacklogApi(context);
    }

    public BacklogApi api;

    /**
     * The static invoke helpers take the requester explicitly. Those taking a model class call
     * requestModel; the others call requestData with the same result, callback and otherData.
     */
    public static void invokeListCallback(ToDoRequester requester, ApiResult result, Class modelClass,
                                          ModelCallback callback, Object otherData) {
        requester.requestModel(result, modelClass, callback, otherData);
    }

    public static void invokeByIdCallback(ToDoRequester requester, ApiResult result, DataCallback callback,
                                          Object otherData) {
        requester.requestData(result, callback, otherData);
    }

    public static void invokeCallbackOnly(ToDoRequester requester, ApiResult result, DataCallback callback,
                                          Object otherData) {
        requester.requestData(result, callback, otherData);
    }

    public static void invokeCallbackAlt(ToDoRequester requester, ApiResult result, DataCallback callback,
                                         Object otherData) {
        requester.requestData(result, callback, otherData);
    }

    public static void invokeByIdTypeCallback(ToDoRequester requester, ApiResult result, DataCallback callback,
                                              Object otherData) {
        requester.requestData(result, callback, otherData);
    }

    public static void invokeSaveCallback(ToDoRequester requester, ApiResult result, Class modelClass,
                                          ModelCallback callback, Object otherData) {
        requester.requestModel(result, modelClass, callback, otherData);
    }

    public static void invokeDetailCallback(ToDoRequester requester, ApiResult result, Class modelClass,
                                            ModelCallback callback, Object otherData) {
        requester.requestModel(result, modelClass, callback, otherData);
    }

    public static void invokeStudentsCallback(ToDoRequester requester, ApiResult result, Class modelClass,
                                              ModelCallback callback, Object otherData) {
        requester.requestModel(result, modelClass, callback, otherData);
    }

    public RequestHandle requestToDoOptions(final Object tag, final DataCallback callback) {
        // Calls completeExpired and routes the result through requestData with no otherData.
        return api.completeExpired(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeCallbackAlt(ToDoRequester.this, result, callback, null);
            }
        });
    }

    public RequestHandle requestToDoByIdAndType(final Object tag, final long id, final int status,
                                                               final DataCallback callback) {
        // Sends id and status to setBacklogStatus; the DataCallback receives the raw routed
        // result.
        return api.setBacklogStatus(tag, id, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeByIdTypeCallback(ToDoRequester.this, result, callback, null);
            }
        });
    }

    public RequestHandle requestToDoCount(final Object tag, final DataCallback callback) {
        // Calls deleteExpired, not a counting endpoint, and routes its result to the DataCallback.
        return api.deleteExpired(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeCallbackOnly(ToDoRequester.this, result, callback, null);
            }
        });
    }

    public RequestHandle requestToDoByStudent(final Object tag, final long id, final DataCallback callback) {
        // Passes id to deleteBacklog and routes the result through requestData.
        return api.deleteBacklog(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeByIdCallback(ToDoRequester.this, result, callback, null);
            }
        });
    }

    public RequestHandle requestToDoDetail(final Object tag, final long id,
                                                          final ModelCallback<TXCToDoDetailModel> callback) {
        return api.getBacklogDetail(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // TXCToDoDetailModel.class is the model type handed to requestModel, together with
                // a wrapper that accepts a null callback.
                invokeDetailCallback(ToDoRequester.this, result, TXCToDoDetailModel.class,
                        new ModelCallback<TXCToDoDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXCToDoDetailModel model, Object otherData) {
                                if (callback != null) {
                                    callback.onModelResult(response, model, otherData);
                                }
                            }
                        }, null);
            }
        });
    }

    public RequestHandle requestToDoList(final Object tag, final int status, final int timePeriod, final int relationModel, final int startModel,
                                                        final int size, final ModelCallback<TXCToDoListModel> callback) {
        // The six filter and paging values go to getHomepage in the order received.
        return api.getHomepage(tag, status, timePeriod, relationModel, startModel, size, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // Unlike the other model requests, status is supplied as otherData instead of
                // null.
                invokeListCallback(ToDoRequester.this, result, TXCToDoListModel.class,
                        new ModelCallback<TXCToDoListModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXCToDoListModel model, Object otherData) {
                                if (callback != null) {
                                    callback.onModelResult(response, model, otherData);
                                }
                            }
                        }, status);
            }
        });
    }

    public RequestHandle requestSaveToDo(final Object tag, final long id, final int type, final long earliestTime, final String content, final long earliestTime2,
                                                        final int link, final String photoUrl, final int enable, final ModelCallback<TXCSaveToDoModel> callback) {
        // All nine values go to saveBacklog unchanged, including both earliestTime values and the
        // enable flag.
        return api.saveBacklog(tag, id, type, earliestTime, content, earliestTime2, link, photoUrl, enable, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeSaveCallback(ToDoRequester.this, result, TXCSaveToDoModel.class,
                        new ModelCallback<TXCSaveToDoModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXCSaveToDoModel model, Object otherData) {
                                if (callback != null) {
                                    callback.onModelResult(response, model, otherData);
                                }
                            }
                        }, null);
            }
        });
    }

    /**
     * everyName is read with getValue before the call, so a null everyName throws before any
     * request is made.
     */
    public RequestHandle requestToDoStudents(final Object tag, final String type, final TXModelConst.BoolType everyName,
                                                            final int queryName, final ModelCallback<TXCToDoStudentListModel> callback) {
        // type, the BoolType value and queryName go to searchCorrelation, and the result is routed
        // as TXCToDoStudentListModel.
        return api.searchCorrelation(tag, type, everyName.getValue(), queryName, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                invokeStudentsCallback(ToDoRequester.this, result, TXCToDoStudentListModel.class,
                        new ModelCallback<TXCToDoStudentListModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXCToDoStudentListModel model, Object otherData) {
                                if (callback != null) {
                                    callback.onModelResult(response, model, otherData);
                                }
                            }
                        }, null);
            }
        });
    }
}
