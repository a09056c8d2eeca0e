/*
 * Abstract binding base for the remote-charge QR code screen. Its single constructor receives the
 * layout's views in a fixed order, forwards the component, root and local field count to
 * ViewDataBinding, and stores eight of the views as public final fields for screen code to use.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXProgressBar;

/**
 * Binding for the remote-charge QR code screen (txe_activity_enroll_charge_remote: QR code,
 * reload, student name, share). The constructor takes every view the layout passes in but
 * keeps only eight as fields; flContainer, progressBar and rlStatus are accepted and dropped.
 */
public abstract class TxeActivityEnrollChargeRemoteBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout layoutPopular;
    @NonNull
    public final LinearLayout llRemoteChargeShare;
    @NonNull
    public final LinearLayout llLoading;
    @NonNull
    public final RelativeLayout qrCodeShareLayout;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvReset;
    /**
     * layoutCover is a plain View, so it exposes only View methods without a cast.
     */
    @NonNull
    public final View layoutCover;

    /**
     * Argument order follows the layout's view order, not the field order, so callers must pass
     * views positionally in this exact sequence.
     */
    public TxeActivityEnrollChargeRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flContainer, ImageView icon, View layoutCover, LinearLayout llLoading
            , LinearLayout llRemoteChargeShare, LinearLayout layoutPopular, TXProgressBar progressBar
            , RelativeLayout qrCodeShareLayout, RelativeLayout rlStatus, TextView tvConfirm
            , TextView tvReset) {
        // A component that is not a DataBindingComponent throws ClassCastException at this cast,
        // while null passes through.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // Fields are assigned in a different order from the parameters, which is harmless since
        // each is set by name; for example, layoutCover takes the third view argument. Nothing is
        // null-checked.
        this.icon = icon;
        this.layoutPopular = layoutPopular;
        this.llRemoteChargeShare = llRemoteChargeShare;
        this.llLoading = llLoading;
        this.qrCodeShareLayout = qrCodeShareLayout;
        this.tvConfirm = tvConfirm;
        this.tvReset = tvReset;
        this.layoutCover = layoutCover;
    }
}
