/*
 * Result screen shown after a quick charge, carrying the purchase id and total money received
 * through the launch intent. Its buttons lead either to the bill screen for that purchase or to
 * student selection with a table model built from the purchase id and total. The "complete" menu
 * item finishes the screen. Until the user opts out, it first shows a confirmation dialog, and
 * that opt-out is stored in this class's private SharedPreferences. The screen also closes when an
 * event carrying a value equal to the purchase id arrives.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

import unnamed.BaseResultActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LongValueHolder;

public class TXEEnrollQuickChargeSuccessActivity extends BaseResultActivity {

    private long purchaseId;
    private double totalMoney;

    public static void launch(CampusContext context, long purchaseId, double totalMoney) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollQuickChargeSuccessActivity.class);
        intent.putExtra("intent.in.long.id", purchaseId);
        intent.putExtra("intent.in.double.money", totalMoney);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id reads as -1 and a missing amount as 0.
        purchaseId = getIntent().getLongExtra("intent.in.long.id", -1);
        totalMoney = getIntent().getDoubleExtra("intent.in.double.money", 0);

        setDefaultBackButton();
        setTitle(R.string.txe_enroll_quick_charge_result);
        BaseTitleActivity.MenuItem menuItem = new BaseTitleActivity.MenuItem();
        menuItem.title = getString(R.string.tx_complete);
        menuItem.id = 0;
        menuItem.type = 2;
        // Menu id 0 is the only item, so the listener does not check menuId.
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menuItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object menuItem) {
                // 第一次提示
                if (shouldShowTip("showTip")) {
                    final TXDialog dialog = new TXDialog(TXEEnrollQuickChargeSuccessActivity.this);
                    // Not cancelable, so only the two buttons in the inflated view close the
                    // dialog.
                    dialog.setCancelable(false);
                    View view = LayoutInflater.from(TXEEnrollQuickChargeSuccessActivity.this).inflate(R.layout.txe_activity_enroll_charge_success_tip, null);
                    final CheckBox cb = (CheckBox) view.findViewById(R.id.enroll_charge_tip_remind_cb);
                    Button cancel = (Button) view.findViewById(R.id.enroll_charge_tip_cancel_btn);
                    Button yes = (Button) view.findViewById(R.id.enroll_charge_tip_yes_btn);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel leaves the stored preference unchanged, so the dialog appears
                            // again on the next tap.
                            dialog.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                            // The inverse of the checkbox is stored. Ticking "don't remind" writes
                            // false, so later taps go straight to finish.
                            saveTipPreference("showTip", !cb.isChecked());
                        }
                    });
                    dialog.setView(view);
                    dialog.show();
                } else {
                    finish();
                }
            }
        });
        setResultMessage(getString(R.string.txe_enroll_quick_charge_success));
        setSecondaryButton(getString(R.string.txe_enroll_add_remark), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill screen for this purchase so a remark can be added.
                TXEEnrollBillActivity.launch(TXEEnrollQuickChargeSuccessActivity.this, purchaseId);
            }
        });
        setPrimaryButton(getString(R.string.txe_enroll_to_enroll), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the purchase id and total as a table model for the next step of
                // enrolment.
                TXEOrgEnrollTableModel tableModel = new TXEOrgEnrollTableModel();
                tableModel.signupPurchaseId = purchaseId;
                tableModel.totalPrice = totalMoney;
                TXEEnrollChooseStudentActivity.startForOrder(TXEEnrollQuickChargeSuccessActivity.this, tableModel);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LongValueHolder holder) {
        if (holder == null) return;
        // The event's value is compared with the purchase id, and this screen closes
        // only when they match.
        if (holder.value == purchaseId) finish();
    }

    /**
     * 判断是否需要展示提示框
     *
     * @return true if 展示
     */
    public boolean shouldShowTip(String type) {
        // The preference file is named after this class. An unset key defaults to true, so the
        // dialog shows the first time.
        return this.getSharedPreferences(TXEEnrollQuickChargeSuccessActivity.class.getSimpleName(), MODE_PRIVATE).getBoolean(type, true);
    }

    /**
     * 保存用户选择提示的偏好数据
     */
    public void saveTipPreference(String type, boolean shouldTip) {
        SharedPreferences.Editor editor = this.getSharedPreferences(TXEEnrollQuickChargeSuccessActivity.class.getSimpleName(), MODE_PRIVATE).edit();
        editor.putBoolean(type, shouldTip);
        // apply writes in the background, so shouldShowTip can read the new value right away
        // through the same preferences.
        editor.apply();
    }
}
