/*
 * Keeps a list item view together with the TxmItemWechatMessageRecordBinding that data binding
 * attaches to it when the holder is created.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

public class BindingViewHolder extends BaseViewHolder{
    public TxmItemWechatMessageRecordBinding binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = (TxmItemWechatMessageRecordBinding) DataBindingUtil.bind(itemView);
    }
}
