/*
 * Keeps the three views of a receiver row (a round avatar image, a separator and a name label)
 * once its subclass has looked them up in the layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Generated-style binding that holds the views of a student receiver row
 * (txm_item_wechat_message_student_receiver: avatar, name).
 */
public abstract class TxmItemWechatMessageStudentReceiverBinding extends ViewDataBinding {

    @NonNull
    public final TXRoundImageView roundImage;
    @NonNull
    public final View line;
    @NonNull
    public final TextView tvName;

    //bind view
    public TxmItemWechatMessageStudentReceiverBinding(Object bindingComponent, View root, int localFieldCount,
            TXRoundImageView roundImage, View line, TextView tvName) {
        // The component arrives as Object and is cast here. A value that is neither a
        // DataBindingComponent nor null fails with ClassCastException before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.roundImage = roundImage;
        this.line = line;
        this.tvName = tvName;
    }
}
