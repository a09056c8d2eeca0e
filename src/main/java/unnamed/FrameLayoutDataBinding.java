/*
 * Abstract data-binding base for a layout with a FrameLayout and one more view. The constructor
 * casts the component to DataBindingComponent and passes it, the root view and the field count on
 * to ViewDataBinding, and it keeps neither extra view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameLayoutDataBinding extends ViewDataBinding {


    public FrameLayoutDataBinding(Object _bindingComponent, View _root, int _localFieldCount
    		,FrameLayout frameLayout
    		,View clockInPunchText) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);

    }


}
