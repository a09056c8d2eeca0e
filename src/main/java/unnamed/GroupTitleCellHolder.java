/*
 * Holder for a teacher list's section header. The list calls initView on a newly inflated row to
 * find the title view, then calls bindData with a teacher whose initial becomes the title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

/**
 * The header row before each initial's group of teachers.
 */
public class GroupTitleCellHolder implements CellHolder<TXEOrgTeacherModel> {
    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_name_group_section_title;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(TXEOrgTeacherModel model, boolean isSelect) {
        // A null model leaves the title as it was last set.
        if (model == null) {
            return;
        }
        titleView.setText(model.initial);
    }
}
