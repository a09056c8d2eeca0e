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
public abstract class QrCodeImageBinding extends ViewDataBinding {
	
	// variables
	@NonNull
	public final PhotoDraweeView image;

	@NonNull
	public final TXProgressBar progressBar;

	// methods
	public QrCodeImageBinding(Object bindingComponent, View root, int localFieldCount
		, PhotoDraweeView image
		, TXProgressBar progressBar
		) {
		// Both view fields are final, set once here.
		super((DataBindingComponent) bindingComponent, root, localFieldCount);
		this.image = image;
		this.progressBar = progressBar;
	}
	
}
