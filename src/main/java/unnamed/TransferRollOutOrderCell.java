/*
 * Shows one transfer roll-out order in a list row and lets the user choose how much of its
 * remaining balance to roll out. initView must run before bindData, because bindData writes to the
 * binding that initView creates. bindData reads the charge mode from chargeSource. Duration mode
 * shows a tappable hours text that opens showRollOutDialog. Count mode shows an edit box with
 * minus and plus buttons, and its text watcher does all validation. In either mode an accepted
 * value updates the order's rollOutCount and rollOutAmount and then calls listener.onRollOut.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCertificateActivity;

public class TransferRollOutOrderCell implements CellHolder<TXETransferRollOutBaseModel> {
    public Context context;
    public RollOutListener listener;
    public ChargeModeProvider chargeSource;
    public CampusContext host;
    public TxeCellTransferRollOutOrderBinding binding;
    private TextWatcher countWatcher;

    public TransferRollOutOrderCell(Context context, RollOutListener listener, ChargeModeProvider chargeSource, CampusContext host) {
        this.context = context;
        this.listener = listener;
        this.chargeSource = chargeSource;
        this.host = host;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_transfer_roll_out_order;
    }

    @Override
    public void initView(View convertView) {
        binding = (TxeCellTransferRollOutOrderBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXETransferRollOutBaseModel itemData, boolean isScrolling) {
        if (itemData == null) {
            return;
        }

        // Any base model that is not an order model throws ClassCastException here.
        final TXETransferRollOutOrderModel order = (TXETransferRollOutOrderModel) itemData;
        String label = "";

        // Without a charge mode source the row is left exactly as the previous bind set it, title
        // included.
        if (chargeSource == null) {
            return;
        }

        if (chargeSource.getChargeMode() == TXModelConst.ChargeMode.DURATION) {
            // The title label uses the remaining count as hours, while the tappable text below
            // shows the amount already chosen.
            label = context.getString(R.string.txe_transfer_hours, DurationFormatter.formatHours(order.leftCount));
            binding.tvRollOutHour.setVisibility(View.VISIBLE);
            binding.llRollOutNumber.setVisibility(View.GONE);
            binding.tvRollOutHour.setText(DurationFormatter.formatDuration(context, order.rollOutCount));
            binding.tvRollOutHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRollOutDialog(order);
                }
            });
        } else if (chargeSource.getChargeMode() == TXModelConst.ChargeMode.COUNT) {
            label = context.getString(R.string.txe_transfer_number, order.leftCount);
            binding.tvRollOutHour.setVisibility(View.GONE);
            binding.llRollOutNumber.setVisibility(View.VISIBLE);
            if (countWatcher != null) {
                binding.editText.removeTextChangedListener(countWatcher);
            }
            // This runs while this cell's watcher is detached, so writing the stored count does
            // not report a change.
            binding.editText.setText(String.valueOf(order.rollOutCount));
            // Keeps the cursor at the end after every programmatic setText.
            binding.editText.setSelection(binding.editText.length());
            // The watcher from the previous bind is removed above, so a recycled row only runs
            // the watcher for the order it currently shows.
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String numberValue = s.toString().trim();
                    // 如果 s 是空的，则默认为 0
                    if (TextUtils.isEmpty(numberValue)) {
                        numberValue = "0";
                    }
                    int number;
                    try {
                        // Throws for non-digit text, a lone minus sign, or a value beyond the int
                        // range.
                        number = Integer.parseInt(numberValue);
                    } catch (NumberFormatException e) {
                        LogUtils.logInfo(e.getMessage());
                        // The setText re-enters this watcher with "0", which then passes the
                        // checks, stores 0 and reports it.
                        binding.editText.setText("0");
                        binding.editText.setSelection(binding.editText.length());
                        return;
                    }
                    // Clamping also re-enters the watcher. For example, with leftCount 5, typing 8
                    // replaces the text with "5", and the second run stores 5.
                    if (number > order.leftCount) {
                        binding.editText.setText(String.valueOf(order.leftCount));
                        binding.editText.setSelection(binding.editText.length());
                    } else if (number < 0) {
                        binding.editText.setText("0");
                        binding.editText.setSelection(binding.editText.length());
                    } else {
                        order.rollOutCount = number;
                        // Integer arithmetic that multiplies before dividing. For example,
                        // leftAmount 1000, number 3 and leftCount 4 give 750. leftCount 0 gives
                        // an amount of 0.
                        order.rollOutAmount = order.leftCount == 0 ? 0 : order.leftAmount * number / order.leftCount;
                        listener.onRollOut(order);
                    }
                }
            };
            binding.editText.addTextChangedListener(countWatcher);

            binding.tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count changes only above 0. The setText that follows runs the watcher,
                    // which recalculates the amount and calls onRollOut, so the button path
                    // reports through the watcher too.
                    if (order.rollOutCount > 0) {
                        order.rollOutCount--;
                        binding.editText.setText(String.valueOf(order.rollOutCount));
                        binding.editText.setSelection(binding.editText.length());
                    }
                }
            });

            binding.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Upper bound is leftCount, the same limit the watcher enforces for typed
                    // values.
                    if (order.rollOutCount < order.leftCount) {
                        order.rollOutCount++;
                        binding.editText.setText(String.valueOf(order.rollOutCount));
                        binding.editText.setSelection(binding.editText.length());
                    }
                }
            });
        }
        // Runs for any charge mode. For a mode other than duration or count, the label stays empty
        // and neither input's visibility is changed.
        binding.tvTitle.setText(context.getString(R.string.txe_transfer_order_remain, order.signupTime.formatDate(), label));

        binding.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the enrollment record for this order's purchaseId, using host as the
                // launching context.
                TXEEnrollCertificateActivity.launchHideQuitBtn(host, TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE, order.purchaseId, true,false);
            }
        });
    }

    public final void showRollOutDialog(final TXETransferRollOutOrderModel model) {
        // The dialog path needs a context for its strings and the charge source, as bindData does.
        if (chargeSource == null || model == null || context == null) {
            return;
        }
        // The picker starts at the current rollOutCount and is capped at leftCount.
        NumberPickerDialog dialog = NumberPickerDialog.newInstance(context.getString(R.string.txe_transfer_order_roll_out), model.rollOutCount);
        dialog.setMaxValue(model.leftCount);
        // Only an Activity context supplies a fragment manager, so for any other context no dialog
        // appears.
        if (context instanceof Activity) {
            dialog.show(((Activity) context).getFragmentManager(), NumberPickerDialog.class.getSimpleName(), new NumberPickerDialog.OnNumberChangedListener() {
                @Override
                public void onNumberChanged(NumberPickerDialog dialog, int number) {
                    // Pulls the picker back to leftCount if it moves past it.
                    if (number > model.leftCount) {
                        dialog.setValue(model.leftCount);
                    }
                }
            }, new NumberPickerDialog.OnNumberSelectedListener() {
                @Override
                public void onNumberSelected(int number) {
                    // Selections above leftCount are ignored. Accepted ones use the same amount
                    // formula as the count watcher, for example leftAmount 1000, number 3 and
                    // leftCount 4 give 750.
                    if (listener != null && model != null && number <= model.leftCount) {
                        model.rollOutCount = number;
                        model.rollOutAmount = model.leftCount == 0 ? 0 : model.leftAmount * number / model.leftCount;
                        binding.tvRollOutHour.setText(DurationFormatter.formatDuration(context, number));
                        listener.onRollOut(model);
                    }
                }
            });
        }
    }

    /**
     * Receives the order after its rollOutCount and rollOutAmount have been updated.
     */
    public interface RollOutListener {
        void onRollOut(TXETransferRollOutOrderModel orderModel);
    }
}
