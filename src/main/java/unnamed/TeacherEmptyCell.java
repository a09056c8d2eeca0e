/*
 * A list cell for a teacher row: it shows the model's section text only when the model is flagged
 * empty, and hides the text otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class TeacherEmptyCell implements CellHolder<TXEOrgTeacherModel> {

    public TextView emptyText;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_teacher_empty;
    }

    @Override
    public void initView(View cellView) {
        // Must run before bindData, which writes into this view.
        emptyText = (TextView) cellView.findViewById(R.id.tv_empty);
    }

    @Override
    public void bindData(TXEOrgTeacherModel data, boolean isSelected) {
        if (data.isEmpty) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(data.section);
        } else {
            emptyText.setVisibility(View.GONE);
        }

    }
}
