/*
 * Lists the homework drafts saved for one class and keeps that list current. onRefresh reads every
 * draft for classId from the feedback service in one call and replaces the list. Tapping a row
 * reopens that draft in the homework editor. Deleting asks for confirmation first, but the row
 * itself is only added, replaced or removed by onEventMainThread as ZoomDraftState events arrive.
 * onRefresh and the delete path both use presenter and classId, which preInit fills from the
 * component registry and the launching intent.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.MediaService;
import unnamed.ZoomDraftCell;
import unnamed.ZoomDraftState;

public class TXEClassZoomDraftActivity extends BaseListActivity<TXEClassZoomDraftModel> implements ZoomDraftCell.Listener {
    public MediaService presenter;
    public long classId;

    /**
     * The class id goes under the same extra key that preInit reads back. The campus is attached
     * to the intent alongside it.
     */
    public static void start(CampusContext campus, long classId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEClassZoomDraftActivity.class);
        intent.putExtra("intent.in.long.class.id", classId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and returns true unconditionally, so no extra is
        // checked here. A missing class id simply becomes 0 in preInit.
        setContentView(R.layout.txe_activity_class_zoom_draft);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_class_zoom_draft));
    }

    @Override
    public CellHolder<TXEClassZoomDraftModel> onCreateCell(int viewType) {
        return new ZoomDraftCell(this);
    }

    @Override
    public void onRefresh() {
        // The service returns the drafts directly, with no callback. setAllData swaps in the whole
        // result, so each refresh rebuilds the list rather than merging into it.
        List<TXEClassZoomDraftModel> list = presenter.getDraftsForClass(classId);
        listView.setAllData(list);
    }

    @Override
    public void onLoadMore(TXEClassZoomDraftModel loadMore) {

    }

    @Override
    public void preInit() {
        super.preInit();

        presenter = CampusComponents.getInstance(this).getFeedbackService();

        // Falls back to 0 when the launching intent carries no class id.
        classId = getIntent().getLongExtra("intent.in.long.class.id", 0);
    }

    @Override
    public void onItemClick(TXEClassZoomDraftModel item, View view) {
        TXEClassZoomAddHomeworkActivity.launchFromDraft(this, item);
    }

    @Override
    public void onDeleteDraft(final TXEClassZoomDraftModel draft) {
        // The title is null, so the dialog shows only the tip text. Cancel just dismisses. Confirm
        // dismisses first and then asks the service to delete.
        ConfirmDialog.show(this, null,
                getString(R.string.txe_class_zoom_delete_draft_tips),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // listView is not touched here. The row goes away only when
                        // onEventMainThread receives a status-2 event for this draft.
                        presenter.removeDraft(draft);
                    }
                });
    }

    // Applies a draft change event to the list by its status code.
    @SuppressWarnings("unused")
    public void onEventMainThread(ZoomDraftState event) {
        TXEClassZoomDraftModel draft = event.draft;
        // Events without a draft are dropped before the status is read, so listView never gets a
        // null item.
        if (draft == null) return;
        int status = event.status;
        // The service posts 0 added, 1 replaced and 2 removed; other codes are ignored.
        if (status == 1) {
            listView.updateItem(draft);
        } else if (status == 2) {
            listView.removeItem(draft);
        } else if (status == 0) {
            listView.addItem(draft);
        }
    }
}
