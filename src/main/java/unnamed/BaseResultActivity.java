/*
 * Sets its layout in initContentView, so BaseTitleActivity finds the title bar in that layout
 * afterwards, and hides the optional parts straight away. Each setter then fills one part and
 * makes it visible. The setters use resultBinding, which is only assigned during onCreate, so they
 * must be called after it.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Result screen of an enrolment step (enrolled, charged, recharged, lessons arranged): a result
 * line, an optional tip and up to two action buttons, each shown once it is set.
 */
public class BaseResultActivity extends BaseTitleActivity {

    public ActionTipsBinding resultBinding;

    @Override
    public boolean initContentView() {
        // Returning true makes BaseTitleActivity.onCreate skip isParamsValid.
        resultBinding = (ActionTipsBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_charge_success);
        resultBinding.tvTips.setVisibility(View.GONE);
        resultBinding.tvAction1.setVisibility(View.GONE);
        resultBinding.tvAction2.setVisibility(View.GONE);
        return true;
    }

    /**
     * Shows the back arrow in the title bar.
     */
    public void initResultLayout() {
        setDefaultBackButton();
    }

    public void setResultText(String text) {
        resultBinding.tvType.setText(text);
    }

    /**
     * Same as setResultText: the message replaces the result line.
     */
    public void setResultMessage(String text) {
        setResultText(text);
    }

    public void setResultTips(String tips) {
        resultBinding.tvTips.setText(tips);
        resultBinding.tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Calling this again replaces the text and the listener of the same button.
     */
    public void setPrimaryButton(String text, View.OnClickListener listener) {
        resultBinding.tvAction1.setText(text);
        resultBinding.tvAction1.setOnClickListener(listener);
        resultBinding.tvAction1.setVisibility(View.VISIBLE);
    }

    public void setSecondaryButton(String text, View.OnClickListener listener) {
        resultBinding.tvAction2.setText(text);
        resultBinding.tvAction2.setOnClickListener(listener);
        resultBinding.tvAction2.setVisibility(View.VISIBLE);
    }
}
