/*
 * Hosts the mini-party management screen. It sets the layout, back button and title, then adds a
 * TemplateTabFragment into fl_content under the tag "TXMMyPartyActivity". The fragment is added
 * only when none is found under that tag, and the field keeps whichever fragment is in use.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TemplateTabFragment;

/**
 * 小活动管理
 */
public class TXMMyPartyActivity extends BaseTitleActivity {

    /**
     * The campus goes into the intent and the launch uses the campus's Android context.
     */
    public static void start(CampusContext mock) {
        Intent intent = new Intent(mock.getAndroidContext(), TXMMyPartyActivity.class);
        CampusUtils.putCampusToIntent(intent, mock);
        mock.getAndroidContext().startActivity(intent);
    }

    public Fragment fragment;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_my_party);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_mini_party));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment is found here, so no duplicate is added.
        fragment = fragmentManager.findFragmentByTag("TXMMyPartyActivity");
        if (fragment == null) {
            fragment = TemplateTabFragment.newInstance(this);
            fragmentManager.beginTransaction().add(R.id.fl_content, fragment, "TXMMyPartyActivity").commitAllowingStateLoss();
        }
    }
}
