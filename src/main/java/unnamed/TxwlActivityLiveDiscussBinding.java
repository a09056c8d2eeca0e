/*
 * Abstract binding holder that keeps typed references to an edit text and two text views. The
 * constructor casts the binding component to DataBindingComponent and forwards it, the root and
 * the field count to ViewDataBinding before storing the three views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

/**
 * Only the edit text and the two text views are kept; the list and row layout passed to the
 * constructor are dropped.
 */
public abstract class TxwlActivityLiveDiscussBinding extends ViewDataBinding
{

    /**
     * In the Impl this comes from slot 4, the view with id et_input.
     */
    @NonNull
    public final TXWLEditText editText;

    @NonNull
    public final TextView tvBack;

    /**
     * In the Impl this comes from slot 3, the view with id tv_send_text.
     */
    @NonNull
    public final TextView secondaryText;

    /**
     * The parameter order matches the Impl's casts: the edit text, the list, the row layout,
     * tvBack and then secondaryText.
     */
    public TxwlActivityLiveDiscussBinding(Object bindingComponent, View view, int localFieldCount, TXWLEditText editText, TXListView listView, RelativeLayout llView, TextView tvBack, TextView secondaryText)
    {
        super((DataBindingComponent) bindingComponent, view, localFieldCount);
        this.editText = editText;
        this.tvBack = tvBack;
        this.secondaryText = secondaryText;
    }
}
