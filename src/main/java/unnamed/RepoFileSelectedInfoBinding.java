/*
 * Abstract data-binding class for a layout holding a TXRepoFileSelectedInfoView, which it exposes
 * as a final field set at construction.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedInfoView;

public abstract class RepoFileSelectedInfoBinding extends ViewDataBinding {
    @NonNull
    public final TXRepoFileSelectedInfoView selectedInfoView;

    /**
     * _bindingComponent is cast to DataBindingComponent before it reaches ViewDataBinding, so an
     * object of another type throws ClassCastException.
     */
    public RepoFileSelectedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout setSum, TXRepoFileSelectedInfoView selectedInfoView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.selectedInfoView = selectedInfoView;

    }
}
