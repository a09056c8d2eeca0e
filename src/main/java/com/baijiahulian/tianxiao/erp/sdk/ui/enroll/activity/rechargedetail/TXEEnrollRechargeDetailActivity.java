/*
 * Shows one enrollment payment order, loaded by purchase id through a presenter that hands itself
 * back via setPresenter and then fills the screen through the EnrollTableView callbacks. showTable
 * switches the status image, pay details, countdown, charge button and title bar action (cancel,
 * delete or none) on the order status, and showBackUp fills the remark text and a picture grid.
 * Clicks route through onClick to charging, bill editing or a custom-fields screen, whose result
 * returns in onActivityResult under request code 2001. The fromPos flag, read first in
 * isParamsValid, picks the inflated card stub and title bar type, makes the view editable and
 * hides the charge and remark-edit buttons.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollBillActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollFieldsActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.EnrollRecordPresenter;
import unnamed.EnrollRecordContract;
import unnamed.EnrollTableView;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.MoneyStatBinding;
import unnamed.RefreshCancelEvent;
import unnamed.RemarkUpdatedEvent;
import android.databinding.DataBindingUtil;

/**
 * Acts as both the view for EnrollRecordContract and the click listener for the charge,
 * remark-edit and other-info views, so onClick tells them apart by view id.
 */
public class TXEEnrollRechargeDetailActivity extends BaseTitleActivity implements EnrollTableView, View.OnClickListener {

    /**
     * Null until setPresenter runs; onCreate calls loadEnrollTable right after constructing the
     * presenter, so it relies on that assignment happening during construction.
     */
    public EnrollRecordContract presenter;
    /**
     * Read in onCreate from the same extra key that start writes, defaulting to 0 when absent.
     */
    public long purchaseId;
    /**
     * Stays null until showTable receives a non-null model; the charge branch of onClick returns
     * early while it is null.
     */
    public TXEOrgEnrollTableModel enrollTable;
    /**
     * Serialized to JSON when opening the fields screen and replaced wholesale by the list that
     * screen returns.
     */
    public List<TXCustomFieldsModel.Field> customFields;
    public MoneyStatBinding binding;

    /**
     * Set only in isParamsValid from the "intent.from.pos" extra, false when missing; start never
     * sets that extra, so screens opened through start are not in this mode.
     */
    public boolean fromPos;

    /**
     * Packs the purchase id and the campus into the intent so onCreate can read them back.
     */
    public static void start(CampusContext context, long purchaseId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollRechargeDetailActivity.class);
        intent.putExtra("in.long.purchase.id", purchaseId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Reads the flag and sets the data-bound content view; always returns true, so no intent
        // is rejected.
        this.fromPos = getIntent().getBooleanExtra("intent.from.pos", false);
        this.binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_recharge_detail);

