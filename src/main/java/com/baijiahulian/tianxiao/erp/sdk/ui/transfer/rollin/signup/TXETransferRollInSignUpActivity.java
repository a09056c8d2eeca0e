/*
 * Runs the roll-in step of a class transfer: it lists course rows, lets the user change charges
 * and custom fields, and submits the transfer through a presenter. The static start method puts
 * the roll-out figures and chosen course into intent extras and gives the order and lesson lists
 * to the student service; preInit reads all of them back and passes them to the presenter. The
 * presenter drives the screen through the TransferView callbacks (list updates, price, dialogs,
 * navigation), while the transfer button, charge edits, item clicks and refresh are forwarded to
 * it. Bus events either update the remark or close the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCustomFieldsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollBillActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollTransferSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund.TXETransferRefundActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.MoneyFormatter;
import unnamed.StudentClassChangedEvent;
import unnamed.RemarkUpdatedEvent;
import unnamed.RollInSignUpCell;
import unnamed.ThrowableCallback;
import unnamed.ToastUtil;
import unnamed.TxeActivityTransferRollInSignupBindingBase;
import unnamed.TransferCustomFieldsCell;
import unnamed.TransferPresenter;
import unnamed.ITransferPresenter;
import unnamed.TransferView;
import kotlin.Unit;
import android.databinding.DataBindingUtil;
import unnamed.TransferInfoCell;
import unnamed.TransferCheckFailedEvent;
import unnamed.TransferCloseEvent;

public class TXETransferRollInSignUpActivity extends BaseListActivity<TXEEnrollCourseModelV2>
        implements TransferView, View.OnClickListener, RollInSignUpCell.ChargeChangeListener {

    /**
     * Assigned only in isParamsValid; onCreate, showPrice and applyHeaderHeight all dereference
     * it, so they rely on that method having run first.
     */
    public TxeActivityTransferRollInSignupBindingBase binding;

    public long studentId;
    public long classId;
    /**
     * Both roll-out figures go to the presenter and to each RollInSignUpCell built for view type
     * 1.
     */
    public int rolloutAmount;
    public int rolloutNumber;
    public boolean rolloutQuit;
    /**
     * Not carried in the bundle: start stores both lists in the student service and preInit reads
     * them back from there.
     */
    public List<TXETransferRollOutOrderModel> rollOutOrders;
    public List<TXETransferRollOutLessonModel> rollOutLessons;
    public TXEEnrollCourseModelV2 chosenCourse;
    /**
     * Read from the serialized charge-mode extra; stays null when the intent has no extras.
     */
    public TXModelConst.ChargeMode chargeMode;

    /**
     * Holds the most recently created type-3 cell; a later type-3 cell replaces it, and
     * getCustomFields returns null until one exists.
     */
    public TransferCustomFieldsCell customFieldsAdapter;

    /**
     * Scalars and the chosen course travel as extras, but the two lists are set on the campus's
     * student service, so the started screen depends on that service still holding them when
     * preInit runs.
     */
    public static void start(CampusContext campusContext,
                             long studentId,
                             long classId,
                             int rolloutAmount,
                             int rolloutNumber,
                             boolean rolloutQuit,
                             TXModelConst.ChargeMode rolloutChargeMode,
                             List<TXETransferRollOutOrderModel> rollOutOrderModels,
                             List<TXETransferRollOutLessonModel> rollOutLessonModels,
                             TXEEnrollCourseModelV2 chosenCourse) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXETransferRollInSignUpActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        Bundle bundle = new Bundle();
        bundle.putLong("student.id", studentId);
        bundle.putLong("class.id", classId);
        bundle.putInt("rollout.amount", rolloutAmount);
        bundle.putInt("rollout.number", rolloutNumber);
        bundle.putBoolean("rollout.quit", rolloutQuit);
        CampusComponents.getInstance(campusContext).getStudentService().setRollOutLists(rollOutOrderModels, rollOutLessonModels);
        bundle.putSerializable("choose.course", chosenCourse);
        bundle.putSerializable("rollout.charge.mode", rolloutChargeMode);
        intent.putExtras(bundle);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_list;
    }

    @Override
    public int getItemViewType(@Nullable final TXEEnrollCourseModelV2 item) {
        // The presenter decides each row's view type, which selects one of the three cell kinds
        // built in onCreateCell.
        return presenter.getItemViewType(item);
    }

    @Override
    public CellHolder<TXEEnrollCourseModelV2> onCreateCell(int viewType) {
        // Type 1 is the editable course cell; this activity is passed in more than one role,
        // including the ChargeChangeListener whose onChargeChanged forwards edits to the
        // presenter.
        if (viewType == 1) {
            return new RollInSignUpCell(this, rolloutAmount, rolloutNumber, chargeMode, this, this);
        }
        if (viewType == 3) {
            // The assignment keeps a reference so getCustomFields can later read the checked
            // fields from this cell.
            return customFieldsAdapter = new TransferCustomFieldsCell(this);
        }
        // Every other view type gets an info cell; its callback opens the bill screen only for
        // rows of type 2, whose item is cast to the backup model.
        return new TransferInfoCell(new ThrowableCallback<TXEEnrollCourseModelV2, Unit>() {
            @Override
            public Unit invoke(TXEEnrollCourseModelV2 enrollCourseModel) {
                if (enrollCourseModel.type == 2) {
                    TXEEnrollBillActivity.launchWithData(TXETransferRollInSignUpActivity.this, 0, (TXEEnrollBakUpModel) enrollCourseModel.item);
                }
                return null;
            }
        });
    }

    @Override
    public void onLoadMore(TXEEnrollCourseModelV2 nextToken) {

    }

    @Override
    public int getTitleBarType() {
        return 1;
    }

    @Override
    public boolean isParamsValid() {
        // Setting the layout and the transfer button's listener here always returns true, so
        // parameters are never rejected.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_transfer_roll_in_signup);
        findViewById(R.id.tv_transfer).setOnClickListener(this);
        return true;
    }

    @Override
    public void preInit() {
        // Without extras every field keeps its default (0, false or null), yet the presenter is
        // still created and given those defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            studentId = getIntent().getExtras().getLong("student.id");
            classId = getIntent().getExtras().getLong("class.id");
            rolloutAmount = getIntent().getExtras().getInt("rollout.amount");
            rolloutNumber = getIntent().getExtras().getInt("rollout.number");
            rolloutQuit = getIntent().getExtras().getBoolean("rollout.quit");

            rollOutOrders = CampusComponents.getInstance(this).getStudentService().getRollOutOrders();

            rollOutLessons = CampusComponents.getInstance(this).getStudentService().getRollOutLessons();
            chosenCourse = (TXEEnrollCourseModelV2) getIntent().getExtras().getSerializable("choose.course");
            chargeMode = (TXModelConst.ChargeMode) getIntent().getExtras().getSerializable("rollout.charge.mode");
        }
        // The presenter registers itself through setPresenter, which assigns the presenter field
        // and calls init. The field is therefore non-null only after this line, and
        // setTransferDetail must follow it.
        new TransferPresenter(this);
        presenter.setTransferDetail(
                studentId,
                classId,
                rolloutAmount,
                rolloutNumber,
                rollOutOrders,
                rollOutLessons,
                rolloutQuit,
                chargeMode,
                chosenCourse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_transfer));

        // The listener turns the app bar's scroll offset into a collapse ratio and shrinks the
        // placeholder header to match.
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int headerHeight = 0;
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                int range = layout.getTotalScrollRange();
                // Example: a total scroll range of 200 and an offset of -50 give ratio 0.25. With
                // a range of 0 the float division gives NaN or infinity instead of throwing.
                float ratio = Math.abs(offset * 1f) / (range * 1f);
                // The placeholder height is captured once, on the first callback where it reads as
                // positive; later layout changes do not overwrite it, so it stays the expanded
                // height that applyHeaderHeight scales from.
                if (headerHeight <= 0) {
                    headerHeight = binding.placeholder.getHeight();
                }
                applyHeaderHeight(headerHeight, ratio);
            }
        });
    }

    /**
     * Null events are ignored; otherwise the new remark is handed to the presenter.
     */
    public void onEventMainThread(RemarkUpdatedEvent remarkUpdatedEvent) {
        if (remarkUpdatedEvent == null) {
            return;
        }

        presenter.setRemark(remarkUpdatedEvent.remark);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the superclass tears down the activity.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void openRefund(long purchaseId, boolean quitClass) {
        TXETransferRefundActivity.start(this, purchaseId, quitClass);
    }

    @Override
    public void showFieldsLoadError() {
        ToastUtil.showShortResId(R.string.txe_transfer_custom_fields_error);
    }

    @Override
    public void openCharge(long purchaseId, boolean quitClass) {
        TXEEnrollChargeActivity.launchTransferByPurchaseId(this, purchaseId, quitClass);
    }

    @Override
    public void deleteCourseRow(TXEEnrollCourseModelV2 item) {
        // Deletes only a row still present, so repeating the call for the same row does nothing.
        if (listView.getAllData().contains(item)) {
            listView.deleteItem(item);
        }
    }

    @Override
    public void showCourseDetail(TXEEnrollCourseModelV2 item) {
        listView.updateItem(item);
    }

    @Override
    public void showError(RequestResult error) {
        error.showError(getString(R.string.txe_transfer_error_tips));
    }

    @Override
    public void showCourses(List<TXEEnrollCourseModelV2> items) {
        listView.setAllData(items);
    }

    @Override
    public void showCheckFailed(long code) {
        // The single button dismisses the dialog, posts TransferCheckFailedEvent for other
        // listeners and closes this screen.
        ConfirmDialog.showOneButtonDialog(this, null, getString(R.string.txe_transfer_check_error_tips), getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        EventUtils.postEvent(new TransferCheckFailedEvent());
                        finish();
                    }
                });
    }

    @Override
    public void onChargeChanged(TXEEnrollCourseModelV2 targetLesson, int from, boolean selected) {
        // Charge edits from a cell go to the presenter unchanged, which recomputes the course
        // price.
        presenter.setCoursePrice(targetLesson, from, selected);
    }

    @Override
    public void showCourseFields(TXEEnrollCourseModelV2 targetLesson, List<TXCustomFieldsModel.Field> fields, int status) {
        // Status 4 removes the row; any other status wraps the fields and status in a
        // custom-fields model stored on the row, which onItemClick later casts back for type-1
        // rows.
        if (status == 4) {
            listView.removeItem(targetLesson);
            return;
        }
        TXEEnrollCustomFieldsModel dataModel = new TXEEnrollCustomFieldsModel();
        dataModel.state = status;
        dataModel.fields = fields;
        targetLesson.item = dataModel;
        listView.updateItem(targetLesson);
    }

    @Override
    public void showPrice(final double price, final int type) {
        // Posting to the subtitle view runs the update on the UI thread, whichever thread the
        // presenter calls from.
        binding.subtitleView.post(new Runnable() {
            @Override
            public void run() {
                // Type 1 selects the charge title and any other value the refund title; the price
                // is formatted with two decimals.
                binding.titleView.setText(type == 1 ?
                        R.string.txe_transfer_charge_to_rmb :
                        R.string.txe_transfer_refund_to_rmb);
                binding.subtitleView.setText(MoneyFormatter.format(price, 2));
            }
        });
    }

    @Override
    public void showLowestPriceTip() {
        ToastUtil.showShortText(getString(R.string.txe_transfer_course_price_lowest_tips));
    }

    @Override
    public List<TXCustomFieldsModel.Field> getCustomFields() {
        // Null until a type-3 cell has been created.
        return customFieldsAdapter != null ? customFieldsAdapter.getCheckedFields() : null;
    }

    @Override
    public void askReloadFields() {
        // The reload button retries with loadCustomFields(true); the other button goes on to
        // confirmTransfer without waiting for the fields.
        ConfirmDialog.showTwoButtonDialog(this, getString(R.string.txe_transfer_custom_fields_load_error_title),
                getString(R.string.txe_enroll_custom_fields_load_failed_msg),
                getString(R.string.txe_enroll_reload),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.loadCustomFields(true);
                    }
                },
                getString(R.string.txe_enroll_goto_settlement),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.confirmTransfer();
                    }
                });
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the transfer button is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.tv_transfer) {
            presenter.checkTransfer();
        }
    }

    /**
     * Every presenter call in this class dereferences it without a null check.
     */
    public ITransferPresenter presenter;

    @Override
    public void onItemClick(TXEEnrollCourseModelV2 item, View view) {
        super.onItemClick(item, view);
        // A type-1 row whose fields model is in state 2 is first redrawn with state 1 and no
        // fields, then a fresh load is requested; the cast assumes such rows always hold a
        // TXEEnrollCustomFieldsModel.
        if (item.type == 1
                && item.item != null
                && ((TXEEnrollCustomFieldsModel) item.item).state == 2) {
            showCourseFields(item, null, 1);
            presenter.loadCustomFields(false);
        }
    }

    @Override
    public void setPresenter(ITransferPresenter presenter) {
        this.presenter = presenter;
        // init runs as soon as the presenter is attached, before setTransferDetail in preInit.
        presenter.init();
    }

    @Override
    public void onRefresh() {
        // Refresh rebuilds the course list and reloads the custom fields, passing false.
        presenter.showCourseList();
        presenter.loadCustomFields(false);
    }

    @Override
    public void openTransferSuccess(long purchaseId) {
        TXEEnrollTransferSuccessActivity.start(TXETransferRollInSignUpActivity.this, purchaseId);
    }

    @Override
    public void showConfirmCreateOrder() {
        // Cancel only dismisses; confirm dismisses and calls submitTransfer.
        ConfirmDialog.showTwoButtonDialog(this, null, getString(R.string.txe_transfer_confirm_create_order), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.submitTransfer();
            }
        });
    }

    @Override
    public void showConfirmDeleteFromLesson() {
        // Same two buttons as showConfirmCreateOrder, differing only in the message shown.
        ConfirmDialog.showTwoButtonDialog(this, null, getString(R.string.txe_transfer_delete_from_lesson), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.submitTransfer();
            }
        });
    }

    @Override
    public void showMaxChargeAmountTip() {
        ToastUtil.showShortText(getString(R.string.txe_transfer_max_charge_amount_tips));
    }

    /**
     * 调整上方说明部分的高度
     *
     * @param offset 展开时的高度
     * @param ratio  折叠比例
     */
    public final void applyHeaderHeight(int offset, float ratio) {
        // Does nothing until a positive expanded height is known.
        if (offset <= 0) {
            return;
        }
        //noinspection ConstantConditions
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.placeholder.getLayoutParams();
        // At the fully expanded (ratio at or below 0) and fully collapsed (ratio at or above 1)
        // ends the height is pinned to offset or 0, and setLayoutParams is skipped when it already
        // has that value.
        if (ratio <= 0) {
            if (layoutParams.height == offset) {
                return;
            }
            layoutParams.height = offset;
        } else if (ratio >= 1) {
            if (layoutParams.height == 0) {
                return;
            }
            layoutParams.height = 0;
        } else {
            // Between the ends the height scales linearly: offset 300 and ratio 0.25 give
            // (int)(300 × 0.75) = 225. A NaN ratio fails both tests above and lands here, and the
            // cast turns the NaN product into 0.
            layoutParams.height = (int) (offset * (1 - ratio));
        }
        binding.placeholder.setLayoutParams(layoutParams);
    }

    /**
     * A close event ends this screen; null events are ignored.
     */
    public void onEventMainThread(TransferCloseEvent closeEvent) {
        if (closeEvent == null){
            return;
        }
        finish();
    }

    /**
     * A class change for the student also ends this screen, ignoring null events.
     */
    public void onEventMainThread(StudentClassChangedEvent refreshEvent) {
        if(refreshEvent == null) return;
        finish();
    }

}
