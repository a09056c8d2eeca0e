/*
 * Shows the blackboard for one lesson inside a SegmentPagerFragment placed in fl_content. launch
 * puts the lesson id, a record status and the campus into an intent and starts the activity for a
 * result; onCreate reads them back to build the fragment. The title bar's right text button calls
 * finishEditing, which asks the fragment to refresh its current page. updateEditButton only
 * changes that button's label, never its listener. The fragment is looked up by tag first, so a
 * recreated activity reuses the one the fragment manager restored instead of adding a second.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.blackboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.SegmentPagerFragment;

/**
 * desc: 黑板界面
 */
public class TXWLBlackboardActivity extends BaseTitleActivity {

    public SegmentPagerFragment blackboardFragment;
    public View.OnClickListener editClickListener;

    public static void launch(Activity activity, long lessonId, int status, int requestCode, CampusContext CampusContext) {
        // A non-positive id returns silently, so nothing starts and no result ever arrives for
        // requestCode.
        if (lessonId <= 0)
            return;
        Intent intent = new Intent(activity, TXWLBlackboardActivity.class);
        intent.putExtra("intent.id", lessonId);
        intent.putExtra("intent.record.status", status);
        CampusUtils.putCampusToIntent(intent, CampusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set as a side effect of the validity check, and the check always passes.
        setContentView(R.layout.txwl_activity_blackboard);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txwl_blackboard);

        editClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditing();
            }
        };
        setRightTextButton(getString(R.string.tx_edit), editClickListener);
        // A missing id reads as 0 and a missing status as 1; both are handed to the fragment
        // unchanged.
        final long lessonId = getIntent().getLongExtra("intent.id", 0);
        final int status = getIntent().getIntExtra("intent.record.status", 1);
        FragmentManager manager = getSupportFragmentManager();
        blackboardFragment = (SegmentPagerFragment) manager.findFragmentByTag("TXWLBlackboardActivity");
        if (blackboardFragment == null) {
            blackboardFragment = SegmentPagerFragment.newInstance(lessonId, status, this);
            manager.beginTransaction().add(R.id.fl_content, blackboardFragment, "TXWLBlackboardActivity").commitAllowingStateLoss();
        }
    }

    public final void finishEditing() {
        if (null != blackboardFragment) {
            blackboardFragment.refreshCurrentPage();
        }
    }

    public void updateEditButton(int status) {
        // Only 0 and 1 change the label, and any other status leaves the button as it was. Both
        // labels keep the same listener, so tapping either one refreshes the fragment's current
        // page.
        if (status == 0) {
            setRightTextButton(getString(R.string.tx_edit), editClickListener);
        } else if (status == 1) {
            setRightTextButton(getString(R.string.tx_complete), editClickListener);
        }
    }
}
