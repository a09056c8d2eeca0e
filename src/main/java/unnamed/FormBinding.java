package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for a two-field form layout; it keeps only some of the views passed to its
 * constructor.
 */
public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;
    @NonNull
    public final ImageView firstClear;
    @NonNull
    public final ImageView secondClear;
    @NonNull
    public final ViewStubProxy includedLayout;
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    /**
     * The constructor takes every view in the layout, but the dividers, edit layouts, unit, assist
     * and sub-value texts and the bottom divider are not stored in fields.
     */
    public FormBinding(Object bindingComponent, View root, int localFieldCount
            , EditText firstEdit, EditText secondEdit
            , ImageView firstClear, ImageView secondClear
            , View firstEditDivider, View secondEditDivider
            , LinearLayout firstEditLayout, LinearLayout secondEditLayout
            , ViewStubProxy includedLayout
            , View divider
            , TextView titleText, TextView subtitleText
            , TextView valueText, TextView unitText
            , TextView hintText, TextView assistText
            , TextView subValueText, View bottomDivider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.firstClear = firstClear;
        this.secondClear = secondClear;
        this.includedLayout = includedLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
    }
}
