package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomShareModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomStudentHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.comment.TXEClassZoomAddEditCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.share.TXEClassZoomShareActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import unnamed.ServiceDataRequester.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract student list for one class. Subclasses supply the page request; this class handles
 * paging, the choice of cell and the actions from each row.
 */
public abstract class BaseClassZoomStudentListFragment extends BaseTxListFragment<TXEClassZoomStudentModel> implements
        StudentListCell.StudentItemListener, HomeworkListCell.HomeworkItemListener {

    protected long classId;
    private int totalCount;
    private int completeCount;
    /**
     * Next page to request. It starts at 1, is reset by onRefresh and moves forward only after a
     * successful response.
     */
    private int pageIndex = 1;
    /**
     * Passed as the tag of every request made here. It is set to null in onDestroy.
     */
    public Object requestTag = new Object();
    public RequestHandle pendingRequest;

    public MediaService presenter;

    public static Bundle buildArguments(long classId, CampusContext txContext) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", classId);
        CampusUtils.putCampusToBundle(bundle, txContext);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getLong("intent.id", 0L);
        }
        EventUtils.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEvent(this);
        // Cancelling the pending list request keeps its callback from touching the list after
        // destroy. Other requests rely on the isActive checks in their callbacks.
        requestTag = null;
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txe_fragment_class_zoom_student_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = CampusComponents.getInstance(this).getFeedbackService();
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public CellHolder<TXEClassZoomStudentModel> onCreateCell(int type) {
        // Type 1 comes from getItemViewType for statuses 3, 4 and 5. Every other type gets a
        // student cell.
        if (type == 1) {
            return new HomeworkListCell(this);
        } else {
            return new StudentListCell(this, this);
        }

    }

    @Override
    public int getItemViewType(TXEClassZoomStudentModel data) {
        // Any other status, including an unknown one, falls to type 0.
        if (data.status == 3 || data.status == 4 || data.status == 5) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback replace the whole list instead of appending to
        // it.
        pageIndex = 1;
        loadStudents();
    }

    @Override
    public void onLoadMore(TXEClassZoomStudentModel model) {
        // Requests the page left by the last successful load. A failed load leaves pageIndex
        // unchanged, so a retry asks for the same page.
        loadStudents();
    }

    public final void loadStudents() {
        ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel> callback = new ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEClassZoomStudentListModel model,
                                      Object object) {
                if (!isActive()) {
                    return;
                }
                // The page number comes back as the request's extra object. This tells the
                // callback which page answered, even if pageIndex changed while the request was in
                // flight.
                int index = (Integer) object;
                if (rt.code == 0) {
                    // The event is posted only when one of the counts changes. Its timestamp field
                    // carries the class id.
                    if (totalCount != model.totalNum || completeCount != model.completeNum) {
                        totalCount = model.totalNum;
                        completeCount = model.completeNum;

                        TimeHolder holder = new TimeHolder();
                        holder.timestamp = classId;
                        EventUtils.postEvent(holder);
                    }
                    if (index == 1) {
                        mListView.setAllData(model.list);
                    } else {
                        mListView.appendData(model.list);
                    }
                    // Advances from the page that answered. If page 2 answers, the next load asks
                    // for page 3.
                    pageIndex = index + 1;
                } else {
                    if (index == 1) {
                        mListView.showRefreshError(getContext(), rt.code, rt.message);
                    } else {
                        mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                    }
                }
            }
        };
        // Only one list request runs at a time. A new load cancels the old one, so a stale page
        // cannot land after a refresh.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // pageIndex is passed twice: once as the page parameter and once as the object handed back
        // to the callback.
        pendingRequest = requestStudentList(requestTag, classId, pageIndex, callback, pageIndex);
    }

    /**
     * Implementations must return `object` to the callback unchanged. The callback casts it to
     * Integer.
     */
    public abstract RequestHandle requestStudentList(Object tag, long classId, int pageIndex,
                                                     ServiceDataRequester.ModelCallback<TXEClassZoomStudentListModel> callback, Object object);

    public final void contactUserByType(int type, long userId) {
        // Type 1 opens the student detail and type 2 the teacher detail. Any other type does
        // nothing.
        if (type == 1) {
            ManagerFacade.restoreRecord(this, userId);
        } else if (type == 2) {
            ManagerFacade.removeItem(this, userId);
        }
    }

    @Override
    public void onContactUser(TXEClassZoomStudentModel model) {
        if (model != null && model.user != null) {
            contactUserByType(model.user.type, model.user.id);
        }
    }

    @Override
    public void contactUser(TXEClassZoomStudentModel model) {
        if (model != null && model.user != null) {
            ManagerFacade.sendTaskWithRemark((BaseTitleActivity) getActivity(), model.user.id,
                    model.user.name, model.mobile, model.parentMobile);
        }
    }

    @Override
    public void shareHomework(final TXEClassZoomStudentModel model) {
        // The dialog is dismissed before the isActive check, so it does not stay up once the
        // fragment is gone.
        LoadingDialogs.show(getActivity());
        presenter.requestShareInfo(requestTag, 1, model.studentHomeworkId,
                new ServiceDataRequester.ModelCallback<TXEClassZoomShareModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXEClassZoomShareModel shareModel, Object var) {
                        LoadingDialogs.dismiss();
                        if (!isActive()) {
                            return;
                        }
                        if (rt.code == 0) {
                            // Type 0 uses the homework title. Every other type uses the notice
                            // title.
                            TXEClassZoomShareActivity.launch(BaseClassZoomStudentListFragment.this, model.type == 0 ?
                                            getString(R.string.txe_class_zoom_share_homework_title) :
                                            getString(R.string.txe_class_zoom_share_notice_title),
                                    shareModel.posterUrl);
                        } else {
                            rt.handleError();
                        }
                    }
                }, null);
    }

    @Override
    public void openMediaBrowser(List<View> views, List<TXMediaModel> medias, int position) {
        // The media list is copied into a new ArrayList before it is passed on.
        TXMediaBrowserActivity.launchWithTransition(getActivity(),
                this, views, new ArrayList<>(medias), position);
    }

    @Override
    public void openHomeworkDetail(TXEClassZoomStudentModel model) {
        if (model == null) {
            return;
        }
        ManagerFacade.reportEvent(getTxContext(), 14,
                String.valueOf(model.studentHomeworkId));
        TXEClassZoomStudentHomeworkDetailActivity.launch(this, model.studentHomeworkId, model.type);
    }

    @Override
    public void openCommentEditor(TXEClassZoomStudentModel model) {
        if (model == null) {
            return;
        }
        ManagerFacade.reportEvent(getTxContext(), 14,
                String.valueOf(model.studentHomeworkId));
        // The existing score is passed only when status is 1. Otherwise -1 is sent.
        TXEClassZoomAddEditCommentActivity.startForHomework(this, model.type, model.studentHomeworkId,
                model.status == 1 ? model.score : -1);
    }

    @Override
    public void onConfirmNotice(final TXEClassZoomStudentModel model) {
        if (model != null && model.user != null) {

            ConfirmDialog.createDialog(getContext(), null,
                    getString(R.string.txe_class_Zoom_notice_by_wechat_tips),
                    getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog confirmDialog) {
                            confirmDialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog confirmDialog) {
                            confirmDialog.dismiss();
                            sendNotice(model.user.id);
                        }
                    });
        }
    }

    /**
     * Sends a read-receipt request for a single user of this class.
     */
    private void sendNotice(long id) {
        LoadingDialogs.show(getContext());
        List<Long> userIds = new ArrayList<>();
        userIds.add(id);
        presenter.requestReadReceipt(requestTag, classId, userIds, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object data) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if (rt.code == 0) {
                            ToastUtil.showShortText(getString(R.string.txe_class_zoom_notice_success));
                        } else {
                            rt.handleError();
                        }
                    }
                }, null);
    }

    /**
     * Each of these events reloads the list. A null event is ignored.
     */
    public void onEventMainThread(CommentUpdateEvent event) {
        if (event == null) {
            return;
        }
        refreshList();
    }

    public void onEventMainThread(ListRefreshEvent event) {
        if (event == null) {
            return;
        }
        refreshList();
    }

    public void onEventMainThread(StudentSyncEvent event) {
        if (event == null) {
            return;
        }
        refreshList();
    }
}
