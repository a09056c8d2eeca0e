/*
 * Abstract binding base that keeps the group SMS detail screen's container, its title bar stub and
 * four text views. The constructor takes a component object, a root, a local field count and seven
 * views. It casts the component to DataBindingComponent for ViewDataBinding, then stores six of
 * the views in final fields.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the group SMS detail screen (txm_activity_group_sms_detail).
 */
public abstract class TxmActivityGroupSmsDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    /**
     * The title bar is a ViewStubProxy, so its view exists only after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy titleBar;

    /**
     * titleText and subtitleText come before leftText and rightText in the argument list. All four
     * share the TextView type, so callers must keep that order or the wrong view lands in each
     * field.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * placeholder is accepted to match the layout but is not stored in any field.
     */
    public TxmActivityGroupSmsDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout container, ViewStubProxy titleBar,
                                TextView titleText, TextView subtitleText, TextView leftText,
                                TextView rightText, View placeholder) {
        // A null component passes the cast; any other object that is not a DataBindingComponent
        // throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
