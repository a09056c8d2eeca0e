/*
 * Opens the answer editor for one homework. launch packs the homework id, the current answer and
 * the campus into an Intent, and initPresenter reads them back and gives them to an
 * AnswerPresenter bound to this activity.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework;

import android.content.Intent;

import unnamed.AnswerPresenter;
import unnamed.ClassZoomEditActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

public class TXEClassZoomAddEditAnswerActivity extends ClassZoomEditActivity {

    public static void launch(CampusContext campusContext, long homeworkId, String answer) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomAddEditAnswerActivity.class);
        intent.putExtra("intent.id", homeworkId);
        intent.putExtra("intent.content", answer);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // A missing id reads as 0 and a missing answer as null.
        long homeworkId = getIntent().getLongExtra("intent.id", 0);
        String answer = getIntent().getStringExtra("intent.content");
        new AnswerPresenter(this, homeworkId, answer);
    }
}
