/*
 * Opens the editor for creating a homework in a class, which can be reached three ways. launch
 * sends only the class id and type, launchWithDetails adds a prefilled title and content, and
 * launchFromDraft sends only a saved draft model. Each launch method also stores the campus in the
 * Intent. Whatever the path, initPresenter reads every extra back and passes them all to one
 * ClassZoomHomeworkPresenter.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework;

import android.content.Intent;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;

import unnamed.ClassZoomEditActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassZoomHomeworkPresenter;

public class TXEClassZoomAddHomeworkActivity extends ClassZoomEditActivity {

    public static void launch(CampusContext campusContext, long classId, int type) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomAddHomeworkActivity.class);
        intent.putExtra("intent.id", classId);
        intent.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    public static void launchWithDetails(CampusContext campusContext, long classId, int type, String title, String content) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomAddHomeworkActivity.class);
        intent.putExtra("intent.id", classId);
        intent.putExtra("intent.type", type);
        intent.putExtra("intent.title", title);
        intent.putExtra("intent.content", content);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Only the draft goes in, so initPresenter sees class id 0, type 0, and null title and content
     * alongside it.
     */
    public static void launchFromDraft(CampusContext campusContext, TXEClassZoomDraftModel draft) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomAddHomeworkActivity.class);
        intent.putExtra("intent.data", draft);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void initPresenter() {
        long classId = getIntent().getLongExtra("intent.id", 0);
        int type = getIntent().getIntExtra("intent.type", 0);
        String title = getIntent().getStringExtra("intent.title");
        String content = getIntent().getStringExtra("intent.content");
        // This is null unless the activity came through launchFromDraft, and the cast relies on
        // the extra being a TXEClassZoomDraftModel.
        TXEClassZoomDraftModel draft = (TXEClassZoomDraftModel) getIntent().getSerializableExtra("intent.data");
        new ClassZoomHomeworkPresenter(this, classId, type, title, content, draft);
    }
}
