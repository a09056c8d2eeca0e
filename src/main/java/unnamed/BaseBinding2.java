package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Parent of TitleFragmentBinding2 (vote template display, txm_activity_vote_template_display): a title bar over a fragment container.
 */
public abstract class BaseBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View txLayoutTitle;

    public BaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, View txLayoutTitle) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.txLayoutTitle = txLayoutTitle;
    }
}
