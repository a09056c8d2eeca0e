/*
 * Stores only tvStart, as startButton, after ViewDataBinding has set up the root and the table
 * sized by localFieldCount.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Parent of TitleFragmentBinding (welive guide, txwl_acitivty_guide): its start button. The container and title bar are passed but not kept.
 */
public abstract class TitleFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView startButton;

    public TitleFragmentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, TextView tvStart, View txLayoutTitle) {
        super(bindingComponent, root, localFieldCount);
        this.startButton = tvStart;
    }
}
