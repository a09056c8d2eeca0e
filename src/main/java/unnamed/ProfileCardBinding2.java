/*
 * Abstract data-binding class that holds typed, final references to the avatar, image, layout,
 * panel, rating and text views of one layout. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding and then stores the view references in fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

abstract public class ProfileCardBinding2 extends ViewDataBinding {

    @NonNull
    final public TXAvatarView avatarView;
    @NonNull
    final public ImageView imageView;
    @NonNull
    final public CommonImageView photoView;
    @NonNull
    final public CommonImageView coverView;
    @NonNull
    final public TXAvatarView secondAvatarView;
    @NonNull
    final public LinearLayout topLayout;
    @NonNull
    final public LinearLayout middleLayout;
    @NonNull
    final public LinearLayout bottomLayout;
    @NonNull
    final public LinearLayout infoLayout;
    @NonNull
    final public RelativeLayout leftPanel;
    @NonNull
    final public RelativeLayout rightPanel;
    @NonNull
    final public TXRatingView ratingView;
    @NonNull
    final public TextView nameText;
    @NonNull
    final public TextView titleText;
    @NonNull
    final public TextView subtitleText;
    @NonNull
    final public TextView timeText;
    @NonNull
    final public TextView countText;
    @NonNull
    final public TextView priceText;
    @NonNull
    final public TextView statusText;

    /**
     * Arguments are positional and several share a type, such as two TXAvatarView and three
     * CommonImageView parameters, so a swapped pair still compiles but binds the wrong view.
     */
    public ProfileCardBinding2(final Object bindingComponent, final View root, final int localFieldCount,
                               final TXAvatarView avatarView, final ImageView imagebackground, final ImageView imageView,
                               final CommonImageView photoView, final CommonImageView coverView, final TXAvatarView secondAvatarView,
                               final CommonImageView imageView2, final LinearLayout topLeftLayout, final LinearLayout topRightLayout,
                               final LinearLayout topLayout, final LinearLayout middleLayout, final LinearLayout middleRightLayout,
                               final LinearLayout bottomLayout, final LinearLayout infoLayout, final RelativeLayout leftPanel, final RelativeLayout rightPanel,
                               final TXRatingView ratingView, final TextView nameText, final TextView titleText, final TextView subtitleText,
                               final TextView timeText, final TextView countText, final TextView priceText, final TextView statusText) {
        // bindingComponent arrives as Object and is cast here, so a non-null value of another type
        // fails with ClassCastException before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.avatarView = avatarView;
        this.imageView = imageView;
        this.photoView = photoView;
        this.coverView = coverView;
        this.secondAvatarView = secondAvatarView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.ratingView = ratingView;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.countText = countText;
        this.priceText = priceText;
        this.statusText = statusText;
    }

}
