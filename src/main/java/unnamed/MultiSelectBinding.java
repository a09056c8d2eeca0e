/*
 * Base data-binding class for a layout whose root is a ConstraintLayout. The constructor receives
 * every bound view but keeps only the container as a field; the other views are accepted and not
 * stored. The binding component is cast to DataBindingComponent and passed to ViewDataBinding with
 * the root and localFieldCount.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class MultiSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout container;
    public MultiSelectBinding(Object bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout container, com.baijiahulian.tianxiao.views.TXDivider divider39, android.support.constraint.Group groupClearView
        , android.widget.ImageView ivCancel, android.widget.ImageView ivClear, com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView layoutAvatar
        , android.widget.TextView researchText, android.widget.TextView rfidText, android.widget.TextView rtvTextA
        , android.widget.TextView scanningText, android.widget.TextView searchText, android.widget.TextView subtitleText
        , android.widget.TextView titleText, android.widget.TextView tvBottomBinding, android.widget.TextView tvBottomCenter
        , com.baijiahulian.tianxiao.views.text.TXThreeTextView txThreeSaleTitle) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
