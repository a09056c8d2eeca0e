/*
 * Row holder for a list of remind-time options. getLayoutRes names the row layout, initView caches
 * its views, and bindData fills them for each row. initView must run before bindData, which uses
 * the cached views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCSelectRemindTimeActivity;

public class RemindTimeCell implements CellHolder<TXCSelectRemindTimeActivity.TimeModel> {

    public TextView titleView;
    public ImageView selectIcon;
    public View dividerLine;
    /**
     * Fixed at construction, so every row bound by one cell shows or hides the select icon alike.
     */
    public boolean showSelectIcon;

    public RemindTimeCell(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_to_do_remind_time;
    }

    @Override
    public void initView(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.txc_to_do_remind_time_title_tv);
        selectIcon = (ImageView) convertView.findViewById(R.id.txc_to_do_remind_time_select_iv);
        dividerLine = convertView.findViewById(R.id.txc_to_do_remind_time_line);
    }

    @Override
    public void bindData(TXCSelectRemindTimeActivity.TimeModel remindTimeVM, boolean isLast) {
        // A null model leaves the row's views as they were.
        if (remindTimeVM == null) return;
        // The last row hides its divider; every other row shows it.
        if (isLast) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        if (showSelectIcon) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        titleView.setText(remindTimeVM.title);
    }
}
