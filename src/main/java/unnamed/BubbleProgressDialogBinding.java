/*
 * Data-binding holder for the bubble progress dialog layout. It exposes the container, progress
 * bar, back text and tip text views as final fields that the constructor sets once. Both static
 * helpers inflate tx_fragment_dialog_bubble_progress through DataBindingUtil, and inflateBubble
 * only adds the default component.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;

public abstract class BubbleProgressDialogBinding extends ViewDataBinding {
    
    @NonNull
    public final LinearLayout listContainer;
    
    @NonNull
    public final TXBubbleProgressBar progressBar;
    
    @NonNull
    public final TextView tvBack;
    
    @NonNull
    public final TextView tipText;
    
    public BubbleProgressDialogBinding(Object component, View root, int index, LinearLayout listContainer, TXBubbleProgressBar progressBar, TextView tvBack, TextView tipText) {
        // component is cast to DataBindingComponent here, so any non-null argument must be of that
        // type.
        super((DataBindingComponent) component, root, index);
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.tvBack = tvBack;
        this.tipText = tipText;
    }
    
    @NonNull
    public static BubbleProgressDialogBinding inflateBubble(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateBubbleWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static BubbleProgressDialogBinding inflateBubbleWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through unchanged, and the binding generated for the
        // layout is returned as this type.
        return DataBindingUtil.inflate(inflater, R.layout.tx_fragment_dialog_bubble_progress, root, attachToRoot, (DataBindingComponent) component);
    }
}
