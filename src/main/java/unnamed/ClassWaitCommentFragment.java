/*
 * Shows up to five classes that still await a comment as list rows, with each class able to expand
 * into a lessons row placed directly after it. initViews builds a ClassWaitLessonPresenter that
 * registers itself through setPresenter; onRefresh asks it for classes, and the results come back
 * through showHomeItems or showLoadError. Tapping a class asks the presenter for that class's
 * lessons, which showWaitLessons inserts after the matching class row and collapseLessons removes
 * again. A CommentSavedEvent lowers the remaining count of the lesson it names. Row order carries
 * state: a class counts as expanded only while the row after it is a lessons row.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.waitrate.TXECommentWaitRateClassActivity;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.List;

/**
 * 课程点评-待点评
 */
public class ClassWaitCommentFragment extends BaseTxListFragment<TXECommentHomeBaseModel> implements ClassWaitCommentView, ClassWaitCommentCell.ClassWaitListener {

    /**
     * State views looked up in onCreateView. After showLoadingView, showHomeItems or
     * showLoadError, exactly one of loading, empty, error or the list is visible.
     */
    public LinearLayout loadingView;
    public LinearLayout emptyView;
    public LinearLayout errorView;
    public TextView moreView;
    /**
     * Assigned through setPresenter when the presenter is constructed in initViews; it is
     * null before that.
     */
    public ClassWaitLessonContract presenter;

    /**
     * The campus is put in the fragment arguments rather than a constructor, so Android restores
     * it when it recreates the fragment.
     */
    public static ClassWaitCommentFragment newInstance(CampusContext campusContext) {
        ClassWaitCommentFragment fragment = new ClassWaitCommentFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txe_fragment_comment_without_comment;
    }

    @Override
    public int getListViewId() {
        return R.id.lv_list;
    }

    @Override
    public void initViews() {
        // the presenter registers itself through setPresenter
        new ClassWaitLessonPresenter(this);
    }

