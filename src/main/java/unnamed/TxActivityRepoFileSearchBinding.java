/*
 * Abstract binding for the repository file search screen. It forwards its base arguments to
 * ViewDataBinding and stores only the selected-file info view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedInfoView;

/**
 * Binding that exposes only the info view; the two frame layouts are accepted but not kept.
 */
public abstract class TxActivityRepoFileSearchBinding extends ViewDataBinding {
    @NonNull
    public final TXRepoFileSelectedInfoView fileInfoView;

    /**
     * The binding component, root and local field count go unchanged to ViewDataBinding.
     */
    public TxActivityRepoFileSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flImg, FrameLayout flImg2, TXRepoFileSelectedInfoView fileInfoView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // flImg and flImg2 are used nowhere in this constructor, so callers cannot reach them
        // through this class.
        this.fileInfoView = fileInfoView;
    }
}
