/*
 * Renders one enrollment-order row in a list and turns button taps into listener callbacks.
 * initView binds the layout once and wires the pay, detail and contact buttons. bindData stores
 * the row's model in a field that those click handlers read, so a tap acts on the most recently
 * bound order. bindData fills the student, amount, course, remark, purchase number and avatar. The
 * order status then decides the status label, its color and which footer controls are shown.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.EnrollQuitClassStatus;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.EnrollRecordStatus;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.EnrollTransferClassStatus;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.OrderType;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.TransferStatus;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;

public class EnrollRecordCell implements CellHolder<TXEOrgEnrollTableModel> {

    public Context context;
    /**
     * May be null, in which case every button tap is ignored.
     */
    public EnrollRecordListener listener;
    /**
     * Assigned in initView; bindData and the click handlers dereference it, so initView must run
     * before either.
     */
    public EnrollRecordBinding binding;
    /**
     * Last non-null model passed to bindData. Click handlers do nothing while it is still null.
     */
    public TXEOrgEnrollTableModel model;

    public EnrollRecordCell(Context context, EnrollRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_record;
    }

    @Override
    public void initView(View view) {
        // DataBindingUtil.bind returns the generated binding for the inflated view. The cast
        // assumes this layout's binding class is EnrollRecordBinding.
        binding = (EnrollRecordBinding) DataBindingUtil.bind(view);

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null || model == null) {
                    return;
                }

                // Acts only for orders awaiting payment, which matches bindData showing the pay
                // button only in that state. Transfer orders go to onRefundAction for refunds and
                // to onTransferPay otherwise. Other orders go to onRechargePay for recharges and
                // to onPay for everything else.
                if (EnrollRecordStatus.STATUS_WAITING_PAY == model.status) {
                    if (model.orderType == OrderType.TRANSFER) {
                        if (model.transferType == TransferStatus.REFUND) {
                            listener.onRefundAction(model);
                        } else {
                            listener.onTransferPay(model);
                        }
                    } else {
                        if (model.orderType == OrderType.RECHARGE) {
                            listener.onRechargePay(model);
                        } else {
                            listener.onPay(model);
                        }
                    }
                }
            }
        });
        binding.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null || model == null) {
                    return;
                }
                listener.onDetailClick(model);
            }
        });
        binding.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null || model == null) {
                    return;
                }
                listener.onContactClick(model);
            }
        });
    }

    @Override
    public void bindData(TXEOrgEnrollTableModel model, boolean isScrolling) {
        // A null model leaves both the row and the stored model unchanged.
        if (model == null) {
            return;
        }
        this.model = model;

        binding.createTimeText.setText(model.createTime.formatDateTime());
        // With no student name, quick-charge orders get the quick-charge label and all other
        // orders get the not-associated-student label.
        if (TextUtils.isEmpty(model.studentName)) {
            if (model.orderType == OrderType.QUICK) {
                binding.studentNameText.setText(context.getString(R.string.txe_enroll_quick_charge));
            } else {
                binding.studentNameText.setText(context.getString(R.string.txe_enroll_record_not_associate_student));
            }
        } else {
            binding.studentNameText.setText(model.studentName);
        }
        // Refunds show the refund amount marked negative. Any other order shows totalPrice plus
        // studentPayPrice; for example, 100 and 20 display as 120.
        if (model.transferType == TransferStatus.REFUND) {
            binding.moneyView.showMoney(model.transferRefundMoney, TXMoneyView.MoneyStauts.NEGATIVE);
        } else {
            binding.moneyView.showMoney(model.totalPrice + model.studentPayPrice, TXMoneyView.MoneyStauts.NORMAL);
        }

        // With no courses, recharge orders show a fixed label. Other orders show the first fee
        // item's name, or hide the text while keeping its space when there are no fee items.
        if (model.courseInfos.size() <= 0) {
            if (model.orderType == OrderType.RECHARGE) {
                binding.courseNameText.setVisibility(View.VISIBLE);
                binding.courseNameText.setText(R.string.txe_enroll_record_recharge_order);
            } else {
                if (model.feeItemDtos.size() <= 0) {
                    binding.courseNameText.setVisibility(View.INVISIBLE);
                } else {
                    binding.courseNameText.setVisibility(View.VISIBLE);
                    binding.courseNameText.setText(model.feeItemDtos.get(0).feeItemName);
                }
            }
        } else if (model.courseInfos.size() == 1) {
            binding.courseNameText.setVisibility(View.VISIBLE);
            binding.courseNameText.setText(model.courseInfos.get(0).orgCourseName);
        } else if (model.courseInfos.size() == 2) {
            // With two courses, any name longer than 25 characters is cut to its first 24 plus an
            // ellipsis, so a 30-character name becomes 25 characters while a 25-character name
            // stays whole. An empty name becomes an empty string, and the two formatted lines are
            // joined by a newline.
            String name;
            String one = model.courseInfos.get(0).orgCourseName;
            if (!TextUtils.isEmpty(one)) {
                if (one.length() > 25) {
                    one = one.substring(0, 24) + "…";
                }
                name = one;
            } else {
                name = "";
            }
            String course = context.getString(R.string.txe_enroll_record_list_course_name_1, name);

            course += "\n";

            String two = model.courseInfos.get(1).orgCourseName;
            if (!TextUtils.isEmpty(two)) {
                if (two.length() > 25) {
                    two = two.substring(0, 24) + "…";
                }
                name = two;
            } else {
                name = "";
            }
            course += context.getString(R.string.txe_enroll_record_list_course_name_2, name);

            binding.courseNameText.setVisibility(View.VISIBLE);
            binding.courseNameText.setText(course);
        } else if (model.courseInfos.size() > 2) {
            String course = "";
            String name;
            String one = model.courseInfos.get(0).orgCourseName;
            String two = model.courseInfos.get(1).orgCourseName;
            if (!TextUtils.isEmpty(one)) {
                if (one.length() > 25) {
                    one = one.substring(0, 24) + "…";
                }
                name = one;
                course += context.getString(R.string.txe_enroll_record_list_course_name_1, name);
            }
            if (!TextUtils.isEmpty(two)) {
                if (two.length() > 25) {
                    two = two.substring(0, 24) + "…";
                }
                name = two;
                course += "\n" + context.getString(R.string.txe_enroll_record_list_course_name_2, name);
            }

            binding.courseNameText.setVisibility(View.VISIBLE);
            binding.courseNameText.setText(String.format(context.getString(R.string.txe_enroll_record_list_course_name), course));
        }


        // Types 2 and 3 append one picture placeholder per entry in signupStorageList, none for an
        // empty list, and one when the list is null. Their text remark is included only for type
        // 3: type 3 with remark " paid " and two entries yields "paid" plus two placeholders.
        // Every other type shows the trimmed remark, or the none label when it is empty, with an
        // empty picture part.
        if (model.remarkType != 2 && model.remarkType != 3) {
            binding.remarkText.setText(context.getString(R.string.txe_enroll_record_list_bak_up,
                    TextUtils.isEmpty(model.remark) ? context.getString(R.string.txe_enroll_record_list_bak_up_none) : model.remark.trim(),
                    ""));
        } else {
            StringBuilder sb = new StringBuilder();
            if (model.signupStorageList != null) {
                for (int i = 0; i < model.signupStorageList.size(); i++) {
                    sb.append(context.getString(R.string.txe_enroll_record_list_bak_up_pic));
                }
            } else {
                sb.append(context.getString(R.string.txe_enroll_record_list_bak_up_pic));
            }
            binding.remarkText.setText(context.getString(R.string.txe_enroll_record_list_bak_up,
                    model.remarkType != 2 && model.remark != null ? model.remark.trim() : "", sb.toString()));
        }
        // signupPurchaseId is turned into text before being formatted into the purchase-number
        // label.
        binding.purchaseNumberText.setText(context.getString(R.string.txe_enroll_record_list_signup_purchase_number,
                String.valueOf(model.signupPurchaseId)));

        // Made visible on each bind because the waiting-enroll branch below hides it. Otherwise a
        // hide from an earlier bind of this cell would persist.
        binding.avatarImage.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(model.studentAvatar, binding.avatarImage, ImageHelper.createStudentHeadOptions());

        // Completed orders hide the footer. The label says quit-or-transferred when either flag is
        // set, and complete otherwise.
        if (EnrollRecordStatus.STATUS_HAVE_COMPLETE == model.status) {
            binding.footerLayout.setVisibility(View.GONE);
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));
            //已转让/退款
            if (EnrollQuitClassStatus.QUIT == model.quitClass || EnrollTransferClassStatus.TRANSFER == model.transferClass) {
                binding.statusText.setText(context.getString(R.string.txe_enroll_record_have_quit_or_transfer));
            } else {
                binding.statusText.setText(context.getString(R.string.txe_enroll_record_complete));
            }

        } else if (EnrollRecordStatus.STATUS_WAITING_PAY == model.status) {
            // Awaiting payment shows the footer and pay button and hides the waiting view. For
            // refunds, the status text and button caption switch to their refund variants.
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.payButton.setVisibility(View.VISIBLE);
            binding.waitingView.setVisibility(View.GONE);
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED));
            if (model.transferType == TransferStatus.REFUND) {
                binding.statusText.setText(context.getString(R.string.txe_enroll_record_refund));
                binding.payButton.setText(context.getString(R.string.txe_enroll_status_waiting_refund_action));
            } else {
                binding.statusText.setText(context.getString(R.string.txe_enroll_record_no_pay));
                binding.payButton.setText(context.getString(R.string.txe_enroll_status_waiting_pay_action));
            }

        } else if (EnrollRecordStatus.STATUS_WAITING_ENROLL == model.status) {
            // Awaiting enrollment swaps the pay button for the waiting view and hides the avatar
            // and course name. It also overwrites the student name set above with the
            // not-associated-course label.
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.payButton.setVisibility(View.GONE);
            binding.waitingView.setVisibility(View.VISIBLE);
            binding.avatarImage.setVisibility(View.GONE);
            binding.courseNameText.setVisibility(View.INVISIBLE);
            binding.studentNameText.setText(context.getString(R.string.txe_enroll_record_not_associate_course));
            binding.statusText.setText(context.getString(R.string.txe_enroll_record_wait_process));
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_ORANGE));

        } else if (EnrollRecordStatus.STATUS_HAVE_CANCEL == model.status) {
            // Cancelled orders hide the footer. Any status matching none of these four branches
            // leaves the status views as they were.
            binding.footerLayout.setVisibility(View.GONE);
            binding.statusText.setText(context.getString(R.string.txe_enroll_status_waiting_cancel_action));
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));

        }

    }

    /**
     * The pay button reaches exactly one of onPay, onRefundAction, onTransferPay or onRechargePay,
     * depending on order type and transfer type.
     */
    public interface EnrollRecordListener {
        void onPay(TXEOrgEnrollTableModel orgEnrollTableModel);

        void onDetailClick(TXEOrgEnrollTableModel orgEnrollTableModel);

        void onContactClick(TXEOrgEnrollTableModel orgEnrollTableModel);

        void onRefundAction(TXEOrgEnrollTableModel orgEnrollTableModel);

        void onTransferPay(TXEOrgEnrollTableModel orgEnrollTableModel);

        void onRechargePay(TXEOrgEnrollTableModel model);
    }
}
