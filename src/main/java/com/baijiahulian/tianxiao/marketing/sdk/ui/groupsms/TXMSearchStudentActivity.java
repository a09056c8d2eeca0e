/*
 * Student search screen, started for a result and optionally with an initial keyword. When a
 * StudentCountEvent is delivered, its receiver is recorded on the shared GroupSmsManager with type
 * 1. The screen then returns RESULT_OK with no data and closes. The caller reads the selection
 * from the manager, not from the result.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.AbsSearchActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.GroupSmsManager;
import unnamed.SearchStudentFragment;
import unnamed.StudentCountEvent;

public class TXMSearchStudentActivity extends AbsSearchActivity {
    public static void start(Activity base, CampusContext context, int requestCode, String key) {
        Intent intent = new Intent(base, TXMSearchStudentActivity.class);
        // Stored under "intent.key" and read back by getInitialKeyword. It may be null.
        intent.putExtra("intent.key", key);
        CampusUtils.putCampusToIntent(intent, context);
        base.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getInitialKeyword() {
        return getIntent().getStringExtra("intent.key");
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudentCountEvent event) {
        // Passes type 1, while the class search passes 2 for its receivers.
        GroupSmsManager.getInstance(this).selectReceiver(event.receiver, 1);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Fragment createResultFragment() {
        return SearchStudentFragment.newInstance(this);
    }

    @Override
    public String getCacheKeyPrefix() {
        // Each search screen returns its own distinct prefix string.
        return "TXMSearchStudentActivity";
    }
}
