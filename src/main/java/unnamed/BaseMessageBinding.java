package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Views of a message layout: two grids, an avatar, an icon, two rows, two panels and four labels.
 * All are final and marked non-null.
 */
public abstract class BaseMessageBinding extends ViewDataBinding {
    @NonNull
    public final TXGridView gridFirst;
    @NonNull
    public final TXGridView gridSecond;
    @NonNull
    public final TXRoundImageView avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout rowFirst;
    @NonNull
    public final LinearLayout rowSecond;
    @NonNull
    public final RelativeLayout panelFirst;
    @NonNull
    public final RelativeLayout panelSecond;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final TextView labelFourth;

    /**
     * Fields are assigned in argument order. Many arguments share a type, so swapping two of them
     * at a call site would compile but bind the wrong views.
     */
    public BaseMessageBinding(Object bindingComponent, View view, int localFieldCount, TXGridView gridFirst, TXGridView gridSecond, TXRoundImageView avatar, ImageView icon, LinearLayout rowFirst, LinearLayout rowSecond, RelativeLayout panelFirst, RelativeLayout panelSecond, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth) {
        super((DataBindingComponent) bindingComponent, view, localFieldCount);
        this.gridFirst = gridFirst;
        this.gridSecond = gridSecond;
        this.avatar = avatar;
        this.icon = icon;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
    }
}
