/*
 * List cell that shows a student field's name and marks it selected when the listener says so.
 * initView must run before bindData, because bindData writes to the TextView that initView finds.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;

public class StudentFieldHolder implements CellHolder<TXCStudentFieldModel> {

    public TextView fieldText;

    public FieldSelectionListener listener;

    public StudentFieldHolder(FieldSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_lead_search_field;
    }

    @Override
    public void initView(View convertView) {
        fieldText = (TextView) convertView.findViewById(R.id.tv_field);
    }

    @Override
    public void bindData(TXCStudentFieldModel fieldModel, boolean isLast) {
        // A null model leaves the cell's previous text and selection untouched.
        if (fieldModel == null) return;
        fieldText.setText(fieldModel.name);
        // With no listener, every field shows as unselected.
        boolean selected = listener != null && listener.isSelected(fieldModel);
        fieldText.setSelected(selected);
    }


    public interface FieldSelectionListener {
        boolean isSelected(TXCStudentFieldModel fieldModel);
    }
}
