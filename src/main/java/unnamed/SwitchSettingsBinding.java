package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

/**
 * The view references are filled once in the constructor, by position from its parameter list.
 */
public abstract class SwitchSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout
            firstRow,
            secondRow,
            thirdRow;

    @NonNull
    public final TXFakeSwitchButton
            firstSwitch,
            secondSwitch;

    @NonNull
    public final TextView
            firstLabel,
            secondLabel,
            thirdLabel;

    public SwitchSettingsBinding(
            Object bindingComponent, View root, int localFieldCount,

            RelativeLayout firstRow,
            RelativeLayout secondRow,
            RelativeLayout extraRow,
            RelativeLayout thirdRow,

            TXFakeSwitchButton firstSwitch,
            TXFakeSwitchButton secondSwitch,

            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel
    ) {
        // The parameter list has four RelativeLayouts, but only three fields are kept, so the
        // argument order must match this signature exactly.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

}
