/*
 * Binds one transfer record to a cell with four text fields: the creation date, the creation time,
 * the transferred amount with the target class name, and the remaining amount with the remaining
 * money. The amount strings depend on the charge unit. initView must bind the layout before
 * bindData uses the holder.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRecordModel;

public class TransferRecordCell implements CellHolder<TXETransferRecordModel> {


    public ItemTextBinding holder;

    public Context context;

    public TransferRecordCell(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(TXETransferRecordModel item, boolean isLast) {
        if (item == null) {
            return;
        }
        String totalStr;
        String leftStr;
        // Frequency, and any unrecognised unit, pass the raw counts to the per-count string. Hour
        // passes the total as plain text but formats the remainder through DurationFormatter.
        // Minute formats both values through DurationFormatter into the hour string.
        if (TXModelConst.ChargeUnit.FREQUENCY == item.chargeUnit) {
            // 按次
            totalStr = context.getString(R.string.txe_transfer_record_count_by_freq, item.lessonCount);
            leftStr = context.getString(R.string.txe_transfer_record_count_by_freq, item.leftCount);
        } else if (TXModelConst.ChargeUnit.HOUR == item.chargeUnit) {
            // 按时
            totalStr = context.getString(R.string.txe_transfer_record_count_by_hour, String.valueOf(item.lessonCount));
            leftStr = context.getString(R.string.txe_transfer_record_count_by_hour, DurationFormatter.formatHours(item.leftCount));
        } else if (TXModelConst.ChargeUnit.MINUTE == item.chargeUnit) {
            // 按分
            totalStr = context.getString(R.string.txe_transfer_record_count_by_hour, DurationFormatter.formatHours(item.lessonCount));
            leftStr = context.getString(R.string.txe_transfer_record_count_by_hour, DurationFormatter.formatHours(item.leftCount));
        } else {
            totalStr = context.getString(R.string.txe_transfer_record_count_by_freq, item.lessonCount);
            leftStr = context.getString(R.string.txe_transfer_record_count_by_freq, item.leftCount);
        }
        holder.firstText.setText(item.createTime.formatDate());
        // Only the text after the first space of the date-time string is shown as the time. With
        // no space, the third field keeps whatever it held before.
        String time[] = item.createTime.formatDateTime().split(" ");
        if (time.length > 1) {
            holder.thirdText.setText(time[1]);
        }
        // The transfer line uses the total amount, not the remainder.
        holder.fourthText.setText(context.getString(R.string.txe_transfer_record_transfer_to, totalStr, item.transferInClassName));
        // The remaining line combines leftStr with leftMoney as formatted by
        // MoneyFormatter.format(leftMoney, 2).
        holder.secondText.setText(context.getString(R.string.txe_transfer_record_left_info, leftStr, MoneyFormatter.format(item.leftMoney, 2)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_transfer_record;
    }

    @Override
    public void initView(View layout) {
        holder = (ItemTextBinding) DataBindingUtil.bind(layout);
    }

}
