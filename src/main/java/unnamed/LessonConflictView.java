/*
 * Shows a vertical list of lesson details inside a frame layout. showConflictLessons inflates the
 * layout into this view, creates a GenericAdapter that builds cells through LessonCellFactory,
 * attaches it with a linear layout manager and loads the given lessons. setAllData only replaces
 * the items of the adapter already held, so before the first showConflictLessons call, or after
 * setAdapter(null), it does nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;

import java.util.List;

/**
 * 补课详情-取消补课冲课了
 */

public final class LessonConflictView extends FrameLayout {

    /**
     * 适配器
     */
    public GenericAdapter<TXELessonDetailModel> adapter;

    public LessonConflictView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * 显示冲突的课次
     */
    public final void showConflictLessons(List<? extends TXELessonDetailModel> lessons) {
        Intrinsics.checkParameterIsNotNull(lessons, "lessons");
        // Passing this as the root attaches the inflated layout as a child of this frame, and the
        // returned view is the frame itself, so the lookup below searches the whole frame.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.txe_layout_makeup_conflict_lessons, this);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "LayoutInflater.from(cont\u2026p_conflict_lessons, this)");
        View findViewById = contentView.findViewById(R.id.rv_lessons);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "contentView.findViewById(R.id.rv_lessons)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        GenericAdapter<TXELessonDetailModel> genericAdapter =
                new GenericAdapter<>();
        genericAdapter.setCellFactory(LessonCellFactory.CELL_CREATOR);
        adapter = genericAdapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        GenericAdapter<TXELessonDetailModel> currentAdapter = adapter;
        if (currentAdapter != null) {
            // The raw List cast lets the wildcard list through to setItems; the adapter was
            // assigned just above, so this null check always passes here.
            currentAdapter.setItems((List)lessons);
        }

    }

    public final GenericAdapter<TXELessonDetailModel> getAdapter() {
        return adapter;
    }

    public final void setAdapter(GenericAdapter<TXELessonDetailModel> adapter) {
        this.adapter = adapter;
    }

    public final void setAllData(List<? extends TXELessonDetailModel> lessons) {
        Intrinsics.checkParameterIsNotNull(lessons, "lessons");
        GenericAdapter<TXELessonDetailModel> currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setItems((List)lessons);
        }

    }
}
