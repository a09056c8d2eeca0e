/*
 * Holds the four views of one lesson category row as final fields, filled once by the constructor.
 * The class declares no bound variables, so callers set the title, icon and line directly.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for a lesson category row (txwl_item_lesson_category): the category name, its check icon
 * and a divider line, in the root container.
 */
public abstract class TxwlItemLessonCategoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View txCategoryLine;

    public TxwlItemLessonCategoryBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView iconImage, RelativeLayout container, TextView titleText, View txCategoryLine) {
        // The component argument is cast before the super call; anything other than null or a
        // DataBindingComponent fails with ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.txCategoryLine = txCategoryLine;
    }
}
