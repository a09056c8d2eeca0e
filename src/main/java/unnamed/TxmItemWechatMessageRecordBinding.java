/*
 * Holds direct references to the ten views of one message record row, so code that fills the row
 * can reach them without looking them up. The abstract class only stores what its concrete
 * subclass passes in. Every field is assigned once in the constructor and never changes
 * afterwards. The superclass call has to run first so the shared binding state exists before the
 * fields are set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of a sent WeChat message row (txm_item_wechat_message_record); MessageItemBinding fills
 * it from the layout.
 */
public abstract class TxmItemWechatMessageRecordBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView forwardButton;
    @NonNull
    public final TextView tvReadCount;
    @NonNull
    public final TextView tvImageCount;
    @NonNull
    public final TextView tvSenderName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvAudioLength;

    /**
     * Each view argument goes into the field of the same name, so callers must keep this parameter
     * order. Eight of the arguments are TextViews, so swapping two of them would still compile but
     * put the wrong view in each field.
     */
    public TxmItemWechatMessageRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, View divider, TextView tvContent, TextView forwardButton,
            TextView tvReadCount, TextView tvImageCount, TextView tvSenderName, TextView tvTime,
            TextView tvTitle, TextView tvAudioLength) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.tvContent = tvContent;
        this.forwardButton = forwardButton;
        this.tvReadCount = tvReadCount;
        this.tvImageCount = tvImageCount;
        this.tvSenderName = tvSenderName;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvAudioLength = tvAudioLength;
    }
}
