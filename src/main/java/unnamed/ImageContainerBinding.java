/*
 * Abstract data binding that holds an image view and its container layout, both passed in by a
 * subclass. The constructor casts _bindingComponent to DataBindingComponent, so any other non-null
 * type throws ClassCastException.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.common.image.CommonImageView;

public abstract class ImageContainerBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView image;
    @NonNull
    public final LinearLayout container;

    public ImageContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonImageView image, LinearLayout container) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
    }
}
