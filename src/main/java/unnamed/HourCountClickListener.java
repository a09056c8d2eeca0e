/*
 * Opens a number picker for the course hour count when the hour text of a RollInSignUpCell is
 * tapped. The picker starts at model.tempCount and is capped at 219000. It only appears when the
 * cell's context is an Activity, because its fragment manager comes from there. The chosen value
 * is applied by HourCountSelectListener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;

public class HourCountClickListener implements View.OnClickListener {
    /**
     * Package-private, as is cell, so that HourCountSelectListener can take both from this
     * listener.
     */
    final TXEEnrollCourseModelV2 model;
    final RollInSignUpCell cell;

    public HourCountClickListener(RollInSignUpCell rollInSignUpCell, TXEEnrollCourseModelV2 model) {
        this.cell = rollInSignUpCell;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        NumberPickerDialog picker =
                NumberPickerDialog.newInstance(cell.context.getString(R.string.txe_activity_enroll_sign_up_course_count_hour), model.tempCount);
        picker.setMaxValue(219000);
        // With any other kind of context the tap does nothing.
        if (cell.context instanceof Activity) {
            picker.show
                    (((Activity) cell.context).getFragmentManager(),
                            NumberPickerDialog.class.getSimpleName(),
                            (NumberPickerDialog dialog, int newValue) -> {
                                // Live-change callback: a value scrolled past the cap is set back
                                // to 219000.
                                if (newValue > 219000) {
                                    dialog.setValue(219000);
                                }
                            },
                            new HourCountSelectListener(this, picker)
                    );
        }
    }
}
