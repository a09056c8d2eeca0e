/*
 * List cell that shows a teacher model's initial as a section title. initView must run on the
 * inflated layout before bindData, so that titleView is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class TeacherSectionViewHolder implements ItemCell<TXEOrgTeacherModel> {

    public TextView titleView;

    @Override
    public void bindData(TXEOrgTeacherModel data, boolean isSelected) {
        // Null data leaves the previously bound text in place.
        if (data == null) {
            return;
        }

        titleView.setText(data.initial);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_name_group_section_title;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }
}
