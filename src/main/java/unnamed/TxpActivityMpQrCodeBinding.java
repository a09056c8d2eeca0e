/*
 * Abstract holder for the views of a QR code card screen: a code image, two logos, three relative
 * layouts, three labels and a title view. The concrete subclass looks the views up and calls the
 * constructor, which stores each argument in the field of the same name. Argument order alone
 * therefore decides which view ends up in which field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CircleImageView;
import com.baijiahulian.common.image.CommonImageView;

/**
 * Views of txp_activity_mp_qr_code (the mini-program QR code card), bound by TxpActivityMpQrCodeBindingImpl.
 */
public abstract class TxpActivityMpQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView ivMpCode;
    @NonNull
    public final CircleImageView ivOrgCardLogo;
    @NonNull
    public final CommonImageView ivOrgLogo;
    @NonNull
    public final RelativeLayout rlMpCode;
    @NonNull
    public final RelativeLayout rlMpShareImg;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvOrgName;
    @NonNull
    public final TextView tvScanLabel;
    @NonNull
    public final TextView tvSignInLabel;
    @NonNull
    public final View txLayoutTitle;

    /**
     * Three parameters are RelativeLayouts and three are TextViews, so swapping two of the same
     * type compiles without any warning. ivMpCode and ivOrgLogo share a type as well.
     */
    public TxpActivityMpQrCodeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              CommonImageView ivMpCode, CircleImageView ivOrgCardLogo, CommonImageView ivOrgLogo,
                              RelativeLayout rlMpCode, RelativeLayout rlMpShareImg, RelativeLayout rlRoot,
                              TextView tvOrgName, TextView tvScanLabel, TextView tvSignInLabel, View txLayoutTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivMpCode = ivMpCode;
        this.ivOrgCardLogo = ivOrgCardLogo;
        this.ivOrgLogo = ivOrgLogo;
        this.rlMpCode = rlMpCode;
        this.rlMpShareImg = rlMpShareImg;
        this.rlRoot = rlRoot;
        this.tvOrgName = tvOrgName;
        this.tvScanLabel = tvScanLabel;
        this.tvSignInLabel = tvSignInLabel;
        this.txLayoutTitle = txLayoutTitle;
    }
}
