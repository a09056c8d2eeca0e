package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import com.baijiahulian.common.image.CommonImageView;

public abstract class BannerBindingBase extends ViewDataBinding {
    @NonNull
    public final CommonImageView ivBanner;
    @NonNull
    public final LinearLayout llIvReload;

    public BannerBindingBase(Object bindingComponent, View root, int localFieldCount
            , CommonImageView ivBanner
            , LinearLayout llIvReload
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.ivBanner = ivBanner;
        this.llIvReload = llIvReload;
    }
}
