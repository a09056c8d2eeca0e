/*
 * Fills a course-system list cell. initView looks up the name text, divider and check icon, and
 * bindData then writes one TXAttrModel into them, so initView must run first. When a
 * SessionKeyProvider is set, TextHighlighter highlights the name using the provider's session key.
 * The icon's selected state comes from the SelectionChecker.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

/**
 * 描述: 课程体系list view holder
 */
public class CourseSystemViewHolder implements CellHolder<TXAttrModel> {
    public TextView nameText;
    public SessionKeyProvider colorProvider;
    public ImageView checkedIcon;
    public View divider;
    /**
     * May be null; bindData then shows every item unselected.
     */
    public SelectionChecker selectionChecker;

    public interface SelectionChecker {
        boolean isSelected(TXAttrModel item);
    }

    public CourseSystemViewHolder(SessionKeyProvider provider, SelectionChecker selector) {
        this.colorProvider = provider;
        this.selectionChecker = selector;
    }

    @Override
    public void bindData(TXAttrModel course, boolean lastCell) {
        // A null course leaves the cell showing whatever it last bound.
        if (course == null) return;
        // The last row of the list gets no divider below it.
        if (lastCell) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (colorProvider != null) {
            TextHighlighter.highlightText(nameText, course.name, colorProvider.getSessionKey());
        } else {
            nameText.setText(course.name);
        }
        checkedIcon.setSelected(selectionChecker != null && selectionChecker.isSelected(course));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_system;
    }

    @Override
    public void initView(View rootView) {
        nameText = (TextView) rootView.findViewById(R.id.tv_course_system_name);
        divider = rootView.findViewById(R.id.divider);
        checkedIcon = (ImageView) rootView.findViewById(R.id.iv_checked);
    }
}
