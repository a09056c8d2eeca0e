/*
 * Binds one header row by choosing between two format strings by labelType and filling in the
 * count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

/**
 * Section title in the notify-students list: labelType 1 heads the WeChat-bound students and 0
 * the unbound ones, each with its labelCount.
 */
public class LabelCell implements CellHolder<TXECommentStudentModel> {

    public TextView labelView;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_notify_label;
    }

    @Override
    public void initView(View v) {
        labelView = (TextView) v.findViewById(R.id.tv_label);
    }

    @Override
    public void bindData(TXECommentStudentModel data, boolean isLast) {
        // A null model leaves the previous label text in place.
        if (data == null) return;
        // Any labelType other than 1, not just 0, takes the unbound format; e.g. labelType 2 with
        // labelCount 3 reads as unbound, with 3.
        int format = data.labelType == 1 ? R.string.txe_comment_notify_label_bound : R.string.txe_comment_notify_label_unbound;
        labelView.setText(labelView.getContext().getString(format, data.labelCount));
    }
}
