/*
 * Hosts three tab fragments, tagged work, message and me, in one container. The bottom bar
 * switches them through showTab, and currentTag keeps the shown tag across recreation. A URL on
 * the starting intent, or on one delivered later through onNewIntent, goes to ActionRouter.
 * setCurrentCampus pushes a new campus into the screen, its intent and every base fragment it
 * holds.
 */
package com.baijiahulian.tianxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.R;

import unnamed.ActionRouter;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConversationListFragment;
import unnamed.MainWorkFragment;
import unnamed.PersonMainFragment;
import unnamed.TxBaseFragment;

/**
 * Main screen: the work tab (campus, big entries, app grid), the message tab (the IM conversation
 * list) and the "Me" tab, switched by the bottom bar. A URL passed in (deep link or push) is routed once the screen is up.
 */
public class TXMainActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String INTENT_URL = "intent.url";
    public static final String INTENT_BGO_HOME_PAGE = "intent.bgo.home.page";
    /**
     * These tags are also the values saved under "tab" and read back in onCreate.
     */
    public static final String TAG_WORK = "tab.work";
    public static final String TAG_MESSAGE = "tab.message";
    public static final String TAG_ME = "tab.me";

    public View tabWork;
    public View tabMessage;
    public View tabMe;
    /**
     * Null until the first showTab in onCreate.
     */
    public String currentTag;

    public static void start(CampusContext context, String url, boolean isBgoHomePage) {
        Context androidContext = context.getAndroidContext();
        Intent intent = new Intent(androidContext, TXMainActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_BGO_HOME_PAGE, isBgoHomePage);
        if (!(androidContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Screens above an existing main screen are closed, rather than a second one being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        androidContext.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_main);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabWork = findViewById(R.id.tab_work);
        tabMessage = findViewById(R.id.tab_message);
        tabMe = findViewById(R.id.tab_me);
        tabWork.setOnClickListener(this);
        tabMessage.setOnClickListener(this);
        tabMe.setOnClickListener(this);
        // After recreation the fragment manager has already restored the tab fragments by tag, so
        // showTab shows the saved one instead of adding another; any other saved value, or none,
        // falls back to work.
        String saved = savedInstanceState != null ? savedInstanceState.getString("tab") : null;
        showTab(TAG_ME.equals(saved) || TAG_MESSAGE.equals(saved) ? saved : TAG_WORK);
        // Only on a first start, so a recreation does not route the same URL again.
        if (savedInstanceState == null) {
            openUrl(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent routes its URL without changing the tab.
        openUrl(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate under the same key.
        outState.putString("tab", currentTag);
        super.onSaveInstanceState(outState);
    }

    public final void openUrl(Intent intent) {
        String url = intent.getStringExtra(INTENT_URL);
        if (!TextUtils.isEmpty(url)) {
            ActionRouter.getInstance().handleUrl(this, url, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_work) {
            showTab(TAG_WORK);
        } else if (v.getId() == R.id.tab_message) {
            // Tapping the message tab again jumps to the next unread conversation.
            if (TAG_MESSAGE.equals(currentTag)) {
                ((ConversationListFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE)).scrollToNextUnread();
            } else {
                showTab(TAG_MESSAGE);
            }
        } else if (v.getId() == R.id.tab_me) {
            showTab(TAG_ME);
        }
    }

    /**
     * Each tab's fragment is created once and then only shown or hidden.
     */
    public final void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(tag);
        // Hides every other tab fragment already added; tabs never shown have no fragment yet.
        for (String other : new String[]{TAG_WORK, TAG_MESSAGE, TAG_ME}) {
            Fragment f = fm.findFragmentByTag(other);
            if (f != null && !other.equals(tag)) {
                ft.hide(f);
            }
        }
        // On a first visit the fragment is created and added under its tag; any tag other than
        // work or message yields the Me fragment.
        if (target == null) {
            target = TAG_WORK.equals(tag) ? MainWorkFragment.newInstance(this)
                    : TAG_MESSAGE.equals(tag) ? ConversationListFragment.newInstance(this) : PersonMainFragment.newInstance(this);
            ft.add(R.id.fl_content, target, tag);
        } else {
            ft.show(target);
        }
        // Runs the transaction at once, so the next findFragmentByTag sees the new fragment;
        // allowing state loss lets it run after the state is saved.
        ft.commitNowAllowingStateLoss();
        currentTag = tag;
        tabWork.setSelected(TAG_WORK.equals(tag));
        tabMessage.setSelected(TAG_MESSAGE.equals(tag));
        tabMe.setSelected(TAG_ME.equals(tag));
    }

    /**
     * After a campus switch the screen and both tabs work on the new campus.
     */
    public void setCurrentCampus(long campusId, String campusName) {
        setCampusInfo(campusId, campusName);
        // Also updates the intent's campus extras, so a recreated screen starts on the new campus.
        CampusUtils.putCampusExtras(getIntent(), campusId, campusName);
        // Every TxBaseFragment is updated, including the hidden tabs.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof TxBaseFragment) {
                ((TxBaseFragment) f).updateTxContext(campusId, campusName);
            }
        }
    }
}
