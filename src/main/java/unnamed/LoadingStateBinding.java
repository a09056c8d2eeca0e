package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding for the loading state layout. The progressBar argument is taken but not kept in a field.
 */
public abstract class LoadingStateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    /**
     * Argument order differs from field order; callers must pass views in this order.
     */
    public LoadingStateBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView iconView, android.widget.LinearLayout contentLayout, android.widget.LinearLayout footerLayout, com.baijiahulian.tianxiao.views.TXProgressBar progressBar, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView countText) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }
}
