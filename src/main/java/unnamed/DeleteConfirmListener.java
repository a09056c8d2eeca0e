/*
 * Handles the confirm button of the delete dialog: it closes the dialog, shows a loading
 * indicator, then asks the fragment's commentEditManager to delete the model's comment by id, with
 * DeleteResultCallback receiving the result.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;

public class DeleteConfirmListener implements AlertDialogHelper.ButtonClickListener {
    public final StudentCommentFragment fragment;
    public final TXCCommentModel model;

    public DeleteConfirmListener(StudentCommentFragment fragment, TXCCommentModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onButtonClick(AlertDialogHelper helper) {
        helper.dismiss();
        LoadingDialog.show(fragment.getActivity());
        fragment.commentEditManager.deleteComment(this, model.commentId, new DeleteResultCallback(this), null);
    }
}
