/*
 * Wraps one WeChat message draft row and keeps its data binding in a public field for filling the
 * row.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

/**
 * Holder whose item view must already carry a TxmItemWechatMessageDraftBinding.
 */
public class DraftViewHolder extends BaseViewHolder {
    public TxmItemWechatMessageDraftBinding binding;

    public DraftViewHolder(View itemView) {
        super(itemView);
        // The cast fails if the binding found for the view is any other type.
        binding = (TxmItemWechatMessageDraftBinding) DataBindingUtil.bind(itemView);
    }
}
