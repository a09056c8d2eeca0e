/*
 * Screen for adding or editing a map address, with the address model held by an
 * AddressEditContract presenter that the activity talks to through presenter.setAddress,
 * getAddress and submitAddress. Four static starters set the add/edit flag, whether the presenter
 * should save (needSave), whether the call comes from a student clue, and, for edits, the starting
 * address. Tapping the address row opens TXAddressSelectActivity with request code 100, and its
 * result is passed to the presenter and shown by fillAddress. Save sends the trimmed unit text and
 * needSave to the presenter. The AddressEditView callbacks below cover loading, errors, success
 * and finishing with the address.
 */
package com.baijiahulian.tianxiao.ui.map.addeditaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.selectaddress.TXAddressSelectActivity;

import unnamed.AddressEditPresenter;
import unnamed.AddressEditView;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxActivityAddressAddEditBinding;
import unnamed.LoadingDialogs;
import unnamed.AddressEditContract;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXAddressAddEditActivity extends BaseTitleActivity implements AddressEditView, View.OnClickListener {
    public boolean isAdd = true;
    /**
     * Passed unchanged to submitAddress; the student clue starters set it false, the other two set
     * it true.
     */
    public boolean needSave = true;
    /**
     * Only changes the title and is forwarded to the address picker.
     */
    public boolean fromStudentClue =false;
    public TxActivityAddressAddEditBinding binding;
    public AddressEditContract presenter;

    public static void startAdd(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXAddressAddEditActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra("intent.in.for.add", true);
        intent.putExtra("intent.in.need.save", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAddFromStudentClue(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXAddressAddEditActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra("intent.in.for.add", true);
        intent.putExtra("intent.in.from.student.clue", true);
        intent.putExtra("intent.in.need.save", false);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEdit(Activity activity, CampusContext context, TXMapAddressModel originModel, int requestCode) {
        Intent intent = new Intent(activity, TXAddressAddEditActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra("intent.in.for.add", false);
        intent.putExtra("intent.in.need.save", true);
        intent.putExtra("address", originModel);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEditFromStudentClue(Activity activity, CampusContext context, TXMapAddressModel originModel, int requestCode) {
        Intent intent = new Intent(activity, TXAddressAddEditActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra("intent.in.for.add", false);
        intent.putExtra("intent.in.from.student.clue", true);
        intent.putExtra("intent.in.need.save", false);
        intent.putExtra("address", originModel);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * A null model leaves the form untouched. The unit field is only overwritten when the model
     * has a unit, and the cursor is moved to its end. Save is enabled exactly when the model has a
     * non-empty name.
     */
    public void fillAddress(TXMapAddressModel model) {
        if (model == null) {
            return;
        }
        binding.ivAddress.setVisibility(View.VISIBLE);
        binding.tvName.setText(model.name);
        if (!TextUtils.isEmpty(model.description)) {
            binding.tvDescription.setText(model.description);
            binding.tvDescription.setVisibility(View.VISIBLE);
        } else {
            binding.tvDescription.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.unit)) {
            binding.etUnit.setText(model.unit);
            binding.etUnit.setSelection(binding.etUnit.getText().length());
        }
        if (!TextUtils.isEmpty(model.name)) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    @Override
    public void finishWithAddress(TXMapAddressModel address) {
        Intent result = new Intent();
        result.putExtra("address", address);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxActivityAddressAddEditBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_address_add_edit);
        binding.tvSave.setOnClickListener(this);
        binding.llAddress.setOnClickListener(this);
        return true;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.showShortText(getString(R.string.tx_map_save_success));
    }

    @Override
    public void handleError(RequestResult errorValue) {
        errorValue.handle();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    public void setSaveEnabled(boolean enabled) {
        binding.tvSave.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 100 is the request code selectAddress uses for the address picker.
            if (requestCode == 100) {
                // With RESULT_OK the picker is expected to return data carrying an "address"
                // extra.
                TXMapAddressModel address = (TXMapAddressModel) data.getSerializableExtra("address");
                presenter.setAddress(address);
                // The form is filled from presenter.getAddress() rather than the raw extra, so it
                // shows whatever the presenter keeps after setAddress.
                fillAddress(presenter.getAddress());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // The unit is trimmed, so text made only of spaces reaches the presenter as an empty
            // string.
            presenter.submitAddress(binding.etUnit.getText().toString().trim(), needSave);
        } else if (v.getId() == R.id.ll_address) {
            selectAddress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // The new instance isn't kept here; presenter is only assigned in setPresenter, and the
        // lines below use it, so they rely on that call happening during this construction.
        new AddressEditPresenter(this);
        isAdd = getIntent().getBooleanExtra("intent.in.for.add", true);
        needSave = getIntent().getBooleanExtra("intent.in.need.save", true);
        fromStudentClue = getIntent().getBooleanExtra("intent.in.from.student.clue",false);
        TXMapAddressModel model = (TXMapAddressModel) getIntent().getSerializableExtra("address");
        // In add mode there is no initial address, so the description is hidden and the presenter
        // starts with none. Edit mode seeds the presenter and the form from the "address" extra.
        if (isAdd) {
            if(fromStudentClue){
                setTitleText(getString(R.string.tx_map_edit_reside_zone));
            }else{
                setTitleText(getString(R.string.tx_map_add_address));
            }
            binding.tvDescription.setVisibility(View.GONE);
        } else {
            if(fromStudentClue){
                setTitleText(getString(R.string.tx_map_edit_reside_zone));
            }else {
                setTitleText(getString(R.string.tx_map_edit_address));
            }
            presenter.setAddress(model);
            fillAddress(model);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the presenter is released while the activity is still in
        // place.
        presenter.destroy();
        super.onDestroy();

    }

    public void selectAddress() {
        // With an existing address the picker is opened on it; otherwise it starts empty.
        if (presenter.getAddress() == null) {
            TXAddressSelectActivity.startNew(this, this,fromStudentClue, 100);
        } else {
            TXAddressSelectActivity.startWithAddress(this, this, presenter.getAddress(), fromStudentClue, 100);
        }
    }

    @Override
    public void setPresenter(AddressEditContract presenter) {
        this.presenter = presenter;
    }
}
