/*
 * Abstract binding for the image browser screen. It passes the component, root and field count on
 * to ViewDataBinding and keeps the pager and dot indicator as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.common.cropperv2.uikit.GFViewPager;
import com.baijiahulian.common.tools.viewsupport.SlideDotView;

/**
 * Data binding of the image browser screen (tx_activity_image_browser): the image pager and its
 * page dot indicator.
 */
public abstract class TxActivityImageBrowserBinding extends ViewDataBinding {
    @NonNull
    public final SlideDotView slideDotView;

    @NonNull
    public final GFViewPager viewPager;

    /**
     * Both views are set once here and are non-null.
     */
    public TxActivityImageBrowserBinding(Object obj, View view, int index, SlideDotView slideDotView,
            GFViewPager viewPager) {
        // A component that is not a DataBindingComponent fails this cast.
        super((DataBindingComponent) obj, view, index);
        this.slideDotView = slideDotView;
        this.viewPager = viewPager;
    }
}
