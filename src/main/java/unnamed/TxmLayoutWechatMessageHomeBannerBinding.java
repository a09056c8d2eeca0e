/*
 * Abstract holder for two views of a banner row. Both are set once in the constructor, after the
 * superclass has stored the component, root and observed-field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.common.image.CommonImageView;

/**
 * Binding of the WeChat message home banner row: the banner image and the view shown when there
 * is no banner.
 */
public abstract class TxmLayoutWechatMessageHomeBannerBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView bannerImage;
    @NonNull
    public final View emptyView;

    /**
     * The call order is bannerImage, then emptyView, and the constructor adds nothing beyond the
     * two assignments.
     */
    public TxmLayoutWechatMessageHomeBannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CommonImageView bannerImage, View emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.bannerImage = bannerImage;
        this.emptyView = emptyView;
    }
}
