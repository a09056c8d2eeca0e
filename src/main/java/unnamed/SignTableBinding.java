package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.customs.SignTableSelectTimeView;
import com.baijiahulian.tianxiao.views.TXDivider;

public abstract class SignTableBinding extends ViewDataBinding {
    @NonNull public final TXDivider divider;
    @NonNull public final LinearLayout headerLayout;
    @NonNull public final SignTableSelectTimeView firstTimeView;
    @NonNull public final RelativeLayout firstRangeLayout;
    @NonNull public final SignTableSelectTimeView secondTimeView;
    @NonNull public final RelativeLayout secondRangeLayout;
    @NonNull public final SignTableSelectTimeView thirdTimeView;
    @NonNull public final TextView startLabel;
    @NonNull public final TextView endLabel;
    @NonNull public final TextView tipLabel;

    public SignTableBinding(Object bindingComponent, View root, int localFieldCount, TXDivider divider, LinearLayout headerLayout, SignTableSelectTimeView firstTimeView, RelativeLayout firstRangeLayout, SignTableSelectTimeView secondTimeView, RelativeLayout secondRangeLayout, SignTableSelectTimeView thirdTimeView, TextView startLabel, TextView endLabel, TextView tipLabel) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.firstTimeView = firstTimeView;
        this.firstRangeLayout = firstRangeLayout;
        this.secondTimeView = secondTimeView;
        this.secondRangeLayout = secondRangeLayout;
        this.thirdTimeView = thirdTimeView;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.tipLabel = tipLabel;
    }
}
