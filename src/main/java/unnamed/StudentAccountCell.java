/*
 * Renders one row of a student's account operations: description, operation type, time, signed
 * amount and, optionally, the campus name. initView must run before bindData, because bindData
 * writes to the views that initView looks up. The constructor's flag decides whether the campus
 * line may appear at all.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountItemModel;

public class StudentAccountCell implements CellHolder<TXCStudentAccountItemModel> {

    /**
     * Used to format the add and subtract amount strings.
     */
    public Context context;
    public TextView opTypeText;
    public TextView optInfoText;
    public TextView timeText;
    public TextView moneyText;
    public View lineView;//列表下划线
    public TextView campusText;

    /**
     * When false, the campus text stays hidden even if the item has a campus name.
     */
    public boolean showCampus;//是否显示校区信息

    public StudentAccountCell(Context mContext, boolean isShowCampus) {
        this.context = mContext;
        this.showCampus = isShowCampus;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_student_finance_operation;
    }

    @Override
    public void initView(View contentView) {
        optInfoText = (TextView) contentView.findViewById(R.id.txc_student_finance_optInfo_tv);
        opTypeText = (TextView) contentView.findViewById(R.id.txc_student_finance_opt_tv);
        timeText = (TextView) contentView.findViewById(R.id.txc_student_finance_time_tv);
        moneyText = (TextView) contentView.findViewById(R.id.txc_student_finance_money_tv);
        lineView = contentView.findViewById(R.id.txc_student_finance_line_view);
        campusText = (TextView) contentView.findViewById(R.id.txc_student_finance_from_campus);
        contentView.findViewById(R.id.ll_content);
    }

    @Override
    public void bindData(final TXCStudentAccountItemModel data, final boolean isLast) {
        // A null item leaves every view holding whatever the previous bind wrote.
        if (data == null)
            return;

        // The divider is hidden only under the last row.
        if (isLast) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        optInfoText.setText(data.opInfo);
        opTypeText.setText(data.opTypeDesc);
        timeText.setText(data.opTime.toDisplayString());
        // Only the two known directions set the amount; for any other direction, moneyText keeps
        // its previous text.
        if (data.opTo == TXCrmModelConst.AccountOptDirection.DIRECTION_ADD) {
            moneyText.setText(context.getString(R.string.txc_student_finance_account_money_add, data.opMoney));
        } else if (data.opTo == TXCrmModelConst.AccountOptDirection.DIRECTION_SUB) {
            moneyText.setText(context.getString(R.string.txc_student_finance_account_money_sub, data.opMoney));
        }

        // Both the flag and a non-empty name are needed. Otherwise the view is set to GONE, so a
        // reused cell does not show an earlier campus.
        if(showCampus && !TextUtils.isEmpty(data.campusName)) {
            campusText.setVisibility(View.VISIBLE);
            campusText.setText(data.campusName);
        } else {
            campusText.setVisibility(View.GONE);
        }
    }

}
