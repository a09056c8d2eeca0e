/*
 * Section header cell. initView finds the title view, and bindData writes the model's initial into
 * it. A null model leaves the previous title in place.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;

/**
 * Group title row of the student receiver list: the initial letter the following students share.
 */
public class StudentReceiverGroupCell implements CellHolder<TXMStudentReceiverModel> {
    /**
     * Set by initView, which must run before bindData.
     */
    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.txm_item_wechat_message_student_receiver_group;
    }

    @Override
    public void initView(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_section_title);
    }

    @Override
    public void bindData(TXMStudentReceiverModel model, boolean selected) {
        if (model == null) {
            return;
        }
        titleView.setText(model.initial);
    }
}
