/*
 * Abstract holder of two views: a subclass locates them, and the constructor keeps them in final
 * fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binding of the WeChat message preview screen: the page container and the send button.
 */
public abstract class PreviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final TextView sendButton;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field tracking
     * from it.
     */
    public PreviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout fragmentContainer, TextView sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.sendButton = sendButton;
    }
}
