/*
 * Holds the four views of a search result row for callers to fill in. Nothing here binds data or
 * tracks dirty state; that is left to ViewDataBinding and any subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

/**
 * Binding of a message search result row (txi_cell_message_search_more), holding an avatar, a
 * name, a subtitle and a time view. The constructor only stores the views it is given.
 */
public abstract class TxiCellMessageSearchMoreBinding extends ViewDataBinding {
    /**
     * Java allows the final fields below to be assigned here even though they are declared after
     * the constructor, and each must be assigned exactly once.
     */
    public TxiCellMessageSearchMoreBinding(Object bindingComponent, View root, int localFieldCount,
                          TXAvatarView avatar, TextView tvContent, TextView tvDate, TextView tvTitle) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public final TXAvatarView avatar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTitle;
}
