/*
 * Confirm-button listener for the delete dialog opened by SearchClassroomListFragment.onRoomClick,
 * holding the fragment and the room to delete. On click it closes the dialog, shows a loading
 * dialog and sends roomService.getRoomCounts for the room id, storing the handle in
 * fragment.deleteRequest so onDestroy can cancel it; DeleteCallback handles the reply.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

public class DeleteConfirmListener implements ConfirmDialog.ButtonClickListener {

    public final TXESearchClassroomListActivity.SearchClassroomListFragment fragment;
    public final TXEOrgRoomModel model;

    public DeleteConfirmListener(TXESearchClassroomListActivity.SearchClassroomListFragment fragment,
            TXEOrgRoomModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        final LoadingDialogs loadingDialog = LoadingDialogs.show(fragment.getContext(),
                fragment.getString(R.string.tx_data_loading));
        fragment.deleteRequest = fragment.roomService.getRoomCounts(fragment.getContext(),
                model.roomId, new DeleteCallback(this, loadingDialog));
    }
}
