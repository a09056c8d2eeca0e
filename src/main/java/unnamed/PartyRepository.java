/*
 * Wraps FileApi requests for file repositories and forwards their results through helpers
 * inherited from Callbacks. Each fetch or search method starts an API call and returns its
 * RequestHandle. Its result listener hands the session to requestList or requestPage with the
 * model class to parse, passing the caller's callback and internal object through. fetchRoutes
 * adds a sort step before its callback. A separate one-entry cache, written by setCurrentFile and
 * read by getFileIfCurrent, remembers one file by id.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXExchangeStorageIdResultModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXRepoRouteModel;
import com.baijiahulian.tianxiao.model.TXWaitForExchangeModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartyRepository extends Callbacks {
    public FileApi api;
    /**
     * One-entry cache of the file last passed to setCurrentFile and its id. Both start as null and
     * 0, so getFileIfCurrent(0) returns null until a file is set.
     */
    public TXRepoFileModel currentFile;
    public long currentFileId;

    public PartyRepository(CampusContext context) {
        super(context);
        api = new FileApi(context);
    }

    /**
     * Sends all models in one batch call; the results are parsed as a list of
     * TXExchangeStorageIdResultModel.
     */
    public RequestHandle exchangeStorageId(
            final Object extra,
            List<TXWaitForExchangeModel> models,
            final ListCallback<TXExchangeStorageIdResultModel> callback,
            final Object internal) {
        return api.batchExchangeStorageIds(
                extra,
                models,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo response) {
                        requestList(session, TXExchangeStorageIdResultModel.class, callback, internal);
                    }
                }
        );
    }

    public RequestHandle fetchRoutes(
            final Object extra, long fileId, long destId,
            final ListCallback<TXRepoRouteModel> callback) {
        return api.getBreadcrumbs(
                extra,
                fileId, destId,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo response) {
                        // The inner callback's extra parameter shadows the outer one, so the
                        // caller receives whatever requestList reports; null is passed as the
                        // internal object.
                        requestList(session, TXRepoRouteModel.class, new ListCallback<TXRepoRouteModel>() {
                            @Override
                            public void onListResult(RequestResult code, List<TXRepoRouteModel> list, Object extra) {
                                if (code.code == 0) {
                                    if (list != null && !list.isEmpty()) {
                                        // Sorts by level in descending order, so levels 1, 3, 2
                                        // become 3, 2, 1. Collections.sort is stable, so equal
                                        // levels keep their order. Failed or empty results are
                                        // forwarded unsorted.
                                        Collections.sort(list, new Comparator<TXRepoRouteModel>() {
                                            @Override
                                            public int compare(TXRepoRouteModel o1, TXRepoRouteModel o2) {
                                                if (o1.level > o2.level) {
                                                    return -1;
                                                } else if (o1.level < o2.level) {
                                                    return 1;
                                                }
                                                return 0;
                                            }
                                        });
                                        callback.onListResult(code, list, extra);
                                    } else {
                                        callback.onListResult(code, list, extra);
                                    }
                                } else {
                                    callback.onListResult(code, list, extra);
                                }
                            }
                        }, null);
                    }
                }
        );
    }

    /**
     * Returns the cached file only when fileId matches the cached id, otherwise null; it never
     * fetches.
     */
    public TXRepoFileModel getFileIfCurrent(long fileId) {
        TXRepoFileModel file = null;
        if (currentFileId == fileId) {
            file = currentFile;
        }
        return file;
    }

    public RequestHandle fetchFiles(
            final Object extra,
            int bizId,
            long fileId,
            long parentId,
            String extension,
            String filename,
            int pageIndex,
            final PageCallback<TXRepoFileModel> callback,
            final Object internal
    ) {
        // All filters and pageIndex go to pageFileNodes unchanged; this class adds no defaults or
        // checks.
        return api.pageFileNodes(
                extra,
                bizId,
                fileId, parentId, extension, filename, pageIndex,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo response) {
                        requestPage(session, TXRepoFileModel.class, callback, internal);
                    }
                }
        );
    }

    public RequestHandle fetchFilesByType(
            final Object extra,
            int repoId,
            final PageCallback<TXRepoFileModel> callback,
            final Object internal
    ) {
        // Uses pageRepos with only a repoId, parsing each page as TXRepoFileModel just as
        // fetchFiles does.
        return api.pageRepos(
                extra,
                repoId,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo response) {
                        requestPage(session, TXRepoFileModel.class, callback, internal);
                    }
                }
        );
    }

    public RequestHandle searchFiles(
            final Object extra,
            int repoId,
            String filename,
            final PageCallback<TXRepoFileModel> callback,
            final Object internal
    ) {
        // Looks up nodes by filename within repoId through queryFileRepoNodes, with the same page
        // parsing.
        return api.queryFileRepoNodes(
                extra,
                repoId,
                filename,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo response) {
                        requestPage(session, TXRepoFileModel.class, callback, internal);
                    }
                }
        );
    }

    /**
     * Overwrites the single cached entry, so lookups by any other id return null afterwards.
     */
    public void setCurrentFile(long fileId, TXRepoFileModel destFile) {
        currentFileId = fileId;
        currentFile = destFile;
    }
}
