/*
 * Class search screen, started for a result and optionally with an initial keyword. When a
 * GroupSmsReceiverHolder event is delivered, its receiver is recorded on the shared
 * GroupSmsManager with type 2. The screen then returns RESULT_OK with no data and closes. The
 * caller reads the selection from the manager.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.AbsSearchActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassSearchFragment;
import unnamed.GroupSmsManager;
import unnamed.GroupSmsReceiverHolder;

public class TXMSearchClassActivity extends AbsSearchActivity {
    public static void start(Activity base, CampusContext context, int requestCode, String key) {
        Intent intent = new Intent(base, TXMSearchClassActivity.class);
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
    public void onEventMainThread(GroupSmsReceiverHolder event) {
        // Passes type 2, while the student search passes 1 for its receivers.
        GroupSmsManager.getInstance(this).selectReceiver(event.receiver, 2);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Fragment createResultFragment() {
        return ClassSearchFragment.newInstance(this);
    }

    @Override
    public String getCacheKeyPrefix() {
        // Each search screen returns its own distinct prefix string.
        return "TXMSearchClassActivity";
    }
}
