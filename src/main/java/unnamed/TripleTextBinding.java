package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Data-binding base that exposes three TextViews. The constructor takes the views as given and
 * stores them in the non-null fields without checking them.
 */
public abstract class TripleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    public TripleTextBinding(Object bindingComponent, View root, int localFieldCount
            , TextView firstText, TextView secondText, TextView thirdText) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
