/*
 * Receiver search screen covering all receivers, started for a result, with its results shown by
 * GroupSmsSearchAllReceiversFragment. It makes no selection of its own. When a nested screen it
 * started returns OK, it returns RESULT_OK to its own caller and closes.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.AbsSearchActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.GroupSmsSearchAllReceiversFragment;

public class TXMSearchReceiverActivity extends AbsSearchActivity {
    public static void start(Activity base, CampusContext context, int requestCode) {
        Intent intent = new Intent(base, TXMSearchReceiverActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        base.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a nested search screen picked a receiver
        if (resultCode != RESULT_OK
                || (requestCode != 1001 && requestCode != 1002)) {
            return;
        }

        // Only OK results for request codes 1001 or 1002 reach this point. It passes on an OK
        // result with no data intent, and anything else leaves the screen open.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createResultFragment() {
        // The fragment is built with this activity.
        return GroupSmsSearchAllReceiversFragment.newInstance(this);
    }

    @Override
    public String getCacheKeyPrefix() {
        // Distinct from the prefixes used by the class and student search screens.
        return "TXMSearchReceiverActivity";
    }
}
