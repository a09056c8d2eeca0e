/*
 * Holds the cell's five views as final fields handed in by a subclass, plus the campus variable.
 * The subclass implements setCampus to write that variable into the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;

/**
 * Base of the campus cell binding (txa_cell_campus): the views the cell sets itself and the campus
 * variable; CampusCellBinding binds the logo and city from it.
 */
public abstract class CampusCellBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView selectView;
    @NonNull
    public final TextView campusNameText;
    @NonNull
    public final TextView currentSectionText;
    @NonNull
    public final TextView otherSectionText;
    @NonNull
    public final View divider;

    // variables
    public TXACampusModel campus;

    public CampusCellBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageView selectView, TextView campusNameText, TextView currentSectionText
            , TextView otherSectionText, View divider) {
        // The binding component arrives as Object and is cast here, so anything other than a
        // DataBindingComponent or null fails with ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.selectView = selectView;
        this.campusNameText = campusNameText;
        this.currentSectionText = currentSectionText;
        this.otherSectionText = otherSectionText;
        this.divider = divider;
    }

    /**
     * Marked nullable, so an implementation must cope with having no campus.
     */
    public abstract void setCampus(@Nullable TXACampusModel campus);
}
