/*
 * Applies a number picked in the hour dialog to the course model, then refreshes the owning cell's
 * hour text and pay amounts.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;

public class HourCountSelectListener implements NumberPickerDialog.OnNumberSelectedListener {
    private final TXEEnrollCourseModelV2 model;
    private final RollInSignUpCell cell;
    private final NumberPickerDialog picker;

    public HourCountSelectListener(HourCountClickListener hourCountClickListener, NumberPickerDialog picker) {
        this.model = hourCountClickListener.model;
        this.cell = hourCountClickListener.cell;
        this.picker = picker;
    }

    @Override
    public void onNumberSelected(int numberSelected) {
        // A value above the cap is ignored and the dialog stays open, so the user has to pick
        // again.
        if (numberSelected > 219000) return;
        picker.dismiss();
        // Zero or a negative pick is not stored; it falls back to 5.
        if (numberSelected <= 0) {
            model.tempCount = 5;
        } else {
            model.tempCount = numberSelected;
        }
        cell.hourCountText.setText(CourseHourUtils.formatHoursText(cell.context, model.tempCount));
        // recalcPayPrice recomputes tempPayPrice from the new count and redraws the charge or
        // refund figures.
        cell.recalcPayPrice(model);
    }
}
