/*
 * Builds the comment filter's drop-down items: one "all" entry followed by the student and teacher
 * not-commented entries, each with its count. loadFilterItems hands the finished list to the base
 * menu through setAllData. The constructor turns off load-more and search for this menu and turns
 * on title updates.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentFinishTypeModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点评过滤菜单
 *
 */
public class CommentFilterMenu extends FilterMenuBase {

    public CommentFilterMenu(Context context, TXDropDownMenu menu) {
        super(context, menu);
        // The item list is built locally in loadFilterItems, so this menu does no paging or
        // searching.
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
    }

    /**
     * Builds the same "all" entry that loadFilterItems puts first, with type and count both -1, so
     * the two must be kept in step.
     */
    public TXECommentFinishTypeModel createAllItem() {
        TXECommentFinishTypeModel model = new TXECommentFinishTypeModel();
        model.name = getContext().getString(R.string.txe_comment_filter_all);
        model.type = -1;
        model.count = -1;
        return model;
    }

    public void loadFilterItems(int studentNotCommentCount, int teacherNotCommentCount) {
        List<TXECommentFinishTypeModel> items = new ArrayList<>();
        TXECommentFinishTypeModel all = new TXECommentFinishTypeModel();
        all.name = getContext().getString(R.string.txe_comment_filter_all);
        all.type = -1;
        all.count = -1;
        items.add(all);

        TXECommentFinishTypeModel student = new TXECommentFinishTypeModel();
        student.name = getContext().getString(R.string.txe_comment_status_student_not_comment);
        // Type 0 is the student entry and type 1 the teacher entry, and each count is stored
        // exactly as passed in.
        student.type = 0;
        student.count = studentNotCommentCount;
        items.add(student);

        TXECommentFinishTypeModel teacher = new TXECommentFinishTypeModel();
        teacher.name = getContext().getString(R.string.txe_comment_status_teacher_not_comment);
        teacher.type = 1;
        teacher.count = teacherNotCommentCount;
        items.add(teacher);

        // Hands the base menu a fresh copy of the list rather than the local one.
        setAllData(new ArrayList<>(items));
    }

}
