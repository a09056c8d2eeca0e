/*
 * List cell that shows one class awaiting comments. It fills a data-bound layout with the class
 * name, the student and lesson counts and the teachers, sets a divider and a selection icon, and
 * passes clicks back to the listener. The listener decides both whether the divider shows and
 * whether the icon is selected, so the cell keeps no selection state of its own. initView must run
 * before bindData, because initView creates the binding that bindData writes to. Text fields go
 * through bindText, which highlights with the provider's session key when a provider was given.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

/**
 * Class cell for wait comment
 */

public class ClassWaitCommentCell implements ItemCell<TXECommentHomeBaseModel> {

    public ClassWaitListener listener;
    public TxeCellCommentClassWaitBinding binding;
    public SessionKeyProvider textStyleProvider;

    public interface ClassWaitListener {
        void onCellClicked(TXECommentHomeClassWaitModel model, View itemView);

        boolean hasPendingComment(TXECommentHomeClassWaitModel model);

        boolean isSelectedForComment(TXECommentHomeClassWaitModel model);
    }

    /**
     * Without a provider, bindText sets plain text.
     */
    public ClassWaitCommentCell(ClassWaitListener listener) {
        this.listener = listener;
    }

    public ClassWaitCommentCell(ClassWaitListener listener, SessionKeyProvider textStyleProvider) {
        this.listener = listener;
        this.textStyleProvider = textStyleProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_class_wait;
    }

    @Override
    public void initView(View rootView) {
        // Creates the binding for the inflated root; every later bindData call writes into it.
        binding = DataBindingUtil.bind(rootView);
    }

    @Override
    public void bindData(final TXECommentHomeBaseModel item, boolean isSelected) {
        if (item == null) return;
        // Any non-null item must be a TXECommentHomeClassWaitModel, otherwise this cast throws
        // ClassCastException.
        final TXECommentHomeClassWaitModel classWaitModel = (TXECommentHomeClassWaitModel) item;

        if (this.listener.hasPendingComment(classWaitModel)) {
            this.binding.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.binding.dividerView.setVisibility(View.GONE);
        }

        this.bindText(this.binding.tvClassName, classWaitModel.className);
        this.binding.tvStudentCount.setText(this.binding.getRoot().getResources().getString(R.string.txe_comment_class_wait_students_number, classWaitModel.studentCount));
        this.binding.tvLessonCount.setText(this.binding.getRoot().getResources().getString(R.string.txe_comment_class_wait_lessons_number, classWaitModel.lessonCount));
        if (classWaitModel.teachers != null && classWaitModel.teachers.size() > 0) {
            // One teacher shows just the name. With more, the string resource gets the first name
            // and the total, so three teachers format the first name together with 3.
            if (classWaitModel.teachers.size() == 1) {
                this.bindText(this.binding.tvTeacherName, classWaitModel.teachers.get(0).name);
            } else {
                this.bindText(this.binding.tvTeacherName, this.binding.getRoot().getResources().getString(R.string.txe_comment_class_wait_teachers, classWaitModel.teachers.get(0).name, classWaitModel.teachers.size()));
            }
        } else {
            // With no teachers the field is cleared, so no earlier text stays in it.
            this.binding.tvTeacherName.setText(null);
        }

        this.binding.iconView.setSelected(listener.isSelectedForComment(classWaitModel));
        // A new click listener is set on each bind, so a click reports the model that was bound
        // last.
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCellClicked(classWaitModel, binding.getRoot());
            }
        });
    }

    public final void bindText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (textStyleProvider != null) {
            TextHighlighter.highlightText(textView, text, textStyleProvider.getSessionKey());
        } else {
            textView.setText(text);
        }
    }
}
