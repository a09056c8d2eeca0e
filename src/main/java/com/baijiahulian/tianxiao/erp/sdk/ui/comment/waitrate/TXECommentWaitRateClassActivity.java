/*
 * Lists classes that still have comments to write and expands one class at a time, inserting a
 * lessons row below it. The presenter reports results through the show methods. showWaitClasses
 * replaces the list and automatically expands the first class. onCellClicked collapses the current
 * expansion and asks the presenter for the tapped class's lessons. The expansion is tracked by
 * selectedClassId and the two pending queues, which flushPending empties. onEventMainThread lowers
 * the remaining counts in the expanded lessons row when a comment is saved.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.waitrate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.waitrate.search.TXECommentWaitRateClassSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassWaitContract;
import unnamed.ClassWaitView;
import unnamed.CellHolder;
import unnamed.ClassWaitCommentCell;
import unnamed.ClassWaitLessonCell;
import unnamed.CommentHomeClassWaitPresenter;
import unnamed.CommentSavedEvent;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;

public class TXECommentWaitRateClassActivity extends BaseListActivity<TXECommentHomeBaseModel> implements ClassWaitCommentCell.ClassWaitListener, ClassWaitView {
    public ClassWaitContract presenter;
    /**
     * Holds the expanded class and its lessons row. showWaitLessons flushes both queues before
     * adding to them, so after that call each queue holds exactly one entry.
     */
    public ConcurrentLinkedQueue<TXECommentHomeClassWaitModel> pendingClasses = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<TXECommentHomeClassWaitLessonsModel> pendingLessons = new ConcurrentLinkedQueue<>();
    /**
     * -1 means no class is expanded; the value is compared against each bean's classId.
     */
    public long selectedClassId = -1L;

    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECommentWaitRateClassActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txe_comment_wait);
        initMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // The new presenter is not stored here; the field is set only through setPresenter.
        // onRefresh and onLoadMore dereference it without a null check, so setPresenter must have
        // run before they are called.
        new CommentHomeClassWaitPresenter(this);
    }

    @Override
    public CellHolder<TXECommentHomeBaseModel> onCreateCell(int type) {
        // Type 1 comes from getItemViewType and marks a lessons row; every other row gets a class
        // cell.
        if (type == 1) {
            return new ClassWaitLessonCell(this);
        }
        return new ClassWaitCommentCell(this);
    }

    @Override
    public int getItemViewType(@Nullable TXECommentHomeBaseModel bean) {
        if (bean instanceof TXECommentHomeClassWaitLessonsModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onLoadMore(TXECommentHomeBaseModel lastBean) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public boolean isSelectedForComment(TXECommentHomeClassWaitModel bean) {
        return bean.classId == selectedClassId;
    }

    @Override
    public boolean hasPendingComment(TXECommentHomeClassWaitModel bean) {
        // Returns false for the last row and otherwise returns true unless the class is the
        // expanded one. For example, with three rows, the bean at index 2 gives false.
        int pos = listView.getAllData().indexOf(bean);
        int size = listView.getAllData().size();
        if (pos == size - 1) {
            return false;
        }
        return bean.classId != selectedClassId;
    }

    @Override
    public void onCellClicked(final TXECommentHomeClassWaitModel bean, View view) {
        // Clicking the expanded class only collapses it; any other class is loaded after collapsing.
        boolean needLoading = bean.classId != selectedClassId;
        if (needLoading) {
            LoadingDialogs.show(this);
        }
        // Cleared before flushPending so that isSelectedForComment reports false for the class
        // being refreshed.
        selectedClassId = -1L;
        flushPending();
        if (needLoading) {
            // Posted to the list so the load runs after this handler returns, once the collapse
            // calls have been issued.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    presenter.loadWaitLessons(bean);
                }
            });
        }
    }

    @Override
    public void showError(RequestResult error) {
        LoadingDialogs.dismiss();
        error.showErrorOrDefault(getString(R.string.tx_operate_fail));
    }

    @Override
    public void showMoreClasses(List<TXECommentHomeClassWaitModel> classes) {
        // Appended classes are added collapsed; the pending state is not touched.
        listView.appendData(new ArrayList<TXECommentHomeBaseModel>(classes));
    }

    @Override
    public void showWaitLessons(final TXECommentHomeClassWaitModel waitClass, final TXECommentHomeClassWaitLessonsModel info) {
        LoadingDialogs.dismiss();
        // The selection is set before updateItem so the class cell is drawn as selected, with its
        // lessons row inserted directly after it.
        selectedClassId = waitClass.classId;
        flushPending();
        pendingLessons.add(info);
        pendingClasses.add(waitClass);
        listView.insertAfter(info, waitClass);
        listView.updateItem(waitClass);
    }

    @Override
    public void showWaitClasses(final List<TXECommentHomeClassWaitModel> classes) {
        // setAllData discards every row, so the queues are cleared directly without removing items
        // one by one.
        pendingLessons.clear();
        pendingClasses.clear();
        selectedClassId = -1L;
        listView.setAllData(new ArrayList<TXECommentHomeBaseModel>(classes));
        // An empty list leaves nothing expanded and no lessons load is posted.
        if (!classes.isEmpty()) {
            final TXECommentHomeClassWaitModel waitClass = classes.get(0);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    presenter.loadWaitLessons(waitClass);
                }
            });
        }
    }

    @Override
    public void showEmptyState() {
        LoadingDialogs.dismiss();
        // Only shows a toast; the list and the expansion state stay as they are.
        ToastUtil.showShortText(getString(R.string.txe_comment_class_wait_more_lesson_empty));
    }

    @Override
    public void setPresenter(ClassWaitContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRefreshError(long code, String message) {
        listView.showRefreshError(this, code, message);
    }

    @Override
    public void showLoadMoreError(long code, String message) {
        listView.showLoadMoreError(this, code, message);
    }

    // Removes the expanded lessons rows and refreshes the classes they belonged to.
    public final void flushPending() {
        // Lessons rows are removed first, then their classes are updated so they redraw without
        // the expansion.
        while (!pendingLessons.isEmpty()) {
            listView.removeItem(pendingLessons.poll());
        }
        while (!pendingClasses.isEmpty()) {
            listView.updateItem(pendingClasses.poll());
        }
    }

    public final void initMenu() {
        BaseTitleActivity.MenuItem item = new BaseTitleActivity.MenuItem();
        item.type = 2;
        // This id 0 matches case 0 in the listener below, which opens the class search screen.
        item.id = 0;
        item.iconRes = R.drawable.tx_ic_search_blue_u2;
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{item}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int i, Object o) {
                switch (i) {
                    case 0: {
                        TXECommentWaitRateClassSearchActivity.launch(TXECommentWaitRateClassActivity.this);
                        break;
                    }
                }
            }
        });
    }


    public void onEventMainThread(CommentSavedEvent event) {
        // Acts only when the event's classId matches both the expanded class and its lessons row;
        // in every other case the event is ignored.
        if (event == null) return;
        TXECommentHomeClassWaitModel waitClass = pendingClasses.peek();
        TXECommentHomeClassWaitLessonsModel info = pendingLessons.peek();
        if (waitClass == null || info == null) return;
        if (event.classId != waitClass.classId || event.classId != info.classId) return;

        // A saved comment lowers the remaining count of its lesson, never below zero.
        for (int i = 0; i < info.lessons.size(); i++) {
            TXECommentHomeClassWaitLessonModel lesson = info.lessons.get(i);
            // Every lesson with a matching lessonId is lowered; for example, a leftCount of 3
            // becomes 2, while 0 stays 0.
            if (lesson.lessonId == event.lessonId) {
                lesson.leftCount = (lesson.leftCount < 1) ? 0 : lesson.leftCount - 1;
            }
        }
        // Redraws the lessons row so the new counts appear.
        listView.updateItem(info);
    }
}
