/*
 * Binds one class entry into a selectable list row: initView looks up the name, count and checkbox
 * views once, then bindData fills them for each item. The checked state comes from the
 * constructor, so every row bound by one instance shows the same state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;

public class CourseChoiceCell implements CellHolder<TXEClassListModel> {
    public TextView nameView, numView;
    public CheckBox checkBox;
    public boolean checked;

    public CourseChoiceCell(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_course_choice_list;
    }

    @Override
    public void initView(View contentView) {
        nameView = (TextView) contentView.findViewById(R.id.item_cs_cource_choice_name);
        numView = (TextView) contentView.findViewById(R.id.item_cs_cource_choice_num);
        checkBox = (CheckBox) contentView.findViewById(R.id.cell_cs_all_course_choice_check);
    }

    @Override
    public void bindData(TXEClassListModel data, boolean isLast) {
        if (data == null) {
            return;
        }
        // Names longer than 10 characters are cut to their first 10 and followed by an ellipsis,
        // so "ABCDEFGHIJKL" shows as "ABCDEFGHIJ…".
        String str = data.name;
        if (str.length() > 10)
            str = data.name.substring(0, 10) + "\u2026"; //处理长度
        nameView.setText(str);

        //设置课程实际上课人数
        numView.setText(String.format("(%d 人)", data.studentCount));
        checkBox.setChecked(checked);
    }
}
