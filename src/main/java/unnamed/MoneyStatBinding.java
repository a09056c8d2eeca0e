package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

public abstract class MoneyStatBinding extends ViewDataBinding {
    @NonNull public final TXGridView gridView;
    @NonNull public final ImageView imageView;
    @NonNull public final LinearLayout leftLayout;
    @NonNull public final LinearLayout centerLayout;
    @NonNull public final LinearLayout rightLayout;
    @NonNull public final TXMoneyView incomeView;
    @NonNull public final TXMoneyView expenseView;
    @NonNull public final TextView titleLabel;
    @NonNull public final TextView amountLabel;
    @NonNull public final TextView countLabel;
    @NonNull public final TextView dateLabel;
    @NonNull public final TextView remarkLabel;
    @NonNull public final TextView statusLabel;
    @NonNull public final TextView timeLabel;
    @NonNull public final TextView typeLabel;
    @NonNull public final TextView noteLabel;
    @NonNull public final TextView totalLabel;
    @NonNull public final ViewStubProxy leftCard;
    @NonNull public final ViewStubProxy rightCard;

    public MoneyStatBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, TXGridView gridView, ImageView imageView, LinearLayout leftLayout, LinearLayout middleLayout, LinearLayout centerLayout, LinearLayout rightLayout, TXMoneyView incomeView, TXMoneyView expenseView, TextView titleLabel, TextView amountLabel, TextView countLabel, TextView dateLabel, TextView remarkLabel, TextView statusLabel, TextView timeLabel, TextView typeLabel, TextView noteLabel, TextView totalLabel, ViewStubProxy leftCard, ViewStubProxy rightCard) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
        this.titleLabel = titleLabel;
        this.amountLabel = amountLabel;
        this.countLabel = countLabel;
        this.dateLabel = dateLabel;
        this.remarkLabel = remarkLabel;
        this.statusLabel = statusLabel;
        this.timeLabel = timeLabel;
        this.typeLabel = typeLabel;
        this.noteLabel = noteLabel;
        this.totalLabel = totalLabel;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }
}
