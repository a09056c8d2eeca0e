/*
 * Abstract binding base for a repository cell that keeps the root container, the ellipsizing title
 * and the subtitle as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.ui.repo.TXEllipsizingTextView;
import com.baijiahulian.tianxiao.views.TXDivider;

public abstract class TxCellRepoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TXEllipsizingTextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * The divider and image arguments are not kept as fields. Only root, title and subtitle are
     * exposed, and the first three arguments go to ViewDataBinding.
     */
    public TxCellRepoBinding(Object bindingComponent, View view, int localFieldCount, TXDivider divider, ImageView image, RelativeLayout root, TXEllipsizingTextView title, TextView subtitle) {
        // The inflated view goes to ViewDataBinding here, while the root field below comes from a
        // separate argument, so the two need not be the same object.
        super((DataBindingComponent) bindingComponent, view, localFieldCount);
        // The references are stored as passed, so a null argument would break the @NonNull promise
        // on the field.
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
}
