/*
 * Data-binding base class for a home entry layout that keeps only the share icon and three row
 * containers as fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class HomeEntryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final RelativeLayout llBasicInfo;
    @NonNull
    public final RelativeLayout llPhotoGallery;
    @NonNull
    public final RelativeLayout llWebsiteManagement;

    /**
     * Receives every bound view of the layout but stores only four of them; the logos, line, frame
     * and text view are accepted and dropped.
     */
    public HomeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivMarketingLogo, ImageView ivMarketingName, ImageView ivMarketingSlogan
            , ImageView ivShare, View leftLine, RelativeLayout llBasicInfo
            , RelativeLayout llPhotoGallery, RelativeLayout llWebsiteManagement, FrameLayout layoutPartyRef
            , TextView tvCommunity) {
        // The binding component arrives untyped and is cast before it reaches ViewDataBinding.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.ivShare = ivShare;
        this.llBasicInfo = llBasicInfo;
        this.llPhotoGallery = llPhotoGallery;
        this.llWebsiteManagement = llWebsiteManagement;
    }
}
