/*
 * Shows one text label per list row for course batch editing, and hides the row's divider when the
 * item is the last one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class CourseBatchEditCell implements CellHolder<String> {

    public View divider;
    public TextView label;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_batch_edit;
    }

    @Override
    public void initView(View contentView) {
        divider = contentView.findViewById(R.id.txe_cell_course_batch_edit_divider);
        label = (TextView) contentView.findViewById(R.id.txe_cell_course_batch_edit_tv);
    }

    @Override
    public void bindData(String data, boolean isLastData) {
        // A null item returns early, leaving whatever text and divider state the views already
        // hold.
        if (data == null) return;
        if (isLastData) divider.setVisibility(View.GONE);
        else divider.setVisibility(View.VISIBLE);
        label.setText(data);
    }
}
