/*
 * Abstract data-binding base for a transaction row: a subclass finds the five TextViews and hands
 * them to the constructor, which stores them in final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the TransactionItemBinding binding: the views the layout binds, by id.
 */
public abstract class TransactionBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNameInfo;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;

    public TransactionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvMoney,
            TextView tvName,
            TextView tvNameInfo,
            TextView tvTime,
            TextView tvType) {
        // localFieldCount tells ViewDataBinding how many observable slots to track; the views are
        // fixed after this, so a binding always refers to the views it was built with.
        super(bindingComponent, root, localFieldCount);
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvNameInfo = tvNameInfo;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }
}
