/*
 * Renders the courses a coupon applies to into a LinearLayout, one inflated row per course, and
 * hides the layout again on collapse. At most three course names are shown; a longer list gets a
 * fourth row that carries the total course count instead.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel;

import java.util.List;

public abstract class CouponCourseListRenderer implements ItemCell<TXESignUpCouponModel> {
    public final void collapseCourseList(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
    public final void expandCourseList(LinearLayout layout, List<? extends TXESignUpCouponModel.CouponsCourseModel> courseList) {
        if (layout == null) return;
        // An empty list returns before anything changes, so the layout keeps its old rows and its
        // old visibility.
        if (courseList.isEmpty()) {
            return;
        }
        // Old rows are cleared first so that expanding again does not stack duplicate rows.
        layout.removeAllViews();

        int itemView;
        int count = courseList.size();
        for (int i = 0; i < count; i++) {
            itemView = i;
            View courseView = LayoutInflater.from(layout.getContext()).inflate(R.layout.txe_coupons_cell_bottom_item_layout, null);
            TextView tvContent = (TextView) courseView.findViewById(R.id.tv_content);
            if (itemView <= 2) {
                tvContent.setText(courseList.get(itemView).name);
                layout.addView(courseView);
            } else {
                // The fourth row shows the total course count instead of a name
                Object[] formatArgs = new Object[1];
                // The count is the whole list size, not the number left over: 6 courses give three
                // names and a row formatted with 6, while exactly 3 courses give three names and
                // no count row.
                Object courseCount = Integer.valueOf(courseList.size());
                formatArgs[0] = courseCount;
                tvContent.setText(layout.getContext().getString(R.string.txe_coupons_use_course_num_content, formatArgs));
                tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                layout.addView(courseView);
                break;
            }
        }
        layout.setVisibility(View.VISIBLE);
    }
}
