/*
 * Abstract holder for the gallery screen's title bar views and photo grid. The constructor maps
 * short layout-style parameter names onto descriptive field names.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Parent of TxnsActivityPhotoGalleryBindingImpl (photo gallery screen): its title bar buttons and the photo grid. The
 * left frame is passed but not kept.
 */
public abstract class TxnsActivityPhotoGalleryBinding extends ViewDataBinding {
    @NonNull
    public final GridView photoGrid;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is the contract for the subclass. tvCancel, tvDelete, tvEdit and tvTitle are
     * all TextViews, so a mixed-up call compiles yet gives each field the wrong view. gridView
     * becomes photoGrid and ivBack becomes backButton.
     */
    public TxnsActivityPhotoGalleryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout flLeft, GridView gridView, ImageView ivBack, TextView tvCancel,
            TextView tvDelete, TextView tvEdit, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.photoGrid = gridView;
        this.backButton = ivBack;
        this.cancelButton = tvCancel;
        this.deleteButton = tvDelete;
        this.editButton = tvEdit;
        this.titleText = tvTitle;
    }
}
