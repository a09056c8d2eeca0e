/*
 * Lists the campus's saved map addresses so the user can pick one, manage them, or open the
 * add/edit screen. Loading, deleting and the edit-mode flag all go through the presenter, which
 * calls back into this activity through the view methods (onDataLoaded, onAddressRemoved,
 * enterManageMode, leaveManageMode and the error methods). The top-right button follows the list:
 * Manage when rows exist and edit mode is off, Complete when it is on, and no button when the list
 * is empty. Add and edit results come back through onActivityResult under request codes 101 and
 * 102, and change the list in place without reloading it.
 */
package com.baijiahulian.tianxiao.ui.map.addresslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.addeditaddress.TXAddressAddEditActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressCell;
import unnamed.AddressListPresenter;
import unnamed.AddressListView;
import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.AddressListContract;
import unnamed.LoadingDialogs;
import unnamed.ActivityAddressListBinding;
import android.databinding.DataBindingUtil;

public class TXAddressListActivity extends BaseListActivity<TXMapAddressModel> implements AddressListView, View.OnClickListener, AddressCell.Listener {

    /**
     * Filled only through setPresenter; the lifecycle, row and button callbacks below all
     * dereference it, so it must be set before any of them run.
     */
    public AddressListContract presenter;
    public ActivityAddressListBinding binding;

    /**
     * The campus is packed into the intent, and the caller receives the picked address under its
     * own request code when a row is tapped.
     */
    public static void start(Activity activity, CampusContext campus, int code) {
        Intent intent = new Intent(activity, TXAddressListActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void setPresenter(AddressListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.tx_choose_address));
    }

