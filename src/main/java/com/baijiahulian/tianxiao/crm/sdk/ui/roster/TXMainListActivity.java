/*
 * Opens the campus's student list. start puts only the campus into the Intent. onCreate sets the
 * title and back button, then adds one StudentListFragment under TAG6 into the container that
 * isParamsValid laid out.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.StudentListFragment;

/**
 * 学员列表: the campus's students with their filters (StudentListFragment).
 */
public class TXMainListActivity extends BaseTitleActivity {

    /** Log tag of the student list's filters (class cache). */
    public static final String TAG6 = TXMainListActivity.class.getSimpleName();

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXMainListActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_fragment_container);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txc_main_list_title));
        setDefaultBackButton();
        // A restored activity already holds the tagged fragment, so it is added only on first
        // creation. commitAllowingStateLoss does not throw if the state was already saved.
        if (getSupportFragmentManager().findFragmentByTag(TAG6) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.txc_fragment_container, StudentListFragment.newInstance(this), TAG6)
                    .commitAllowingStateLoss();
        }
    }
}
