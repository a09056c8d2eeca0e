/*
 * Pages through classes waiting for comments and can expand one class to show its lessons in a row
 * inserted just below it. A search resets paging to page 1, which replaces the list; load-more
 * asks for the next page, which is appended. Clicking a class row collapses whatever is expanded,
 * and if that class was not already selected, loads its lessons after a loading dialog. The two
 * queues and selectedClassId record the one expanded class, so clearQueues can undo it before the
 * next one is shown or when the list is reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClassWaitListFragment extends BaseSearchListFragment<TXECommentHomeBaseModel> implements ClassWaitCommentCell.ClassWaitListener {
    public LessonCommentRepository repository;
    public RequestHandle requestHandle;
    /**
     * Passed with every request; onDestroyView sets it to null.
     */
    public Object requestTag = new Object();

    /**
     * The next page to request, 1-based; it only moves forward after a successful response.
     */
    public int pageIndex = 1;
    /**
     * Hold the expanded class row and its inserted lessons row. onLessonsLoaded clears both before
     * adding, so each holds at most one entry through that path.
     */
    public ConcurrentLinkedQueue<TXECommentHomeClassWaitModel> classQueue = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<TXECommentHomeClassWaitLessonsModel> lessonsQueue = new ConcurrentLinkedQueue<>();

    /**
     * -1 means no class is expanded.
     */
    public long selectedClassId = -1;

    public static ClassWaitListFragment newInstance(CampusContext campus) {
        ClassWaitListFragment fragment = new ClassWaitListFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Both load methods call this repository, so initData must run before any search or click.
        repository = CampusComponents.getInstance(this).getContactService();
    }

    @Override
    public CellHolder<TXECommentHomeBaseModel> onCreateCell(int viewType) {
        // Type 1 comes from getItemViewType for inserted lessons rows; every other row is a class
        // cell.
        if (viewType == 1) return new ClassWaitLessonCell(this);
        return new ClassWaitCommentCell(this, this);
    }

    @Override
    public int getItemViewType(@Nullable TXECommentHomeBaseModel data) {
        if (data instanceof TXECommentHomeClassWaitLessonsModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished lesson request and closes the loading dialog that onCellClicked
        // opened for it.
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
            LoadingDialogs.dismiss();
        }
        requestTag = null;
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        // Going back to page 1 makes the callback replace the list instead of appending to it.
        pageIndex = 1;
        return loadClassWaitList();
    }

    @Override
    public RequestHandle loadMore(TXECommentHomeBaseModel lastData) {
        // If the last page failed, pageIndex was not advanced, so this asks for the same page
        // again.
        return loadClassWaitList();
    }

    public final RequestHandle loadClassWaitList() {
        // The callback casts pr to the requested page, so results are routed by that page rather
        // than by the field, which may change in between; 20 rows are asked for per page.
        return repository.listClassWaits(requestTag, getSearchKey(), pageIndex, 20,
                new ServiceDataRequester.ListCallback<TXECommentHomeClassWaitModel>() {
                    @Override
                    public void onListResult(RequestResult resp, List<TXECommentHomeClassWaitModel> data, Object pr) {
                        // Results that arrive after the fragment is no longer active are dropped.
                        if (!isActive()) return;
                        int requestPageIndex = (Integer) pr;
                        if (resp.code == 0) {
                            if (requestPageIndex == 1) {
                                resetClassList(data);
                            } else {
                                appendListData(new ArrayList<TXECommentHomeBaseModel>(data));
                            }
                            // For example, a successful page 2 sets pageIndex to 3.
                            pageIndex = requestPageIndex + 1;
                        } else {
                            if (requestPageIndex == 1) {
                                showLoadError(resp.code, resp.message);
                            } else {
                                showLoadMoreError(resp.code, resp.message);
                            }
                        }
                    }
                }, pageIndex);
    }

    public void resetClassList(List<TXECommentHomeClassWaitModel> data) {
        // The queues can be emptied without removing rows here, because setListData replaces every
        // row anyway.
        lessonsQueue.clear();
        classQueue.clear();
        selectedClassId = -1;
        setListData(new ArrayList<TXECommentHomeBaseModel>(data));
    }

    public void loadLessons(final TXECommentHomeClassWaitModel classModel) {
        if (classModel == null) return;

        // Only the latest lesson request is kept; an earlier one is cancelled.
        if (requestHandle != null) requestHandle.cancel();
        requestHandle = repository.listClassWaitLessons(requestTag, classModel.classId,
                new ServiceDataRequester.ListCallback<TXECommentHomeClassWaitLessonModel>() {
                    @Override
                    public void onListResult(RequestResult resp, List<TXECommentHomeClassWaitLessonModel> data, Object pr) {
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (resp.code == 0) {
                            // With no lessons a toast shows and the class stays collapsed, since
                            // selectedClassId was already set to -1 by the click.
                            if (data == null || data.size() == 0) {
                                ToastUtil.showShortText(getString(R.string.txe_comment_class_wait_more_lesson_empty));
                            } else {
                                TXECommentHomeClassWaitLessonsModel target = new TXECommentHomeClassWaitLessonsModel();
                                target.classId = classModel.classId;
                                target.lessons = data;
                                onLessonsLoaded(classModel, target);
                            }
                        } else {
                            resp.showError(getString(R.string.tx_operate_fail));
                        }
                    }
                });
    }

    public void onLessonsLoaded(TXECommentHomeClassWaitModel classData, TXECommentHomeClassWaitLessonsModel lessonsData) {
        // selectedClassId is set before clearQueues, so the previous class row re-binds as
        // unselected; the lessons row goes directly below its class, and that class row is then
        // re-bound as selected.
        selectedClassId = classData.classId;
        clearQueues();
        lessonsQueue.add(lessonsData);
        classQueue.add(classData);
        mListView.insertAfter(lessonsData, classData);
        mListView.updateData(classData);
    }

    public final void clearQueues() {
        // Removes the inserted lessons row first, then re-binds the class row so it draws with the
        // current selectedClassId.
        while (!lessonsQueue.isEmpty()) {
            mListView.removeData(lessonsQueue.poll());
        }
        while (!classQueue.isEmpty()) {
            mListView.updateData(classQueue.poll());
        }
    }

    @Override
    public boolean isSelectedForComment(TXECommentHomeClassWaitModel classModel) {
        return classModel.classId == selectedClassId;
    }

    @Override
    public boolean hasPendingComment(TXECommentHomeClassWaitModel classModel) {
        List<TXECommentHomeBaseModel> data = mListView.getAllData();
        // The last row never reports a pending comment, and neither does the selected class; for
        // five rows, the class at index 4 returns false.
        int classIndex = data.indexOf(classModel);
        if (classIndex == data.size() - 1) return false;
        return classModel.classId != selectedClassId;
    }

    @Override
    public void onCellClicked(final TXECommentHomeClassWaitModel classModel, View v) {
        super.onItemClick(classModel, v);
        // Clicking the expanded class only collapses it: with selectedClassId 7 and class 7
        // clicked, nothing is loaded.
        boolean needLoadLessonData = classModel.classId != selectedClassId;
        if (needLoadLessonData) LoadingDialogs.show(getContext());
        selectedClassId = -1;
        clearQueues();

        // Posting runs the load on a later pass of the main loop, after the rows above have been
        // removed.
        if (needLoadLessonData) mListView.post(new Runnable() {
            @Override
            public void run() {
                loadLessons(classModel);
            }
        });
    }
}
