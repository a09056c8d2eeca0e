/*
 * Shows a teacher model's section label as a list header row. initView caches the layout's text
 * view, and bindData relies on that view when it writes the model's section text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class SectionCell implements ItemCell<TXEOrgTeacherModel> {
    public TextView sectionView;

    @Override
    public int getLayoutRes() {
        return R.layout.tx_layout_section_h80;
    }

    @Override
    public void initView(View convertView) {
        sectionView = (TextView) convertView.findViewById(R.id.tv_section);
    }

    @Override
    public void bindData(TXEOrgTeacherModel data, boolean multiSelect) {
        sectionView.setText(data.section);
    }
}
