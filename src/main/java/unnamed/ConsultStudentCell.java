/*
 * Fills one selectable student row from a consult record. getLayoutRes names the row layout,
 * initView looks up the avatar, name, info and divider views once, and bindData then writes each
 * record's values into those views. The context from the constructor is kept so bindData can
 * format the remaining-days text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;

public class ConsultStudentCell implements CellHolder<TXGroupDataModel> {

    public Context context;

    public ConsultStudentCell(Context context) {
        this.context = context;
    }

    public CommonImageView headImage;
    public TextView nameText;
    public TextView infoText;
    public View line;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_todo_select_student;
    }

    @Override
    public void initView(View view) {
        headImage = (CommonImageView) view.findViewById(R.id.txc_cell_todo_select_student_head_iv);
        nameText = (TextView) view.findViewById(R.id.txc_cell_todo_select_student_name_tv);
        infoText = (TextView) view.findViewById(R.id.txc_cell_todo_select_student_info_tv);
        line = view.findViewById(R.id.txc_cell_todo_select_student_line);
    }

    @Override
    public void bindData(TXGroupDataModel cellItem, boolean isSelected) {
        if (cellItem == null)
            return;
        // The holder is typed on TXGroupDataModel, but every non-null item must really be a
        // ConsultNewModel, or this cast throws ClassCastException.
        TXConsultListNewModel.ConsultNewModel model = (TXConsultListNewModel.ConsultNewModel) cellItem;
        // Only the first row hides its divider. Both branches are needed because a reused row may
        // still carry the other visibility.
        if (model.isFirst)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);

        // With no portrait ImageLoader loads no image, so a recycled row drops the previous image.
        ImageLoader.displayImage(model.portrait, headImage, ImageHelper.createStudentHeadOptions());
        // A null or empty name clears the text, so a recycled row does not keep an earlier
        // student's name.
        if (!TextUtils.isEmpty(model.name)) {
            nameText.setText(model.name);
        } else {
            nameText.setText("");
        }
        // timeRemaining is the format argument of the left-days string, resolved through the
        // stored context.
        infoText.setText(context.getString(R.string.txc_consult_list_left_days, model.timeRemaining));
    }
}
