/*
 * Presents a student's trace list, talking to a TraceEditView. It pages traces from one loader,
 * places stored comments in front of the first page, and runs edit, delete and call-record updates
 * through repositories taken from PresenterFactory. Most network callbacks return early once the
 * view is gone or inactive. Actions are offered only for type-1 traces, depending on growth mode
 * and permission 243. pageIndex and loadingRequest are shared by refresh and load-more, so only
 * one trace request is held at a time.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCallInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCEditCommentResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class TraceEditPresenter implements TracePresenter {

    public TraceEditView view;
    public RequestHandle loadingRequest;

    /**
     * Tag for trace, delete and call requests; destroy sets it to null. submitComment passes the
     * presenter itself as its tag instead.
     */
    public Object requestTag = new Object();

    public long ownerId;
    public StudentTraceLoader traceRepo;
    public CommentRepository commentRepo;
    public CallInfoLoader callRepo;
    /**
     * Next page to request. It is reset to 1 by refresh and advances only after a successful page.
     */
    public int pageIndex = 1;
    public TXCrmModelConst.StudentType studentType;
    public boolean growthEnabled;
    public String extraCode, extraName;

    public TraceEditPresenter(TraceEditView view, long ownerId, TXCrmModelConst.StudentType studentType, boolean growthEnabled) {
        this.view = view;
        this.ownerId = ownerId;
        this.studentType = studentType;
        this.growthEnabled = growthEnabled;
        this.view.setPresenter(this);
        this.traceRepo = PresenterFactory.getInstance(view.getTxContext()).getStaffManager();
        this.commentRepo = PresenterFactory.getInstance(view.getTxContext()).getGroupManager();
        this.callRepo = PresenterFactory.getInstance(view.getTxContext()).getChatManager();
        init();
    }

    @Override
    public void setExtra(String extraCode, String extraName) {
        this.extraCode = extraCode;
        this.extraName = extraName;
    }

    @Override
    public boolean isDeleteAllowed(TXCTraceModel model) {
        if (model == null) {
            return false;
        }
        // Only type-1 traces can be deleted, and only with permission 243. Every other type
        // returns false regardless of permission.
        if (model.type == 1) {
            return TXAccountManager.getInstance().hasPermission(243L);
        }
        return false;
    }

    @Override
    public void editComment(TXCTraceModel model) {
        if (model == null) {
            return;
        }
        if (model.type == 1) {
            // The edit screen gets the trace converted to a request model, plus a flag that is
            // true only when growthComment is TRUE.
            view.showEditComment(ownerId, extraCode, extraName, TraceModelConverter.toRequestModel(model), studentType, model.growthComment == TXModelConst.BoolType.TRUE);
        }
    }

    @Override
    public void markNormalComment(TXCTraceModel model) {
        if (model == null) {
            return;
        }
        if (model.type == 1) {
            // The model is changed in place before the request and is not restored if the server
            // call fails. markGrowthComment does the same with TRUE.
            model.growthComment = TXModelConst.BoolType.FALSE;
            submitComment(model);
        }
    }

    @Override
    public void markGrowthComment(TXCTraceModel model) {
        if (model == null) {
            return;
        }
        if (model.type == 1) {
            model.growthComment = TXModelConst.BoolType.TRUE;
            submitComment(model);
        }
    }

    @Override
    public boolean isNormalCommentable(TXCTraceModel model) {
        // True only for a non-draft type-1 trace whose growthComment is already FALSE, while
        // permission 243 is held. The growth variant below requires TRUE instead.
        return model != null
                && !model.isDraft
                && model.type == 1
                && TXAccountManager.getInstance().hasPermission(243L)
                && model.growthComment == TXModelConst.BoolType.FALSE
                ;
    }

    @Override
    public boolean isGrowthCommentable(TXCTraceModel model) {
        return model != null
                && !model.isDraft
                && model.type == 1
                && TXAccountManager.getInstance().hasPermission(243L)
                && model.growthComment == TXModelConst.BoolType.TRUE
                ;
    }

    @Override
    public void setGrowthMode(boolean growthEnabled) {
        if (this.growthEnabled != growthEnabled) {
            this.growthEnabled = growthEnabled;
            view.refreshList();
        }
    }

    @Override
    public boolean isEditAllowed(TXCTraceModel model) {
        if (model == null) {
            return false;
        }
        if (model.type == 1) {
            return TXAccountManager.getInstance().hasPermission(243L);
        }
        return false;
    }

    @Override
    public boolean isActionable(TXCTraceModel model) {
        // isEditAllowed alone already covers every type-1 trace with permission 243, and the other
        // three checks need both as well. So in effect this is true exactly for a type-1 trace
        // while growth mode is on and the permission is held.
        return model != null
                && model.type != 0
                && growthEnabled
                && (
                isEditAllowed(model)
                        || isNormalCommentable(model)
                        || isGrowthCommentable(model)
                        || isDeleteAllowed(model)
        );
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
        // Posts a ReloadEvent, then resets paging so the request asks for page 1 and a success
        // replaces the list through applyFirstPage.
        EventUtils.postEvent(new ReloadEvent());
        pageIndex = 1;
        loadTraces();
    }

    @Override
    public void requestDeleteTrace(TXCTraceModel model) {
        if (model == null) {
            return;
        }
        if (model.type == 1) {
            // A draft is removed from the view right away, without waiting for saveDraft to drop
            // the stored draft of that id. Published traces go to the view instead.
            if (model.isDraft) {
                commentRepo.saveDraft(TraceModelConverter.toRequestModel(model));
                view.onTraceDeleted(model);
            } else {
                view.showDeleteConfirm(model);
            }
        }
    }

    @Override
    public void deleteTrace(final TXCTraceModel trace) {
        if (trace == null) {
            return;
        }
        view.showLoading();
        // No type check here: any non-null trace is deleted by id. The view is told only after
        // code 0, and other codes go to handleError.
        commentRepo.deleteComment(requestTag, trace.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object extra) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.code == 0) {
                    view.onTraceDeleted(trace);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void destroy() {
        // Cancels only the trace page request. Delete, comment and call requests already started
        // can still call back.
        if (loadingRequest != null) {
            loadingRequest.cancel();
            loadingRequest = null;
        }
        requestTag = null;
    }

    public final void submitComment(final TXCTraceModel model) {
        if (model == null) {
            return;
        }
        view.showLoading();
        // On success the view gets the local model, and the returned TXCEditCommentResultModel is
        // ignored.
        commentRepo.editComment(this, ownerId, TraceModelConverter.toRequestModel(model), new ServiceDataRequester.ModelCallback<TXCEditCommentResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCEditCommentResultModel result, Object extra) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.code == 0) {
                    view.updateTrace(model);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void loadMoreTraces() {
        loadTraces();
    }

    public final void loadTraces() {
        // The pending load is canceled and its handle overwritten, so at most one trace request is
        // held.
        if (loadingRequest != null) {
            loadingRequest.cancel();
        }
        loadingRequest = traceRepo.fetchTraces(requestTag, ownerId, studentType, pageIndex, new ServiceDataRequester.PageCallback<TXCTraceModel>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel page, List<TXCTraceModel> models, Object extra) {
                if (view == null || !view.isActive()) return;
                // the page index of the request is passed back as the extra object
                int index = (int) extra;
                if (response.code == 0) {
                    if (index == 1) {
                        applyFirstPage(models);
                    } else {
                        view.appendData(models);
                    }
                    // For example, a successful page 2 sets pageIndex to 3, whatever pageIndex
                    // held when the answer arrived.
                    pageIndex = index + 1;
                } else {
                    // Failures are routed by the requested page: page 1 counts as a refresh error,
                    // any later page as a load-more error. pageIndex is left unchanged, so the
                    // next load retries the same page.
                    if (index == 1) {
                        view.onRefreshError(response);
                    } else {
                        view.onLoadMoreError(response);
                    }
                }
            }
        }, pageIndex);
    }

    // Prepends the stored comments to the first page of traces.
    public final void applyFirstPage(List<TXCTraceModel> models) {
        // A null page becomes a new empty list so stored comments still show. Otherwise the
        // loader's list itself is modified.
        final List<TXCTraceModel> traces = models == null ? new ArrayList<>() : models;
        commentRepo.listCommentsByTrace(ownerId, new ServiceDataRequester.ListCallback<TXCCommentModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXCCommentModel> comments, Object extra) {
                if (view == null || !view.isActive()) return;
                if (comments != null && !comments.isEmpty()) {
                    // Walking backwards while inserting at 0 keeps the comments in their order
                    // ahead of the traces. For example, comments [a, b] give [a, b, t1, ...].
                    for (int i = comments.size() - 1; i >= 0; i--) {
                        traces.add(0, TraceModelConverter.fromCommentModel(comments.get(i)));
                    }
                }
                // Called whatever the response code, so the first page appears even when no
                // comments come back.
                view.setAllData(traces);
            }
        });
    }

    @Override
    public void attachCallRecord(final TXCTraceModel trace, final long requestId) {
        if (trace == null) {
            return;
        }
        // The trace is marked Ing and shown before the call info is requested.
        trace.recordStats = TXCrmModelConst.RecordStats.Ing;
        view.updateTrace(trace);
        callRepo.loadCallInfo(requestTag, requestId, new ServiceDataRequester.ModelCallback<TXCCallInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCCallInfoModel model, Object extra) {
                // Success needs code 0 and a non-empty url. Anything else marks the trace
                // TryAgain.
                if (response.code == 0 && !TextUtils.isEmpty(model.url)) {
                    trace.recordStats = TXCrmModelConst.RecordStats.Finish;
                    // Only type-3 items whose storageId equals requestId get the duration,
                    // milliseconds and url; a duration of 12 gives mills 12000. Elements that
                    // modelWithJson returns null for are dropped, and content is rewritten only
                    // when it parsed to a non-empty array.
                    JsonArray arr = JsonUtils.parseArray(trace.content);
                    if (arr != null && arr.size() > 0) {
                        List<TXRichTextModel> list = new ArrayList<>();
                        for (JsonElement e : arr) {
                            TXRichTextModel m = TXRichTextModel.modelWithJson(e);
                            if (m == null) {
                                continue;
                            }
                            if (m.type == 3 && m.storageId == requestId) {
                                m.seconds = model.duration;
                                m.mills = m.seconds * 1000;
                                m.value = model.url;
                            }
                            list.add(m);
                        }
                        trace.content = JsonUtils.toJson(list);
                    }
                    view.updateTrace(trace);
                } else {
                    trace.recordStats = TXCrmModelConst.RecordStats.TryAgain;
                    view.updateTrace(trace);
                }
            }
        }, null);
    }
}
