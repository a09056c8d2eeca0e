/*
 * Receives the delete result for the comment held by its DeleteConfirmListener. If the fragment is
 * still active, it hides loading. On code 0 it removes the row, shows a success toast and posts
 * CommentChangedEvent; otherwise it delegates to handleError.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;

public class DeleteResultCallback implements Callbacks.DataCallback {
    public final DeleteConfirmListener outer;

    public DeleteResultCallback(DeleteConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDataBack(RequestResult rt, Object extra) {
        if (!outer.fragment.isActive()) return;
        LoadingDialog.dismissAll();
        if (rt.code == 0) {
            outer.fragment.mListView.removeItem(outer.model);
            ToastUtil.showShortText(outer.fragment.getActivity(), outer.fragment.getString(R.string.txc_roster_student_info_info_delete_success));
            EventUtils.postEvent(new CommentChangedEvent(outer.fragment.isGrowthMode));
        } else {
            rt.handleError();
        }
    }
}
