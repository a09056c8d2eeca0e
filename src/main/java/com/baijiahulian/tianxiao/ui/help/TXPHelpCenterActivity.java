package com.baijiahulian.tianxiao.ui.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.HelpCenterListFragment;

/**
 * Help centre: the root list of help topics (HelpCenterListFragment), optionally opened at the
 * section of one role (1 principal, 2 market, 3 teacher, 4 finance; -1 none).
 */
public class TXPHelpCenterActivity extends BaseTitleActivity {

    public static final String INTENT_INIT_TYPE = "intent.init.type";

    public static void launch(CampusContext context) {
        start(context);
    }

    public static void start(CampusContext context) {
        start(context.getAndroidContext(), context.getCampusId(), context.getCampusName(), -1);
    }

    public static void start(Context context, long campusId, String campusName, int initType) {
        Intent intent = new Intent(context, TXPHelpCenterActivity.class);
        CampusUtils.putCampusExtras(intent, campusId, campusName);
        intent.putExtra(INTENT_INIT_TYPE, initType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txp_activity_help_center);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txp_person_help));
        setDefaultBackButton();
        if (savedInstanceState == null) {
            int initType = getIntent().getIntExtra(INTENT_INIT_TYPE, -1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, HelpCenterListFragment.newInstance(this, 0, initType))
                    .commitAllowingStateLoss();
        }
    }
}