    @Override
    public CellHolder<TXMapAddressModel> onCreateCell(int itemType) {
        return new AddressCell(this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        presenter.loadAddresses();
    }

    @Override
    public void onLoadMore(TXMapAddressModel item) {
    }

    @Override
    public void preInit() {
        // The created presenter is not stored here; the presenter field is set only when
        // setPresenter is called.
        new AddressListPresenter(this);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated here rather than in onCreate; the New button is wired to onClick,
        // which checks the address limit first.
        binding = (ActivityAddressListBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_address_list);
        // 新建按钮
        binding.tvNew.setOnClickListener(this);
        return true;
    }

    @Override
    public void onDeleteAddress(TXMapAddressModel addressModel) {
        presenter.deleteAddress(addressModel);
    }

    @Override
    public void onEditAddress(TXMapAddressModel addressModel) {
        // Request code 102 makes onActivityResult treat the returned address as an update of an
        // existing row.
        TXAddressAddEditActivity.startEdit(this, this, addressModel, 102);
    }

    @Override
    public void onAddressRemoved(TXMapAddressModel addressModel) {
        // The emptiness check is posted to run after the removal, and once no rows remain it
        // clears the top-right button and leaves edit mode.
        listView.removeItem(addressModel);
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAllData().size() <= 0) {
                    //清空列表之后隐藏右上角按钮
                    clearRightActionOf(TXAddressListActivity.this);
                }
            }
        });
    }

    @Override
    public void showDeleteError(RequestResult error) {
        error.showMessage();
    }

    @Override
    public void showLoadError(RequestResult error) {
        listView.showError(this, error.code, error.message);
    }

    @Override
    public int getListViewId() {
        return R.id.rv_listview;
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.hide();
    }

    @Override
    public void onDataLoaded(List<TXMapAddressModel> data) {
        listView.setAllData(data);
        // With rows, the right button matches the presenter's edit mode (Complete when editing,
        // Manage otherwise); a null or empty list clears the button and forces edit mode off.
        if (data != null && data.size() > 0) {
            if (presenter.isEditMode()) {
                showCompleteButton();
            } else if (!presenter.isEditMode()) {
                showManageButton();
            }
        } else {
            clearRightAction();
        }
    }

    @Override
    public boolean isEditMode() {
        return presenter.isEditMode();
    }

    @Override
    public boolean isPageLoaded(long addressId) {
        return presenter.isRecentAddress(addressId);
    }

    @Override
    public void onItemClick(TXMapAddressModel data, View itemView) {
        // Rows cannot be picked in edit mode; taps are ignored.
        if (presenter.isEditMode()) {
            return;
        }
        if (data == null) {
            return;
        }
        // The chosen address goes back to the caller under the extra key "address" with RESULT_OK,
        // and this screen closes.
        Intent intent = new Intent();
        intent.putExtra("address", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void leaveManageMode() {
        // The full rebind lets every row redraw for the new mode; the New button comes back and
        // the right button switches to Manage.
        listView.notifyDataSetChanged();
        showManageButton();
        binding.tvNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void enterManageMode() {
        // The reverse of leaveManageMode: rows are rebound, New is hidden so nothing can be added
        // while editing, and the right button becomes Complete.
        listView.notifyDataSetChanged();
        showCompleteButton();
        binding.tvNew.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes read the Serializable "address" extra; 101 comes from openAddAddress and
        // inserts a row, 102 comes from onEditAddress and updates one, and a null address or a
        // cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            TXMapAddressModel addressModel;
            switch (requestCode) {
                case 101:
                    addressModel = (TXMapAddressModel) data.getSerializableExtra("address");
                    if (addressModel != null) {
                        addAddress(addressModel);
                    }
                    break;
                case 102:
                    addressModel = (TXMapAddressModel) data.getSerializableExtra("address");
                    if (addressModel != null) {
                        updateAddress(addressModel);
                    }
                    break;
            }
        }
    }

    /**
     * 列表插入添加的地址
     *
     * @param addressModel 新添加的地址
     */
    public void addAddress(TXMapAddressModel addressModel) {
        // The new address becomes row 0, and the old top row is refreshed as well because it is no
        // longer first; for example, with [A, B], adding C gives [C, A] plus B, and A is redrawn.
        if (listView.getAllData().size() > 0) {
            TXMapAddressModel top = listView.getAllData().get(0);
            listView.addItem(addressModel, 0);
            listView.notifyItemChanged(top);
        } else {
            // An empty list had its right button cleared by onDataLoaded or onAddressRemoved, so
            // Manage is shown again before the first row is set.
            showManageButton();
            List<TXMapAddressModel> list = new ArrayList<>();
            list.add(addressModel);
            listView.setAllData(list);
        }
        listView.notifyDataSetChanged();
    }

    /**
     * 更新某个地址
     *
     * @param addressModel 更新后的地址数据
     */
    public void updateAddress(TXMapAddressModel addressModel) {
        //查找列表中是否有相同的address
        List<TXMapAddressModel> addressModels = listView.getAllData();
        int index = -1;
        // The row is found with equals on the returned model, so whatever TXMapAddressModel.equals
        // compares decides the match; an address not in the list is ignored.
        for (int i = 0; i < addressModels.size(); i++) {
            if (addressModel.equals(addressModels.get(i))) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        // 编辑的是默认地址直接刷新当前item
        if (index == 0) {
            listView.notifyItemChanged(addressModel);
        } else {//编辑的不是默认地址，将地址设为默认地址
            // A row that was not first is moved to index 0, and the old top row is redrawn; for
            // example, editing C in [A, B, C] gives [C, A, B].
            TXMapAddressModel top = addressModels.get(0);
            listView.removeItem(addressModel);
            listView.addItem(addressModel, 0);
            listView.notifyItemChanged(top);
        }
        listView.notifyDataSetChanged();
    }

    /**
     * 清空右上角的按钮事件
     */
    public final void clearRightAction() {
        // Edit mode is reset along with the button, so an emptied list never stays in manage mode
        // with no control to leave it.
        presenter.setEditMode(false);
        setRightTextButton("", null);
    }

    /**
     * 清空右上角的按钮事件
     */
    public static void clearRightActionOf(TXAddressListActivity activity) {
        activity.clearRightAction();
    }

    public static AddressListContract getPresenter(TXAddressListActivity activity) {
        return activity.presenter;
    }

    /**
     * 显示完成按钮
     */
    public final void showCompleteButton() {
        setRightTextButton(getString(R.string.tx_map_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the presenter's flag is changed here; the list and button updates come
                // through the view callbacks.
                getPresenter(TXAddressListActivity.this).setEditMode(false);
            }
        });
    }

    /**
     * 显示管理按钮
     */
    public final void showManageButton() {
        setRightTextButton(getString(R.string.tx_map_manage_address), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter(TXAddressListActivity.this).setEditMode(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new) {
            // The current row count is passed to the presenter, which decides whether one more
            // address is allowed; otherwise a notice dialog is shown instead of the add screen.
            if (presenter.canAddAddress(listView.getAllData().size())) {
                openAddAddress();
            } else {
                showMaxAddressDialog();
            }
        }
    }

    public void openAddAddress() {
        TXAddressAddEditActivity.startAdd(this, this, 101);
    }

    public void showMaxAddressDialog() {
        // Both dialog buttons only dismiss it; neither one opens the add screen.
        ConfirmDialog.show(this,
                getString(R.string.tx_map_max_tip_title),
                getString(R.string.tx_map_max_tip_content),
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dlg) {
                        dlg.dismiss();
                    }
                },
                getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dlg) {
                        dlg.dismiss();
                    }
                });
    }
}
