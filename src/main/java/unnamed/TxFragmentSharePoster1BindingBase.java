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

/**
 * Binding for share poster 1 of a comment (tx_fragment_share_poster1: receiver and sender, rating,
 * content, media, campus); several constructor arguments are not kept.
 */
public abstract class TxFragmentSharePoster1BindingBase extends ViewDataBinding {

    @NonNull
    public final TXAvatarView studentAvatar;

    @NonNull
    public final TXAvatarView teacherAvatar;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final CommonImageView bannerImage;

    @NonNull
    public final CommonImageView logoImage;

    @NonNull
    public final TXAvatarView parentAvatar;

    @NonNull
    public final CommonImageView shareImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RelativeLayout headerLayout;



    @NonNull
    public final TXRatingView ratingView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView priceText;

    /**
     * The parameter order decides which view fills which field. levelIconPlaceholder,
     * teacherInfoLayout, studentInfoLayout and the LinearLayout headerLayout are dropped.
     */
    public TxFragmentSharePoster1BindingBase(Object bindingComponent, View root, int localFieldCount, TXAvatarView studentAvatar, TXAvatarView teacherAvatar, ImageView levelIconPlaceholder, ImageView levelIcon, CommonImageView bannerImage, CommonImageView logoImage, TXAvatarView parentAvatar, CommonImageView shareImage, LinearLayout teacherInfoLayout, LinearLayout headerLayout, LinearLayout infoLayout, LinearLayout tagLayout, LinearLayout actionLayout, LinearLayout studentInfoLayout, LinearLayout detailLayout, LinearLayout footerLayout, RelativeLayout studentLayout, TXRatingView ratingView, TextView nameText, TextView titleText, TextView timeText, TextView statusText, TextView priceText) {

        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.studentAvatar = studentAvatar;
        this.teacherAvatar = teacherAvatar;
        this.levelIcon = levelIcon;
        this.bannerImage = bannerImage;
        this.logoImage = logoImage;
        this.parentAvatar = parentAvatar;
        this.shareImage = shareImage;
        this.infoLayout = infoLayout;
        this.tagLayout = tagLayout;
        this.actionLayout = actionLayout;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        // The headerLayout field is set from the studentLayout argument, the one RelativeLayout,
        // not from the LinearLayout parameter that shares its name.
        this.headerLayout = studentLayout;
        this.ratingView = ratingView;
        this.nameText = nameText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.priceText = priceText;
    }
}
