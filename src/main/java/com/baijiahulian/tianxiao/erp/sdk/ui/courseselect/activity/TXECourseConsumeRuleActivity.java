/*
 * Edits a course's consume rule with a set of switches and passes the result back by posting it on
 * the event bus when the screen is destroyed. The rule and course type arrive as serializable
 * intent extras; onCreate reads them, initViews wires the switches, and updateView sets them from
 * the rule's bit value. For one-on-one courses the main switch row is hidden and a different tips
 * text is shown. onDestroy rebuilds the rule value from the switches, so whatever they show when
 * the screen closes is what gets posted.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import unnamed.EventBus;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

public class TXECourseConsumeRuleActivity extends BaseTitleActivity {
    private LinearLayout switchLayout;
    private TXFakeSwitchButton switchButton;
    private TextView multiTipsView;
    private TextView oneVOneTipsView;
    private LinearLayout detailSettingLayout;
    private TXFakeSwitchButton absenceSwitch;
    private TXFakeSwitchButton missClassSwitch;
    private TXErpModelConst.CourseConsumeRule consumeRule;
    private TXErpModelConst.OrgCourseType courseType;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_course_consume_rule);
        return true;
    }

    /**
     * The extras are written under the same keys that onCreate reads back, along with the campus.
     */
    public static void launch(CampusContext campus, TXErpModelConst.CourseConsumeRule consumeRule, TXErpModelConst.OrgCourseType courseType) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECourseConsumeRuleActivity.class);
        intent.putExtra("consumeRule", consumeRule);
        intent.putExtra("courseType", courseType);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consumeRule = (TXErpModelConst.CourseConsumeRule) getIntent().getSerializableExtra("consumeRule");
        courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("courseType");
        setBackTitle(getString(R.string.txe_course_consume_rule_title));

        initViews();
        updateView();
    }

    @Override
    public void onDestroy() {
        // For example, main switch on, absence on and missed class off gives 2 | 1 | 0 = 3. With
        // the main switch off the value is 0, whatever the other switches show.
        int value = 0;
        // rule value is a bit set: 1 when enabled, 2 for absence, 4 for missed class
        if (switchButton.isOpen()) {
            value = (absenceSwitch.isOpen() ? 2 : 0)
                    | 1
                    | (missClassSwitch.isOpen() ? 4 : 0);
        }
        consumeRule = TXErpModelConst.CourseConsumeRule.valueOf(value);
        // Posted before super.onDestroy, under the key that listeners use to receive the rebuilt
        // rule.
        EventBus.getInstance().post("event_consume_rule", consumeRule);
        super.onDestroy();
    }

    private void updateView() {
        // One-on-one courses hide the main switch row and replace LESSON_START with IN_CLASS
        // before the switches are set from the rule.
        if (courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            switchLayout.setVisibility(View.GONE);
            multiTipsView.setVisibility(View.GONE);
            oneVOneTipsView.setVisibility(View.VISIBLE);
            if (consumeRule == TXErpModelConst.CourseConsumeRule.LESSON_START) {
                consumeRule = TXErpModelConst.CourseConsumeRule.IN_CLASS;
            }
        } else {
            switchLayout.setVisibility(View.VISIBLE);
            multiTipsView.setVisibility(View.VISIBLE);
            oneVOneTipsView.setVisibility(View.GONE);
        }

        // For example, a value of 5 has bits 1 and 4 set, so the main and missed-class switches
        // open and absence stays closed. A null rule or a value of 0 closes the main switch and
        // hides the detail settings.
        if (consumeRule != null && consumeRule.getValue() > 0) {
            switchButton.setOpen(true);
            multiTipsView.setText(R.string.txe_course_consume_rule_opened_tips);
            absenceSwitch.setOpen((consumeRule.getValue() & 2) > 0);
            missClassSwitch.setOpen((consumeRule.getValue() & 4) > 0);
            detailSettingLayout.setVisibility(View.VISIBLE);
        } else {
            switchButton.setOpen(false);
            multiTipsView.setText(R.string.txe_course_consume_rule_closed_tips);
            detailSettingLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        switchLayout = (LinearLayout) findViewById(R.id.txe_activity_course_consume_rule_switch_ll);
        switchButton = (TXFakeSwitchButton) findViewById(R.id.txe_activity_course_consume_rule_switch_btn);
        multiTipsView = (TextView) findViewById(R.id.txe_activity_course_consume_rule_multi_tips_tv);
        oneVOneTipsView = (TextView) findViewById(R.id.txe_activity_course_consume_rule_1v1_tips_tv);
        detailSettingLayout = (LinearLayout) findViewById(R.id.txe_activity_course_consume_rule_detail_setting_ll);
        absenceSwitch = (TXFakeSwitchButton) findViewById(R.id.txe_activity_course_consume_rule_enable_absence_class_switch_btn);
        missClassSwitch = (TXFakeSwitchButton) findViewById(R.id.txe_activity_course_consume_rule_enable_miss_class_switch_btn);

        // Turning the main switch on resets the other switches to absence off and missed class on,
        // dropping their earlier state. Turning it off only hides them, so onDestroy ignores their
        // state.
        switchButton.setOnChangeListener(new TXFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(TXFakeSwitchButton view, boolean checked) {
                if (checked) {
                    multiTipsView.setText(R.string.txe_course_consume_rule_opened_tips);
                    absenceSwitch.setOpen(false);
                    missClassSwitch.setOpen(true);
                    detailSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    multiTipsView.setText(R.string.txe_course_consume_rule_closed_tips);
                    detailSettingLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
