/*
 * Abstract binding holder that keeps typed references to the edit-introduction text view, the
 * enter-live text view and a divider view. A subclass passes the views it found in the inflated
 * layout, and the constructor casts the binding component to DataBindingComponent and forwards it,
 * the root and the field count to ViewDataBinding. No variables, setters or bind logic are
 * declared.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the live lesson introduction screen (txwl_activity_lesson_introduce: edit
 * introduction, enter live, container). Only three of its views are kept as fields.
 */
public abstract class TxwlActivityLessonIntroduceBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvEditIntroduce;

    @NonNull
    public final TextView tvIntoLive;

    @NonNull
    public final View dividerView;

    /**
     * content, emptyView, linearLayout and progressBar are accepted and ignored, and the divider
     * parameter is stored as dividerView.
     */
    public TxwlActivityLessonIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FrameLayout content, View emptyView, LinearLayout linearLayout, TextView tvEditIntroduce,
                                         TextView tvIntoLive, View progressBar, View divider) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.tvEditIntroduce = tvEditIntroduce;
        this.tvIntoLive = tvIntoLive;
        this.dividerView = divider;
    }
}
