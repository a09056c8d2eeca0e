/*
 * Holds a data-binding layout's progress bar and photo view as final non-null fields, set once by
 * the constructor. The constructor passes the binding component, root and local field count on to
 * ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.common.cropperv2.uikit.zoonview.PhotoView;
import com.baijiahulian.tianxiao.views.TXProgressBar;

public abstract class PhotoProgressBinding extends ViewDataBinding {
    @NonNull
    public final TXProgressBar progressBar;
    @NonNull
    public final PhotoView photoView;

    public PhotoProgressBinding(Object bindingComponent, View root, int localFieldCount,
                                TXProgressBar progressBar, PhotoView photoView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.photoView = photoView;
    }
}
