/*
 * Cell holder that finds one time TextView in initView. bindData then shows the notice tuple's
 * time formatted by its DateFormatter, or null text when the time is null. The closable flag is
 * not used.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

final public class NoticeNoSupportCellHolder implements CellHolder<TXIMNoticeTuple> {

    public TextView timeView;

    @Override
    public void initView(View view) {
        // Throws at once if the view is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.timeView = (TextView) view.findViewById(R.id.tv_notice_no_support_time);
    }

    @Override
    public void bindData(TXIMNoticeTuple model, boolean closable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        TextView textView = this.timeView;
        // timeView stays null until initView runs, so binding before that does nothing.
        if (textView != null) {
            DateFormatter dateTime = model.time;
            textView.setText(dateTime != null ? dateTime.format() : null);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_notice_version_no_suppot;
    }
}
