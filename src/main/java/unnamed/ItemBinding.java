/*
 * Abstract data-binding holder for a file list row. It passes the binding component, root and
 * local field count to ViewDataBinding, then stores the row's views as public final fields for
 * callers. These are the ellipsizing file-name text, type logo, rounded thumbnail, container and
 * content layout, plus a text label.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.ui.repo.TXEllipsizingTextView;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public abstract class ItemBinding extends ViewDataBinding {

    @NonNull
    public final TXEllipsizingTextView tvFileName;
    @NonNull
    public final ImageView ivTypeLogo;
    @NonNull
    public final TXRoundImageView ivThumbnail;
    @NonNull
    public final RelativeLayout container;
    /**
     * Filled from the constructor's last TextView argument, named badge there, rather than from a
     * parameter called label.
     */
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout contentLayout;

    public ItemBinding(Object bindingComponent, View root, int localFieldCount, TXDivider divider,
                       RelativeLayout container, ImageView ivTypeLogo, TXRoundImageView ivThumbnail,
                       LinearLayout header, ConstraintLayout contentLayout,
                       TXEllipsizingTextView tvFileName, TextView badge) {
        // The untyped bindingComponent is cast to DataBindingComponent, so an argument of another
        // type throws ClassCastException before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
        this.ivTypeLogo = ivTypeLogo;
        this.ivThumbnail = ivThumbnail;
        this.contentLayout = contentLayout;
        this.tvFileName = tvFileName;
        this.label = badge;
    }

}
