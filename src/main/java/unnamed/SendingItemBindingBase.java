/*
 * Holds the views of a data-binding item layout for an image being sent. The generated subclass
 * finds them in root and passes them in, and this base only keeps them as final fields, fixed for
 * the binding's life.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;

/**
 * Parent of SendingItemBinding (blackboard item, txwl_item_blackboard): the image, its delete button, the "sent" mark and the upload status.
 */
public abstract class SendingItemBindingBase extends ViewDataBinding {
    @NonNull
    public final CommonImageView imageView;
    @NonNull
    public final ImageView deleteView;
    @NonNull
    public final TextView sendMark;
    @NonNull
    public final TextView tvStatus;

    /**
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding. The views are
     * stored unchecked, because NonNull is only an annotation here.
     */
    public SendingItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, CommonImageView iv, ImageView ivDelete, TextView tvSend, TextView tvStatus) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = iv;
        this.deleteView = ivDelete;
        this.sendMark = tvSend;
        this.tvStatus = tvStatus;
    }
}
