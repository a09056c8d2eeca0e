/*
 * Shows the details of one lucky-draw winner on a titled screen. The static start method packs a
 * TXMLuckDrawWinnerModel and the campus into the launch intent. onCreate reads the model back from
 * that intent, looks up each text view, then copies the model's fields into them. If the model is
 * missing, the screen keeps its layout defaults.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawWinnerModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

public class TXMLuckDrawWinnerDetailActivity extends BaseTitleActivity {

    public TextView idText, gradeText, descText, prizeTimeText;
    public TextView wxNameText, awardTimeText, nameText, mobileText, addressText;
    public TXMLuckDrawWinnerModel model;

    /**
     * The model goes under the same key that onCreate reads with getSerializableExtra, so the two
     * key strings must stay identical.
     */
    public static void start(CampusContext context, TXMLuckDrawWinnerModel model) {
        Intent intent = new Intent(context.getAndroidContext(), TXMLuckDrawWinnerDetailActivity.class);
        intent.putExtra("intent-in-luck-model", model);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here rather than in onCreate, and the method returns true whatever the
        // intent holds.
        setContentView(R.layout.txm_activity_luck_draw_winner_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_winner_detail_title));
        setDefaultBackButton();

        // A missing extra yields null here, and fillData then leaves every view untouched.
        model = (TXMLuckDrawWinnerModel) getIntent().getSerializableExtra("intent-in-luck-model");
        // bindViews must run before fillData, because fillData writes into the fields it assigns.
        bindViews();
        fillData();
    }

    public void bindViews() {
        this.idText = (TextView) findViewById(R.id.txm_activity_winner_detail_id_tv);
        this.gradeText = (TextView) findViewById(R.id.txm_activity_winner_detail_grade_tv);
        this.descText = (TextView) findViewById(R.id.txm_activity_winner_detail_desc_tv);
        this.prizeTimeText = (TextView) findViewById(R.id.txm_activity_winner_detail_prize_time_tv);
        this.wxNameText = (TextView) findViewById(R.id.txm_activity_winner_detail_weixin_tv);
        this.awardTimeText = (TextView) findViewById(R.id.txm_activity_winner_detail_award_time_tv);
        this.nameText = (TextView) findViewById(R.id.txm_activity_winner_detail_username_tv);
        this.mobileText = (TextView) findViewById(R.id.txm_activity_winner_detail_usermobile_tv);
        this.addressText = (TextView) findViewById(R.id.txm_activity_winner_detail_address_tv);
    }

    public void fillData() {
        if (model == null) return;
        // The id is shown after a fixed literal prefix, with no separator added.
        idText.setText("编号" + model.id);
        // The raw prizeGrade value is turned into display text through
        // TXMConstant.TXMPrizeGradeType.valueOf instead of being shown directly.
        gradeText.setText(TXMConstant.TXMPrizeGradeType.valueOf(model.prizeGrade));
        descText.setText(model.prizeName);
        // Both timestamps are rendered with their own formatDateTime, so the display format comes
        // from the time type, not from this screen.
        prizeTimeText.setText(model.prizeTime.formatDateTime());
        wxNameText.setText(model.wxName);
        awardTimeText.setText(model.awardTime.formatDateTime());
        nameText.setText(model.name);
        mobileText.setText(model.mobile);
        addressText.setText(model.address);
    }
}
