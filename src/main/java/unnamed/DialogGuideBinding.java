/*
 * Abstract binding for the guide dialog layout. It holds the icon, the container and the two text
 * views. The constructor also takes two spacer views but does not store them. Both inflate
 * overloads inflate R.layout.tx_fragment_dialog_guide through DataBindingUtil and cast the result
 * to this type.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijia.gaotuup.R;

public abstract class DialogGuideBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    public DialogGuideBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView icon, ImageView spacer, LinearLayout container, LinearLayout spacer2, TextView titleView,
                                 TextView subtitleView) {
        // bindingComponent arrives as Object and is cast here, so anything other than a
        // DataBindingComponent or null throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if the binding generated for this layout is this class or a
        // subclass of it.
        return (DialogGuideBinding) DataBindingUtil.inflate(inflater, R.layout.tx_fragment_dialog_guide, root, attachToRoot, (DataBindingComponent) bindingComponent);
    }

}