    @Override
    public CellHolder<TXECommentHomeBaseModel> onCreateCell(int viewType) {
        // View type 102 comes from getItemViewType for lessons rows and gets a lesson cell; every
        // other type gets a class cell, with this fragment as the listener.
        return viewType == 102 ? new ClassWaitLessonCell(this) : new ClassWaitCommentCell(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views can only be looked up after the superclass has inflated getLayoutResId.
        // Tapping the error view retries through refreshList, and the more view opens the
        // rate-class screen.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        loadingView = view.findViewById(R.id.ll_loading);
        emptyView = view.findViewById(R.id.ll_empty);
        errorView = view.findViewById(R.id.ll_error);
        moreView = view.findViewById(R.id.tv_more);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRateClass();
            }
        });
        // Registration here is paired with unregisterEvent in onDestroy. While registered,
        // onEventMainThread receives CommentSavedEvent.
        EventUtils.registerEvent(this);
        return view;
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state is shown once the activity exists, before any data has been delivered.
        showLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEvent(this);
        // presenter is non-null here only because initViews built the presenter and it called
        // setPresenter.
        presenter.destroy();
    }

    @Override
    public int getItemViewType(@Nullable TXECommentHomeBaseModel item) {
        // A null item or anything that is not a lessons row gets type 101.
        if (item instanceof TXECommentHomeClassWaitLessonsModel) {
            return 102;
        }
        return 101;
    }

    @Override
    public void setPresenter(ClassWaitLessonContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHomeItems(List<TXECommentHomeBaseModel> items) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // A null or empty result shows the empty view instead of the list.
        if (items == null || items.size() == 0) {
            mListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The list never holds more than five classes. For example, 8 items show only the
            // first five, while 3 items are all shown.
            if (items.size() > 0 && items.size() <= 5) {
                mListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                mListView.setAllData(items);
            } else {
                mListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                mListView.setAllData(items.subList(0, 5));
            }
        }
    }

    @Override
    public void showLoadError(RequestResult response) {
        mListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // response must be non-null.
        response.showErrorOrDefault(getString(R.string.tx_operate_fail));
    }

    @Override
    public void showLessonsLoading() {
        // The home screen's loading dialog stays up until the lessons have loaded too.
        ((TXECommentHomeActivity) getActivity()).showRecordTab();
    }

    @Override
    public void hideClassesLoading() {
        ((TXECommentHomeActivity) getActivity()).hideWithoutCommentTab();
    }

    @Override
    public void collapseLessons() {
        // The work is posted to the list view, so it runs later on the UI thread and reads the
        // list data as it is at that point.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                List<TXECommentHomeBaseModel> items = mListView.getAllData();
                int size = items.size();
                TXECommentHomeBaseModel out;
                for (int i = 0; i < size; i++) {
                    // Each lessons row is removed. The row before it, which is its class, is then
                    // notified so that cell rebinds; isSelectedForComment now reports false for it
                    // because the next row is no longer a lessons row.
                    if (items.get(i) instanceof TXECommentHomeClassWaitLessonsModel) {
                        out = items.get(i - 1);
                        ((TXListView) mListView).removeItem(items.get(i));
                        mListView.notifyItemChanged(out);

                    }
                }
            }
        });
    }

    @Override
    public void showNoLessons() {
        ToastUtil.showShortText(getString(R.string.txe_comment_class_wait_lesson_empty));
    }

    @Override
    public void showWaitLessons(final TXECommentHomeClassWaitLessonsModel lessonsModel) {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                int size = mListView.getAllData().size();
                TXECommentHomeBaseModel item;
                TXECommentHomeClassWaitModel waitItem;
                List<TXECommentHomeBaseModel> items = mListView.getAllData();
                // Only the first five rows are searched, which matches the cap in showHomeItems.
                for (int i = 0; i < size; i++) {
                    if (i >= 5) {
                        break;
                    }
                    item = items.get(i);
                    if (item instanceof TXECommentHomeClassWaitModel) {
                        waitItem = (TXECommentHomeClassWaitModel) item;
                        // Rows are matched by classId. The lessons row goes right after its class,
                        // and the class is rebound so isSelectedForComment sees the lessons row
                        // next to it.
                        if (lessonsModel.classId == waitItem.classId) {
                            mListView.addAfter(lessonsModel, waitItem);
                            mListView.notifyItemChanged(waitItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showClassesLoading() {
        ((TXECommentHomeActivity) getActivity()).showWithoutCommentTab();
    }

    @Override
    public void hideLessonsLoading() {
        ((TXECommentHomeActivity) getActivity()).hideRecordTab();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the class list; any expanded lessons rows disappear when
        // setAllData replaces the data.
        presenter.loadWaitingClasses();
    }

    @Override
    public void onLoadMore(TXECommentHomeBaseModel lastModel) {

    }

    @Override
    public void showLessonsLoadError(RequestResult response) {
        response.showErrorOrDefault(getString(R.string.tx_operate_fail));
    }

    @Override
    public void onCellClicked(TXECommentHomeClassWaitModel model, View clickedView) {
        if (model == null) {
            return;
        }
        // Asks the presenter for the lessons of the tapped class.
        presenter.loadWaitingLessons(model.classId);
    }

    /**
     * Expansion is read from row order alone. For example, with rows [A, lessonsA, B], A returns
     * true, and B returns false because it is the last row.
     */
    @Override
    public boolean isSelectedForComment(TXECommentHomeClassWaitModel model) {
        //根据下个model来判断是否不是TXECommentHomeClassWaitLessonsModel来判断是否选中。
        List<TXECommentHomeBaseModel> datas = mListView.getAllData();
        int pos = datas.indexOf(model);
        if (pos == datas.size() - 1) {//如果还是最后一个
            return false;
        } else {
            TXECommentHomeBaseModel next = datas.get(pos + 1);
            if (next instanceof TXECommentHomeClassWaitLessonsModel) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Uses the same next-row test with the answer flipped, except that the last row is false in
     * both methods. For example, with [A, lessonsA, B, C], A is false, B is true and C is false.
     */
    @Override
    public boolean hasPendingComment(TXECommentHomeClassWaitModel model) {
        List<TXECommentHomeBaseModel> datas = mListView.getAllData();
        int pos = datas.indexOf(model);
        if (pos == datas.size() - 1) {//如果还是最后一个
            return false;
        } else {
            TXECommentHomeBaseModel next = datas.get(pos + 1);
            if (next instanceof TXECommentHomeClassWaitLessonsModel) {
                return false;
            } else {
                return true;
            }
        }

    }

    public void gotoRateClass() {
        TXECommentWaitRateClassActivity.start(this);
    }

    /**
     * Finds the lessons row of the saved comment's class among the first five rows and lowers the
     * matching lesson's leftCount.
     */
    public void onEventMainThread(CommentSavedEvent event) {
        if (event == null) {
            return;
        }

        int size = mListView.getAllData().size();
        TXECommentHomeBaseModel item;
        TXECommentHomeClassWaitLessonsModel lessons;
        TXECommentHomeClassWaitLessonModel lesson;
        List<TXECommentHomeBaseModel> items = mListView.getAllData();
        for (int i = 0; i < size; i++) {
            if (i >= 5) {
                break;
            }
            item = items.get(i);
            // Rows that are not class rows are treated as lessons rows.
            if (!(item instanceof TXECommentHomeClassWaitModel)) {
                lessons = (TXECommentHomeClassWaitLessonsModel) item;
                if (event.classId == lessons.classId) {
                    for (int j = 0; j < lessons.lessons.size(); j++) {
                        lesson = lessons.lessons.get(j);
                        if (lesson.lessonId == event.lessonId) {
                            // The count is floored at zero. For example, leftCount 3 becomes 2,
                            // and 0 stays 0.
                            lesson.leftCount = lesson.leftCount < 1 ? 0 : (lesson.leftCount - 1);
                            break;
                        }
                    }
                    // The lessons row is rebound whenever its class matches, even if no lesson id
                    // matched.
                    mListView.notifyItemChanged(lessons);
                }
            }
        }
    }

}
