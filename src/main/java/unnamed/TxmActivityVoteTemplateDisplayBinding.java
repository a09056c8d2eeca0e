/*
 * Abstract binding base that keeps the fragment container and title view of the vote template
 * layout. TxmActivityVoteTemplateDisplayBindingImpl passes both in from its mapped bindings array.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Parent of TxmActivityVoteTemplateDisplayBindingImpl (vote template display, txm_activity_vote_template_display): a title bar over a fragment container.
 */
public abstract class TxmActivityVoteTemplateDisplayBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View txLayoutTitle;

    public TxmActivityVoteTemplateDisplayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, View txLayoutTitle) {
        // Unlike most bases here, the component arrives already typed as DataBindingComponent, so
        // no cast happens and callers must pass that type.
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.txLayoutTitle = txLayoutTitle;
    }
}
