/*
 * Abstract data-binding base that keeps final references to the rows, the two TXFakeSwitchButton
 * switches and the text views of a settings layout. A concrete binding passes the views it found
 * into this constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout
            rlEditAnswer,
            rlEditHomework,
            rlVisibleRule;

    @NonNull
    public final TXFakeSwitchButton
            sbParticipateRule,
            sbVisibleRule;

    @NonNull
    public final TextView
            tvDelete,
            tvEditHomework,
            tvParticipateRule;

    public SwitchSettingsBinding(
            Object bindingComponent, View root, int localFieldCount,

            RelativeLayout rlEditAnswer,
            RelativeLayout rlEditHomework,
            RelativeLayout extraRow,
            RelativeLayout rlVisibleRule,

            TXFakeSwitchButton sbParticipateRule,
            TXFakeSwitchButton sbVisibleRule,

            TextView tvDelete,
            TextView tvEditHomework,
            TextView tvParticipateRule
    ) {
        // bindingComponent is cast to DataBindingComponent, so any non-null object of another type
        // throws ClassCastException; null passes.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        // Each view is assigned once here and cannot change afterwards, since the fields are
        // final.
        this.rlEditAnswer = rlEditAnswer;
        this.rlEditHomework = rlEditHomework;
        this.rlVisibleRule = rlVisibleRule;
        this.sbParticipateRule = sbParticipateRule;
        this.sbVisibleRule = sbVisibleRule;
        this.tvDelete = tvDelete;
        this.tvEditHomework = tvEditHomework;
        this.tvParticipateRule = tvParticipateRule;
    }

}
