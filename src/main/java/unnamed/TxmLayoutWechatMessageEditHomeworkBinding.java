/*
 * Abstract base for the homework edit layout binding. It receives the catalog editor and a set of
 * search bar views from its subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.tag.TXTagSetLayout;
import com.baijiahulian.tianxiao.views.text.TXEditText;

/**
 * Only catalogEdit is kept as a field; none of the other views passed to the constructor are
 * stored by this binding.
 */
public abstract class TxmLayoutWechatMessageEditHomeworkBinding extends ViewDataBinding {
    @NonNull
    public final TXEditText catalogEdit;

    /**
     * The parameter order is what a subclass must follow when it casts its bindings array. The
     * underscored names keep the component, root and count apart from the view arguments.
     */
    public TxmLayoutWechatMessageEditHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TXEditText catalogEdit, View splitLineTop, View splitLine, FrameLayout searchPanel,
                             TextView searchLabel, TextView searchBarTitle,
                             TextView clear, View splitLineLeft, ImageView searchDropdownIcon, TXTagSetLayout searchTags, TextView searchToast, TXEditText searchContent) {
        // Because the Object component is cast here, a component of the wrong type fails at
        // construction rather than later.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);

        this.catalogEdit = catalogEdit;
    }
}
