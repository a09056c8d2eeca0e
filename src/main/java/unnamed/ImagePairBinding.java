/*
 * Data-binding base that exposes the left and right image views of its layout as final fields. Its
 * constructor hands the binding component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImagePairBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;

    public ImagePairBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, ImageView leftImage, ImageView rightImage, View maskView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }
}
