/*
 * Abstract data-binding holder that keeps final references to the views of one contact item
 * layout, all handed in through its constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

public abstract class ContactItemBinding2 extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TXThreeTextView infoView;

    public ContactItemBinding2(Object bindingComponent, View root, int localFieldCount,
                                 View divider,
                                 ConstraintLayout rootLayout,
                                 View bottomLine,
                                 TextView titleView,
                                 TextView nameView,
                                 TextView subtitleView,
                                 TXThreeTextView infoView) {
        // bindingComponent is cast to DataBindingComponent before it reaches ViewDataBinding, so a
        // non-null object of any other type throws ClassCastException here. root and
        // localFieldCount go straight to the superclass, and the views are then stored in their
        // fields.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.bottomLine = bottomLine;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
    }
}
