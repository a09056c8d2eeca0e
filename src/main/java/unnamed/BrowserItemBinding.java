/*
 * Holds no variables of its own; a subclass supplies the two views and the local field count
 * through the constructor. The untyped component argument is cast to DataBindingComponent, so a
 * non-null object of another type throws ClassCastException.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.common.imagebrowser.photodraweeview.PhotoDraweeView;
import com.baijiahulian.tianxiao.views.TXProgressBar;

/**
 * Binding for a layout holding a zoomable image and a progress bar.
 */
public abstract class BrowserItemBinding extends ViewDataBinding {
	
	// variables
	@NonNull
	public final PhotoDraweeView photoView;

	@NonNull
	public final TXProgressBar loadingView;

	// methods
	public BrowserItemBinding(Object bindingComponent, View root, int localFieldCount
		, PhotoDraweeView photoView
		, TXProgressBar loadingView
		) {
		// Both view fields are final, set once here.
		super((DataBindingComponent) bindingComponent, root, localFieldCount);
		this.photoView = photoView;
		this.loadingView = loadingView;
	}
	
}
