/*
 * Opens the editor for an existing homework. launch stores its id, type, current title and
 * content, plus the campus, in an Intent, and initPresenter reads them back into an
 * UpdateHomeworkPresenter bound to this activity.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework;

import android.content.Intent;

import unnamed.ClassZoomEditActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.UpdateHomeworkPresenter;

public class TXEClassZoomUpdateHomeworkActivity extends ClassZoomEditActivity {

    public static void launch(CampusContext campusContext, long homeworkId, int type, String title, String content) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomUpdateHomeworkActivity.class);
        intent.putExtra("intent.id", homeworkId);
        intent.putExtra("intent.type", type);
        intent.putExtra("intent.title", title);
        intent.putExtra("intent.content", content);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Missing extras fall back to 0 for id and type and to null for title and content, and the
        // presenter receives them unchecked.
        long homeworkId = getIntent().getLongExtra("intent.id", 0);
        int type = getIntent().getIntExtra("intent.type", 0);
        String title = getIntent().getStringExtra("intent.title");
        String content = getIntent().getStringExtra("intent.content");
        new UpdateHomeworkPresenter(this, homeworkId, type, title, content);
    }
}
