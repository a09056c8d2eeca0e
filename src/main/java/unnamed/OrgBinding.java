/*
 * Base binding for an organisation row. It holds the container and two section TextViews, which a
 * subclass constructor passes in, and the mOrg variable. setOrg is left to subclasses.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

public abstract class OrgBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvCurrentSection;
    @NonNull
    public final TextView tvOtherSection;
    // variables
    public TXAOrgModel mOrg;

    public OrgBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container, TextView tvCurrentSection
            , TextView tvOtherSection) {
        // The component is accepted as Object and cast here, so passing a non-null object of any
        // other type throws ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tvCurrentSection = tvCurrentSection;
        this.tvOtherSection = tvOtherSection;
    }

    public abstract void setOrg(@Nullable TXAOrgModel org);
}
