/*
 * Abstract base of a binding with a fragment container and a title view. A subclass maps the
 * layout and passes both views in, and they are final once set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class LuckDrawTemplateDisplayBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View txLayoutTitle;

    public LuckDrawTemplateDisplayBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout fragmentContainer
            , View txLayoutTitle
    ) {
        // bindingComponent arrives as Object and is cast, so anything other than a
        // DataBindingComponent or null throws ClassCastException here.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.txLayoutTitle = txLayoutTitle;
    }
}
