/*
 * Lists avoid dates for the campus and lets the user add, edit and delete them, with
 * AvoidDateManagerPresenterImpl doing the loading and deleting and calling back into the show,
 * hide and remove methods here. The caller passes an initial list in the intent; preInit reads it
 * and builds the presenter, and the first onRefresh shows that list at once before asking the
 * presenter for fresh data. Cells report edit and delete taps through the AvoidDateCell.Listener
 * methods, and the AvoidDateItem and AvoidDateDetailEvent handlers insert new entries or update
 * changed ones in place.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.edit.TXEAvoidDateEditActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.AvoidDateCell;
import unnamed.AvoidDateDetailEvent;
import unnamed.AvoidDateItem;
import unnamed.AvoidDateManagerPresenter;
import unnamed.AvoidDateManagerPresenterImpl;
import unnamed.AvoidDateManagerView;
import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.ListAddBinding;
import unnamed.LoadingDialogs;
import android.databinding.DataBindingUtil;

public class TXEAvoidDateManagerActivity extends BaseListActivity<TXEAvoidDateModel> implements AvoidDateManagerView, AvoidDateCell.Listener {

    public AvoidDateManagerPresenter presenter;
    public ListAddBinding binding;

    public List<TXEAvoidDateModel> avoidDateList;

    /**
     * True until the first onRefresh, so the intent's list is shown only once; later refreshes
     * rely on the presenter alone.
     */
    public boolean firstLoad = true;

    /**
     * The list travels as a Serializable extra under "intent.data.list", which preInit casts back,
     * so the List passed in must be serializable.
     */
    public static void start(CampusContext context, List<TXEAvoidDateModel> avoidDateList) {
        Intent intent = new Intent(context.getAndroidContext(), TXEAvoidDateManagerActivity.class);
        intent.putExtra("intent.data.list", (Serializable) avoidDateList);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // onCreate reads binding.tvAdd after super.onCreate returns, so the layout has to be
        // inflated here; returning true lets setup go on without checking any extras.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_avoid_date_manager);
        return true;
    }

    @Override
    public void onDateEdit(TXEAvoidDateModel avoidDate) {
        if (avoidDate == null) {
            return;
        }

        // Passing the existing model opens the editor on that entry, whereas openAddEdit passes
        // null for a new one.
        TXEAvoidDateEditActivity.start(this, avoidDate);
    }

    @Override
    public void removeAvoidDate(TXEAvoidDateModel avoidDate) {
        listView.removeData(avoidDate);
    }

    @Override
    public boolean isSelectMode() {
        return true;
    }

    @Override
    public boolean isDateSelected(TXEAvoidDateModel model) {
        return false;
    }

    @Override
    public void onLoadMore(TXEAvoidDateModel param) {
    }

    @Override
    public void onDateDelete(final TXEAvoidDateModel avoidDate) {
        if (avoidDate == null) {
            return;
        }

        // Deletion happens only after the confirm button; cancel just closes the dialog and leaves
        // the list untouched.
        ConfirmDialog.show(this, null,
                getString(R.string.erp_dialog_confirm_delete),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteAvoidDate(avoidDate);
                    }
                });
    }

    @Override
    public void showError(final RequestResult err) {
        listView.showLoadError(this, err.code, err.message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showData(List<TXEAvoidDateModel> list) {
        listView.setAllData(list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_avoid_date_manager));

        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openAddEdit();  // Add

            }
        });

    }

    @Override
    public CellHolder<TXEAvoidDateModel> onCreateCell(int viewType) {
        return new AvoidDateCell(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown runs.
        presenter.destroy();
        super.onDestroy();
    }

    public void onEventMainThread(final AvoidDateItem eventCenter) {
        if (eventCenter == null || eventCenter.model == null) {
            return;
        }
        // A newly created avoid date goes in at index 0, so it appears at the top without a
        // reload.
        listView.insertData(eventCenter.model, 0);
    }

    @Override
    public void onRefresh() {
        if (firstLoad) {
            firstLoad = false;
            // An empty or missing intent list is skipped, so the list view is not cleared before
            // the presenter's data arrives.
            if (avoidDateList != null && !avoidDateList.isEmpty()) {
                showData(avoidDateList);
            }
        }
        presenter.loadData();
    }

    @Override
    public void preInit() {
        super.preInit();
        avoidDateList = (List<TXEAvoidDateModel>) getIntent().getSerializableExtra("intent.data.list");
        presenter = new AvoidDateManagerPresenterImpl(this);
    }

    public final void openAddEdit() {
        TXEAvoidDateEditActivity.start(this, null);
    }

    @Override
    public void setPresenter(AvoidDateManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public void onEventMainThread(AvoidDateDetailEvent event) {
        if (event == null || event.model == null) {
            return;
        }

        // Replaces the matching entry in the list with the edited model carried by the detail
        // event.
        listView.updateData(event.model);
    }
}
