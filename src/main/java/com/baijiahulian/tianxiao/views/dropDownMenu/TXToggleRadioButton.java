/*
 * Overrides toggle, which a click on a compound button calls, so a second tap on the checked
 * button clears its RadioGroup instead of leaving it checked.
 */
package com.baijiahulian.tianxiao.views.dropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio button of a filter group that can be unchecked again: tapping the checked one clears
 * the group's choice.
 */
public class TXToggleRadioButton extends RadioButton {

    public TXToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        ViewParent parent = getParent();
        // Outside a RadioGroup, or when the button is unchecked, normal behaviour applies, and for
        // a radio button that only ever checks it. clearCheck unchecks the whole group and reports
        // -1 to the group's listener.
        if (isChecked() && parent instanceof RadioGroup) {
            ((RadioGroup) parent).clearCheck();
        } else {
            super.toggle();
        }
    }
}
