/*
 * Holds the second share-poster layout's views as public final fields. A concrete subclass finds
 * the views, casts them and passes them to the constructor. The constructor hands the component,
 * root and localFieldCount to ViewDataBinding, then copies each view into the field of the same
 * name. Nothing here reads or changes the views, so field values stay fixed for the binding's
 * life.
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
 * Views of the second share-poster template (tx_fragment_share_poster2): header image, student and
 * comment type, score, addressee, text, voice length, images or videos, sender, campus and QR code.
 */
public abstract class TxFragmentSharePoster2BindingBase extends ViewDataBinding {
    @NonNull
    public final TXAvatarView ivCampusAvatar;
    /**
     * Typed as a plain ImageView, while ivSingleImage, ivSingleVideo and ivTop are
     * CommonImageView; the subclass's cast must use the same type.
     */
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final CommonImageView ivSingleImage;
    @NonNull
    public final CommonImageView ivSingleVideo;
    @NonNull
    public final TXAvatarView ivStudentAvatar;
    @NonNull
    public final CommonImageView ivTop;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llFrom;
    @NonNull
    public final LinearLayout llImages;
    @NonNull
    public final LinearLayout llScore;
    @NonNull
    public final LinearLayout llTo;
    @NonNull
    public final LinearLayout llVideos;
    @NonNull
    public final LinearLayout llVoice;
    /**
     * Despite its name this is not the binding root: the subclass fills it from slot 1, while its
     * root ScrollView is slot 0.
     */
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RelativeLayout rlSingleVideo;
    /**
     * The single TXRatingView field; the subclass fills it from the view with id rv_score.
     */
    @NonNull
    public final TXRatingView rvScore;
    @NonNull
    public final TextView tvCampusName;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFromName;
    @NonNull
    public final TextView tvStudentName;
    @NonNull
    public final TextView tvToName;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvVoice;

    /**
     * Parameters run in alphabetical order of field name, not by type or layout position, so a
     * caller must pass views in that order; many share a type, so a swap still compiles.
     */
    public TxFragmentSharePoster2BindingBase(Object bindingComponent, View root, int localFieldCount
        , TXAvatarView ivCampusAvatar
        , ImageView ivPlay
        , ImageView ivQrcode
        , CommonImageView ivSingleImage
        , CommonImageView ivSingleVideo
        , TXAvatarView ivStudentAvatar
        , CommonImageView ivTop
        , LinearLayout llContent
        , LinearLayout llFrom
        , LinearLayout llImages
        , LinearLayout llScore
        , LinearLayout llTo
        , LinearLayout llVideos
        , LinearLayout llVoice
        , RelativeLayout rlRoot
        , RelativeLayout rlSingleVideo
        , TXRatingView rvScore
        , TextView tvCampusName
        , TextView tvContent
        , TextView tvFromName
        , TextView tvStudentName
        , TextView tvToName
        , TextView tvType
        , TextView tvVoice
        ) {
        // The Object argument is cast to DataBindingComponent; any other non-null type throws
        // ClassCastException before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.ivCampusAvatar = ivCampusAvatar;
        this.ivPlay = ivPlay;
        this.ivQrcode = ivQrcode;
        this.ivSingleImage = ivSingleImage;
        this.ivSingleVideo = ivSingleVideo;
        this.ivStudentAvatar = ivStudentAvatar;
        this.ivTop = ivTop;
        this.llContent = llContent;
        this.llFrom = llFrom;
        this.llImages = llImages;
        this.llScore = llScore;
        this.llTo = llTo;
        this.llVideos = llVideos;
        this.llVoice = llVoice;
        this.rlRoot = rlRoot;
        this.rlSingleVideo = rlSingleVideo;
        this.rvScore = rvScore;
        this.tvCampusName = tvCampusName;
        this.tvContent = tvContent;
        this.tvFromName = tvFromName;
        this.tvStudentName = tvStudentName;
        this.tvToName = tvToName;
        this.tvType = tvType;
        this.tvVoice = tvVoice;
    }
}
