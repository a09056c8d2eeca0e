/*
 * Hosts any fragment named by its class in a titled screen. start packs the class name and
 * arguments into the intent. onCreate builds the fragment once and adds it to the container. The
 * back key is offered first to a TxBaseFragment. After recreation, the fragment manager's own copy
 * is looked up instead of building another.
 */
package com.baijiahulian.tianxiao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LogUtils;
import unnamed.TxBaseFragment;

/**
 * Screen that hosts one fragment (such as the web view), named by its class, with its arguments,
 * under the title bar. The back key goes to the fragment first.
 */
public class TXFragmentContainerActivity extends BaseTitleActivity {

    public static final String INTENT_FRAGMENT_CLASS = "intent.fragment.class";
    public static final String INTENT_FRAGMENT_ARGS = "intent.fragment.args";

    /**
     * The hosted fragment, kept so the back key can reach it.
     */
    public Fragment fragment;

    public static void start(CampusContext context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Context androidContext = context.getAndroidContext();
        Intent intent = new Intent(androidContext, TXFragmentContainerActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        // The class goes as its name and Fragment.instantiate rebuilds it, so the class needs a
        // public no-argument constructor.
        intent.putExtra(INTENT_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(INTENT_FRAGMENT_ARGS, args);
        if (!(androidContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        androidContext.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_fragment_container);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment itself; building one here would add a
            // second.
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return;
        }
        String className = getIntent().getStringExtra(INTENT_FRAGMENT_CLASS);
        try {
            // A bad name or a class that cannot be built ends the screen instead of showing it
            // empty.
            fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(INTENT_FRAGMENT_ARGS));
        } catch (Exception e) {
            LogUtils.logInfo("TXFragmentContainerActivity", "cannot create fragment " + className);
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof TxBaseFragment && ((TxBaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
