/*
 * Shows a class's waiting lessons in a horizontal RecyclerView created in code rather than in the
 * layout. initView builds the list and its LessonWaitAdapter and registers this cell as the click
 * listener; bindData hands each item's lessons to the adapter; a click starts
 * TXELessonCommentActivity for the campus given at construction.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;

/**
 * Row under an expanded class of the wait-rate list: its lessons waiting for comments, side by
 * side; a tap opens the comments of that lesson.
 */
public class ClassWaitLessonCell implements CellHolder<TXECommentHomeBaseModel>, LessonWaitAdapter.OnLessonClickListener {

    public CampusContext campusContext;
    public LessonWaitAdapter adapter;

    public ClassWaitLessonCell(CampusContext campusContext) {
        this.campusContext = campusContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_class_wait_lessons;
    }

    @Override
    public void initView(View v) {
        // The inflated root is cast to ViewGroup, so the layout's root must be one; the list is
        // added full width, wrapping its height.
        RecyclerView lessonList = new RecyclerView(v.getContext());
        lessonList.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new LessonWaitAdapter();
        adapter.setListener(this);
        lessonList.setAdapter(adapter);
        ((ViewGroup) v).addView(lessonList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(TXECommentHomeBaseModel item, boolean selected) {
        // The item must be a TXECommentHomeClassWaitLessonsModel or the cast fails, and initView
        // must have run so adapter is set.
        adapter.setLessons(((TXECommentHomeClassWaitLessonsModel) item).lessons);
    }

    @Override
    public void onLessonClick(long classId, long lessonId) {
        TXELessonCommentActivity.start(campusContext, classId, lessonId);
    }
}