        // Exactly one of the two card stubs is inflated: rightCard in fromPos mode, leftCard
        // otherwise.
        if (this.fromPos) {
            this.binding.rightCard.getViewStub().inflate();
        } else {
            this.binding.leftCard.getViewStub().inflate();
        }
        return true;
    }

    @Override
    public void showAlreadyPaid() {
        // The single button closes the dialog and then asks the presenter to mark the record
        // complete.
        ConfirmDialog.showOneButton(this, null, getString(R.string.txe_enroll_charge_cancel_signup_has_payed_hint), getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.setEnrollStatus(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE);
            }
        });
    }

    @Override
    public int getTitleBarType() {
        // Title bar type 3 is used only in fromPos mode; otherwise the base class decides.
        if (this.fromPos) return 3;
        return super.getTitleBarType();
    }

    @Override
    public void showCancelError(RequestResult response) {
        response.showErrorOrDefault(getString(R.string.txe_enroll_recharge_cancel_fail_tip));
    }

    @Override
    public boolean isEditable() {
        // Editable exactly when the screen is in fromPos mode.
        return this.fromPos;
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    public void startCharge(TXEEnrollSignupModel item) {
        TXEEnrollChargeActivity.launchFromNotFinishWithoutBalance(this, item);
    }

    @Override
    public void showCustomFields(List<TXCustomFieldsModel.Field> fields) {
        // Keeps the fields for the later JSON hand-off, then shows leftLayout and routes its
        // clicks to this activity's onClick.
        customFields = fields;
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setOnClickListener(this);
    }

    @Override
    public void showDeleteError(RequestResult response) {
        response.showErrorOrDefault(getString(R.string.txe_enroll_certificate_delete_cancel_order_failed));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful results are handled, and only for request code 2001, the code passed
        // when the fields screen is opened from onClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    // With null data the current customFields stay as they are.
                    if (data != null) {
                        String json = data.getStringExtra("intent.data.list");
                        List<TXCustomFieldsModel.Field> fields = new ArrayList<>();
                        // An empty string, or one that parseArray turns into null, still replaces
                        // customFields, with an empty list.
                        if (!TextUtils.isEmpty(json)) {
                            JsonArray jsonArray = JsonUtils.parseArray(json);
                            if (jsonArray != null) {
                                for (JsonElement jsonElement : jsonArray) {
                                    fields.add(TXCustomFieldsModel.Field.modelWithJson(jsonElement));
                                }
                            }
                        }
                        customFields = fields;
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_charge) {
            if (enrollTable == null) return;

            // Copies ten fields from the loaded table into a fresh signup model for the charge
            // screen.
            TXEEnrollSignupModel enROllRecord = new TXEEnrollSignupModel();
            enROllRecord.signupPurchaseId = enrollTable.signupPurchaseId;
            enROllRecord.tradeNo = enrollTable.tradeNo;
            enROllRecord.studentId = enrollTable.studentId;
            enROllRecord.studentMobile = enrollTable.studentMobile;
            enROllRecord.studentName = enrollTable.studentName;
            enROllRecord.totalPrice = enrollTable.totalPrice;
            enROllRecord.payType = enrollTable.payType;
            enROllRecord.purchaseEndTime = enrollTable.purchaseEndTime;
            enROllRecord.orderType = enrollTable.orderType;
            enROllRecord.status = enrollTable.status;
            startCharge(enROllRecord);
        } else if (v.getId() == R.id.tv_bak_edit) {
            TXEEnrollBillActivity.launch(this, this.purchaseId);
        } else if (v.getId() == R.id.layout_other_info) {
            // Passes the current fields as JSON plus the table's finance lock state and date; the
            // edited list comes back through onActivityResult.
            TXEEnrollFieldsActivity.start(this, purchaseId, JsonUtils.toJson(customFields), enrollTable.isFinanceLock(), enrollTable.financeLockDate, 2001, this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txe_enroll_certificate);
        // Missing extra gives purchase id 0, which is still handed to the presenter.
        purchaseId = getIntent().getLongExtra("in.long.purchase.id", 0);
        // the presenter registers itself through setPresenter
        new EnrollRecordPresenter(this, purchaseId);
        // Both loads start at once; their order here does not order the callbacks that follow.
        presenter.loadEnrollTable();
        presenter.loadBackUp();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class's own destroy work.
        presenter.destroy();
        super.onDestroy();
    }

    /*******************报名订单*******************/

    public void onEventMainThread(RefreshCancelEvent event) {
        // Any cancel refresh event closes this screen.
        finish();
    }

    /************************* 备份信息 **********/

    public void onEventMainThread(RemarkUpdatedEvent event) {
        // Empty JSON is ignored; otherwise the remark model is parsed and redrawn with the same
        // path as a loaded backup.
        if (!TextUtils.isEmpty(event.json)) {
            TXEEnrollBakUpModel data = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);
            showBackUp(data);
        }
    }

    @Override
    public void showBackUp(TXEEnrollBakUpModel backUp) {
        // A null model leaves the current remark and grid untouched; a null remark shows as empty
        // text.
        if (backUp == null) return;
        binding.tvBakContent.setText(backUp.remark != null ? backUp.remark.trim() : "");
        // A new adapter per call means its cached views and media list start empty each time.
        BakupPicAdapter adapter = new BakupPicAdapter();
        adapter.setPics(backUp.list);
        binding.gridView.setAdapter(adapter);
    }

    public final void hideTopAction() {
        // Clearing both text and listener removes the title bar's right action, used for completed
        // orders.
        setRightTextButton(null, null);
    }

    /************************* 交费信息 *********/

    @Override
    public void showTable(TXEOrgEnrollTableModel enrollTable) {
        if (enrollTable == null) return;

        this.enrollTable = enrollTable;

        // Waiting-for-payment orders show a countdown with the formatted end time, hide pay
        // details, and offer charge, remark edit and a cancel action.
        if (enrollTable.status == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY) {
            binding.llClock.setVisibility(View.VISIBLE);
            binding.tvClockTips.setText(getString(R.string.txe_enroll_charge_endtime_hints, enrollTable.purchaseEndTime.formatDateTime()));

            binding.llPayInfo.setVisibility(View.GONE);
            binding.tvCharge.setVisibility(View.VISIBLE);
            setCancelMenu();
            binding.imageView.setImageResource(R.drawable.txe_ic_charge_state_no_pay);
            binding.tvState.setText(R.string.txe_enroll_certificate_enroll_no_pay);
            binding.tvCharge.setOnClickListener(this);
            binding.tvBakEdit.setVisibility(View.VISIBLE);
            binding.tvBakEdit.setOnClickListener(this);
        } else {
            binding.llClock.setVisibility(View.GONE);
            binding.tvCharge.setVisibility(View.GONE);

            if (enrollTable.status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL) {
                binding.llPayInfo.setVisibility(View.GONE);
                setDeleteMenu();
                binding.imageView.setImageResource(R.drawable.txe_ic_charge_state_cancel);
                binding.tvState.setText(R.string.txe_enroll_certificate_enroll_cancel);
            } else if (enrollTable.status == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE) {
                binding.llPayInfo.setVisibility(View.VISIBLE);
                hideTopAction();
                binding.imageView.setImageResource(R.drawable.txe_ic_charge_state_success);
                binding.tvState.setText(R.string.txe_enroll_recharge_success);
                binding.mvPaid.setMoney(enrollTable.totalPrice);
                binding.typeLabel.setText(enrollTable.payTypeStr);
                binding.timeLabel.setText(enrollTable.payTime.formatDateTime());
            }

            // Remark editing is offered only while payment is pending.
            binding.tvBakEdit.setVisibility(View.GONE);

        }

        // These order details are filled for every status.
        binding.tvPurchaseNumber.setText(getString(R.string.txe_enroll_certificate_payment_number, String.valueOf(enrollTable.signupPurchaseId)));//编号
        binding.tvStudentName.setText(enrollTable.studentName);//学员姓名
        binding.tvStudentMobile.setText(enrollTable.studentMobile);//电话
        binding.mvAmount.setMoney(enrollTable.totalPrice);//订单金额

        // Runs after the status branches so fromPos mode overrides their visibility, even for
        // pending orders.
        if (fromPos) {
            binding.tvCharge.setVisibility(View.GONE);
            binding.tvBakEdit.setVisibility(View.GONE);
        }
    }

    /************************* 取消订单 *********/

    public final void setCancelMenu() {
        setRightTextButton(getString(R.string.txe_enroll_recharge_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the cancel action asks for confirmation first rather than
                        // cancelling at once.
                        confirmCancel();
                    }
                });
    }

    public void confirmCancel() {
        // The first button only dismisses; the confirm button dismisses and then asks the
        // presenter to cancel the signup.
        ConfirmDialog.showTwoButtons(this, "", getString(R.string.txe_enroll_recharge_cancel_hints), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.cancelSignup();
            }
        });
    }

    /************************* 删除订单 *********/

    public final void setDeleteMenu() {
        setRightTextButton(getString(R.string.tx_delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete();
                    }
                });
    }

    public void confirmDelete() {
        // Same two-button pattern as cancel: only the confirm button triggers the order deletion.
        ConfirmDialog.showTwoButtons(this, "", getString(R.string.txe_enroll_recharge_delete_hints), getString(R.string.cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.deleteOrder();
            }
        });
    }

    @Override
    public void setPresenter(EnrollRecordContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadError(RequestResult response) {
        // Load failures show the response's own message with no fallback text.
        response.showErrorMessage();
    }


    //快照
    public class BakupPicAdapter extends BaseAdapter {

        /**
         * Caches the image view of an inflated cell so recycled cells skip findViewById.
         */
        public class ViewHolder {
            public CommonImageView image;
        }

        /**
         * Order of pics defines positions; mediaModels is built in the same order, so index i
         * refers to the same picture in both.
         */
        public List<TXEEnrollBakupPicModel> pics;
        /**
         * Image views in creation order, handed to the media browser for its transition.
         */
        public List<View> views = new ArrayList<>();
        public ArrayList<TXMediaModel> mediaModels = new ArrayList<>();

        /**
         * A null list makes the grid empty and leaves mediaModels as they were.
         */
        public void setPics(List<TXEEnrollBakupPicModel> bakPics) {
            pics = bakPics;
            if (pics == null) return;
            //初始化图片浏览数据
            mediaModels.clear();
            for (TXEEnrollBakupPicModel pic : pics) {
                // Each picture becomes a media model carrying its storage id, url, height and
                // width for the browser.
                TXMediaModel data = new TXMediaModel(pic.storageId, pic.url);
                data.setHeight(pic.height);
                data.setWidth(pic.width);
                mediaModels.add(data);
            }
        }

        @Override
        public int getCount() {
            // Null pics count as zero cells.
            return pics != null ? pics.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return pics != null ? pics.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup root) {
            ViewHolder holder = null;
            // Only freshly inflated cells are set up and recorded; recycled ones reuse the holder
            // from their tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(root.getContext()).inflate(R.layout.txe_item_enroll_bill, root, false);
                holder.image = view.findViewById(R.id.txe_enroll_bill_iv);

                // At most getCount views are recorded, so extra inflations after scrolling add
                // nothing.
                if (views.size() < getCount()) {
                    views.add(holder.image);
                }

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TXEEnrollBakupPicModel pic = pics.get(i);
            // Loads the picture url with a placeholder while it downloads.
            ImageLoader.displayImage(pic.url, holder.image, ImageHelper.createPlaceholderOptions());

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the browser at position i over all pictures, using the recorded views
                    // for the transition.
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollRechargeDetailActivity.this, TXEEnrollRechargeDetailActivity.this, views, mediaModels, i);
                }
            });

            return view;
        }
    }

}
