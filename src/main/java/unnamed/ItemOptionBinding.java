/*
 * View-binding holder for an option row with a title text and a "more" text. The constructor hands
 * the binding component, root and field count to ViewDataBinding and keeps both views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class ItemOptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDraftMore;
    @NonNull
    public final TextView tvDraftTitle;

    public ItemOptionBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvDraftMore
            , TextView tvDraftTitle
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.tvDraftMore = tvDraftMore;
        this.tvDraftTitle = tvDraftTitle;
    }
}
