/*
 * Stores the five views of the share dialog layout for the generated binding subclass. The
 * constructor passes bindingComponent, root and localFieldCount to ViewDataBinding and keeps each
 * view in a final field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the ShareDialogBinding binding: the views the layout binds, by id.
 */
public abstract class ShareDialogBindingBase extends ViewDataBinding {
    /**
     * This is a plain View, unlike the four TextViews below.
     */
    @NonNull
    public final View empty;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvNoticeOthers;
    @NonNull
    public final TextView tvSendToOtherClasses;
    @NonNull
    public final TextView tvShareToWechat;

    public ShareDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View empty,
            TextView tvCancel,
            TextView tvNoticeOthers,
            TextView tvSendToOtherClasses,
            TextView tvShareToWechat) {
        super(bindingComponent, root, localFieldCount);
        this.empty = empty;
        this.tvCancel = tvCancel;
        this.tvNoticeOthers = tvNoticeOthers;
        this.tvSendToOtherClasses = tvSendToOtherClasses;
        this.tvShareToWechat = tvShareToWechat;
    }
}
