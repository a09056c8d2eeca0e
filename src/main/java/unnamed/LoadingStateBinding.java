/*
 * Abstract data-binding holder for a loading-state layout: an icon, loading and footer containers,
 * and three text views. The constructor casts the binding component and passes it, with the root
 * and local field count, to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class LoadingStateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.TextView tvQrcode;
    @NonNull
    public final android.widget.TextView tvQrcodeHint;
    @NonNull
    public final android.widget.TextView tvReload;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout llLoading;

    /**
     * The progressBar argument is accepted but kept in no field, so callers cannot reach it
     * through this class.
     */
    public LoadingStateBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView iconView, android.widget.LinearLayout llLoading, android.widget.LinearLayout footerLayout, com.baijiahulian.tianxiao.views.TXProgressBar progressBar, android.widget.TextView tvQrcode, android.widget.TextView tvQrcodeHint, android.widget.TextView tvReload) {
        // A component that is not a DataBindingComponent fails here with ClassCastException; null
        // passes the cast.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.llLoading = llLoading;
        this.footerLayout = footerLayout;
        this.tvQrcode = tvQrcode;
        this.tvQrcodeHint = tvQrcodeHint;
        this.tvReload = tvReload;
    }
}
