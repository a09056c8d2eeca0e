/*
 * Holds the views of a container screen for data binding, together with a nullable view-model slot
 * that subclasses fill through setViewModel. The constructor fixes every view in a final field,
 * while the model stays replaceable.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the container layout (a title bar, a top panel with title, subtitle, tip and use count,
 * and the fragment container) and the view model bound to them.
 */
public abstract class FragmentContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so a title bar layout of any type fits.
     */
    @NonNull
    public final View txLayoutTitle;

    /**
     * Not final and may be null, unlike the view fields.
     */
    @Nullable
    public ContainerViewModel viewModel;

    public FragmentContainerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout fragmentContainer, RelativeLayout rlTop, TextView tvCount, TextView tvSubtitle,
            TextView tvTip, TextView tvTitle, View txLayoutTitle) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rlTop = rlTop;
        this.tvCount = tvCount;
        this.tvSubtitle = tvSubtitle;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.txLayoutTitle = txLayoutTitle;
    }

    /**
     * Abstract, so each subclass decides how a new model reaches the views; null is allowed.
     */
    public abstract void setViewModel(@Nullable ContainerViewModel viewModel);
}
