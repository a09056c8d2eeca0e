/*
 * Data-binding base class holding the views of one checkable lesson row: a check box, its
 * container and three lesson text views, all passed in by the constructor and fixed from then on.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class CheckableItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView tvLessonFree;
    @NonNull
    public final TextView tvLessonName;
    @NonNull
    public final TextView tvLessonTime;

    public CheckableItemBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, RelativeLayout container, TextView tvLessonFree, TextView tvLessonName, TextView tvLessonTime) {
        // The binding component is cast to DataBindingComponent, so a non-null argument of any
        // other type fails with ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.tvLessonFree = tvLessonFree;
        this.tvLessonName = tvLessonName;
        this.tvLessonTime = tvLessonTime;
    }
}
