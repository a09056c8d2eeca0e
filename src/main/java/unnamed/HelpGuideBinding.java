/*
 * Abstract data-binding base for a guide layout with one button and four image views. A concrete
 * subclass locates the views and passes them to this constructor, which only stores them as final
 * fields, so callers can set listeners or images on them directly. The binding component arrives
 * as Object and is cast to DataBindingComponent for the superclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public abstract class HelpGuideBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNotSee;
    @NonNull
    public final ImageView ivFinance;
    @NonNull
    public final ImageView ivMarket;
    @NonNull
    public final ImageView ivPrincipal;
    @NonNull
    public final ImageView ivTeacher;

    public HelpGuideBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnNotSee
            , ImageView ivFinance
            , ImageView ivMarket
            , ImageView ivPrincipal
            , ImageView ivTeacher
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.btnNotSee = btnNotSee;
        this.ivFinance = ivFinance;
        this.ivMarket = ivMarket;
        this.ivPrincipal = ivPrincipal;
        this.ivTeacher = ivTeacher;
    }
}
