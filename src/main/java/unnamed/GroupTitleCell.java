/*
 * Row holder for section titles, generic so that one cell serves lists whose items are of mixed
 * types. initView must run before bindData, because bindData writes into the text view that
 * initView finds. The title comes from a group model's title or a student model's initial.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;

/**
 * The header row before each group of a grouped list: a workmate group's title or a student
 * group's initial.
 */
public class GroupTitleCell<T> implements CellHolder<T> {

    public TextView titleView;

    public GroupTitleCell() {
    }

    public GroupTitleCell(Context context) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_workmate_group_title;
    }

    @Override
    public void initView(View v) {
        titleView = (TextView) v.findViewById(R.id.txc_workmate_group_title);
    }

    @Override
    public void bindData(T data, boolean selected) {
        // Data of any other type, or null, matches neither branch and leaves the text view
        // unchanged.
        if (data instanceof TXGroupDataModel) {
            titleView.setText(((TXGroupDataModel) data).groupTitle);
        } else if (data instanceof TXCStudentItemModel) {
            titleView.setText(((TXCStudentItemModel) data).initial);
        }
    }
}
