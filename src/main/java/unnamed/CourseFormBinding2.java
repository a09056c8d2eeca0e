package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

/**
 * Data binding base for the course form. Of the views passed in, the dividers, guidelines, header
 * layout and subtitle views are not stored as fields; only the fields below are kept.
 */
public abstract class CourseFormBinding2 extends ViewDataBinding {
    public CourseFormBinding2(Object bindingComponent, View root, int localFieldCount, View topDivider, View bottomDivider, View sexContainer, Button submitButton, RadioButton maleRadio, RadioButton femaleRadio, TXDivider line, TXDivider line1, TXEditText nameInput, TXEditText phoneInput, TXEditText emailInput, TXEditText addressInput, TXEditText remarkInput, TXEditText codeInput, Guideline topGuideline, Guideline bottomGuideline, Group detailGroup, Group extraGroup, ImageButton closeButton, LinearLayout headerLayout, LinearLayout contentLayout, TXSegmentedGroup segmentedGroup, TextView subtitleView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight, TextView subtitleThree, TextView subtitleTwo, TextView labelNine, TextView labelTen, TextView subtitleFive, TextView subtitleFour, TextView labelEleven, TextView subtitleSix) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.codeInput = codeInput;
        this.detailGroup = detailGroup;
        this.extraGroup = extraGroup;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.segmentedGroup = segmentedGroup;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
    }

    @NonNull
    public final Button submitButton;

    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final TXEditText nameInput;

    @NonNull
    public final TXEditText phoneInput;

    @NonNull
    public final TXEditText emailInput;

    @NonNull
    public final TXEditText addressInput;

    @NonNull
    public final TXEditText remarkInput;

    @NonNull
    public final TXEditText codeInput;

    @NonNull
    public final Group detailGroup;

    @NonNull
    public final Group extraGroup;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TXSegmentedGroup segmentedGroup;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

}
