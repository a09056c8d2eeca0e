/*
 * An abstract holder for five views of the transfer roll-in sign-up layout. Its constructor
 * forwards component, root and local field count to ViewDataBinding and keeps appBar, coordinator,
 * placeholder, titleView and subtitleView. The listView, toolbar and toolbarTitle arguments are
 * accepted but never stored or read, so passing null for them has no effect here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TxeActivityTransferRollInSignupBindingBase extends ViewDataBinding {
    @NonNull public final AppBarLayout appBar;
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final View placeholder;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;

    public TxeActivityTransferRollInSignupBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator, TXListView listView, Toolbar toolbar, View placeholder, TextView titleView, TextView subtitleView, TextView toolbarTitle) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.placeholder = placeholder;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
