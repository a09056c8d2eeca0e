/*
 * A list cell holder for a quit-class record. The isRefund flag chosen at construction selects
 * between two layouts of the same cell: a refund line built from the lesson amount and the
 * refunded money, or an extra-fee line built from the fee name and count plus a footer showing the
 * money. initView must run before bindData, because bindData reads the binding that initView
 * creates.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassRecordModel;

public class QuitClassRecordHolder implements CellHolder<TXEEnrollQuitClassRecordModel> {

    public boolean isRefund;
    public StatCardBinding binding;

    public QuitClassRecordHolder(boolean isRefund) {
        this.isRefund = isRefund;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_quit_class_record;
    }

    @Override
    public void initView(View view) {
        // Binds the inflated view; bindData relies on this binding.
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXEEnrollQuitClassRecordModel model, boolean isSelect) {
        // A null model leaves the cell showing whatever it held before.
        if (model == null) {
            return;
        }
        int contentRes;
        String first;
        String second;
        if (isRefund) {
            contentRes = R.string.txe_enroll_quit_class_content;
            // FREQUENCY and unknown units use the count format; HOUR prints the raw count; MINUTE
            // converts minutes through DurationFormatter into the hour format; NULL yields null
            // for the template.
            first = TXModelConst.ChargeUnit.FREQUENCY == model.chargeUnit ?
                    binding.getRoot().getContext().getString(R.string.txe_enroll_format_freq, model.refundLessonCount) :
                    (TXModelConst.ChargeUnit.HOUR == model.chargeUnit ?
                            binding.getRoot().getContext().getString(R.string.txe_enroll_format_hour, String.valueOf(model.refundLessonCount)) :
                            (TXModelConst.ChargeUnit.MINUTE == model.chargeUnit ?
                                    binding.getRoot().getContext().getString(R.string.txe_enroll_format_hour, DurationFormatter.format(model.refundLessonCount)) :
                                    (TXModelConst.ChargeUnit.NULL == model.chargeUnit ?
                                            null :
                                            binding.getRoot().getContext().getString(R.string.txe_enroll_format_freq, model.refundLessonCount))));
            // refundMoney is divided by 100 before formatting, e.g. 12345 becomes 123.45 with 2
            // passed as the digit count.
            second = MoneyFormatter.format(model.refundMoney / 100.0, 2);
        } else {
            contentRes = R.string.txe_enroll_quit_extra_fee_content;
            first = model.feeItemName;
            second = binding.getRoot().getContext().getString(R.string.txe_enroll_quit_class_extra_count_with_unit, model.refundFeeCount, model.unitStr);
        }
        binding.titleView.setText(model.refundTime.formatDate());
        // The subtitle gets the part after the first space of the date-time text; without a space,
        // the subtitle is left unchanged.
        String[] ts = model.refundTime.formatDateTime().split(" ");
        if (ts.length > 1) {
            binding.subtitleView.setText(ts[1]);
        }
        binding.changeView.setText(model.refundToStr);
        binding.valueView.setText(binding.getRoot().getContext().getString(contentRes, first, second));
        // Only extra-fee records turn on the footer, which repeats the refunded money.
        if (!isRefund) {
            binding.footerView.setVisibility(View.VISIBLE);
            binding.footerView.setText(binding.getRoot().getContext().getString(R.string.tx_money_text, MoneyFormatter.format(model.refundMoney / 100.0, 2)));
        }
    }
}
