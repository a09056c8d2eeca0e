/*
 * Holds the views of the first share-poster layout as public final fields, so callers reach them
 * without lookups. A subclass finds the views and calls the constructor with them in a fixed
 * positional order. The constructor forwards the component, root and localFieldCount to
 * ViewDataBinding and copies the kept views into fields. No variables or bindings live here, so
 * the fields are the whole contract.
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

/**
 * Binding for share poster 1 of a comment (tx_fragment_share_poster1: receiver and sender, rating,
 * content, media, campus); several constructor arguments are not kept.
 */
public abstract class TxFragmentSharePoster1BindingBase extends ViewDataBinding {

    /**
     * Set from the first TXAvatarView parameter; studentAvatar, teacherAvatar and parentAvatar
     * share a type, so only argument position tells them apart.
     */
    @NonNull
    public final TXAvatarView studentAvatar;

    @NonNull
    public final TXAvatarView teacherAvatar;

    /**
     * Taken from the second ImageView parameter; the first, levelIconPlaceholder, comes just
     * before it and is not stored.
     */
    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final CommonImageView bannerImage;

    @NonNull
    public final CommonImageView ivSingleVideo;

    @NonNull
    public final TXAvatarView parentAvatar;

    @NonNull
    public final CommonImageView ivTop;

    @NonNull
    public final LinearLayout llImages;

    @NonNull
    public final LinearLayout llSingleImage;

    @NonNull
    public final LinearLayout llSingleVideo;

    @NonNull
    public final LinearLayout llVideos;

    @NonNull
    public final LinearLayout llVoice;

    @NonNull
    public final RelativeLayout rlRoot;



    /**
     * The only TXRatingView parameter, so passing a view of another type here fails at compile
     * time.
     */
    @NonNull
    public final TXRatingView ratingView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFromName;

    @NonNull
    public final TextView tvToName;

    @NonNull
    public final TextView tvVoice;

    /**
     * The parameter order decides which view fills which field. levelIconPlaceholder,
     * teacherInfoLayout, studentInfoLayout and the LinearLayout headerLayout are dropped.
     */
    public TxFragmentSharePoster1BindingBase(Object bindingComponent, View root, int localFieldCount, TXAvatarView studentAvatar, TXAvatarView teacherAvatar, ImageView levelIconPlaceholder, ImageView ivQrcode, CommonImageView bannerImage, CommonImageView ivSingleVideo, TXAvatarView parentAvatar, CommonImageView ivTop, LinearLayout teacherInfoLayout, LinearLayout headerLayout, LinearLayout llImages, LinearLayout llSingleImage, LinearLayout llSingleVideo, LinearLayout studentInfoLayout, LinearLayout llVideos, LinearLayout llVoice, RelativeLayout studentLayout, TXRatingView ratingView, TextView nameText, TextView tvContent, TextView tvFromName, TextView tvToName, TextView tvVoice) {

        // The Object parameter is cast to DataBindingComponent; a non-null object of another type
        // throws ClassCastException here, while null passes the cast.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.studentAvatar = studentAvatar;
        this.teacherAvatar = teacherAvatar;
        this.ivQrcode = ivQrcode;
        this.bannerImage = bannerImage;
        this.ivSingleVideo = ivSingleVideo;
        this.parentAvatar = parentAvatar;
        this.ivTop = ivTop;
        // The five ll fields come from LinearLayout parameters 3, 4, 5, 7 and 8 in order;
        // LinearLayout parameters 1, 2 and 6 are skipped.
        this.llImages = llImages;
        this.llSingleImage = llSingleImage;
        this.llSingleVideo = llSingleVideo;
        this.llVideos = llVideos;
        this.llVoice = llVoice;
        // The rlRoot field is set from the studentLayout argument, the one RelativeLayout,
        // not from the LinearLayout headerLayout parameter.
        this.rlRoot = studentLayout;
        this.ratingView = ratingView;
        this.nameText = nameText;
        this.tvContent = tvContent;
        this.tvFromName = tvFromName;
        this.tvToName = tvToName;
        this.tvVoice = tvVoice;
    }
}
