/*
 * Hosts four section fragments of the comment home screen and shares one loading dialog among
 * them. On a fresh creation each fragment is added once under a fixed tag, and the right title
 * button opens the comment records. Each section raises its flag with a `show*Tab` call and lowers
 * it with a `hide*Tab` call. The dialog appears when the first flag rises and is dismissed only
 * when the last one falls. Index 4, the record flag, has no fragment in this activity.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.TXECommentRecordActivity;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassStatusFragment;
import unnamed.CommentHomeStaticsFragment;
import unnamed.CommentTendencyFragment;
import unnamed.LoadingDialogs;
import unnamed.ClassWaitCommentFragment;

/**
 * 点评系统入口，包括学生情感走势图，班级情感状况，学生点评统计，未点评学生列表，点评记录入口
 */
public class TXECommentHomeActivity extends BaseTitleActivity {
    /**
     * Set only when the fragment is created here. They stay null when the activity is recreated
     * from saved state.
     */
    public CommentHomeStaticsFragment staticsFragment;
    public CommentTendencyFragment tendencyFragment;
    public ClassStatusFragment statusFragment;
    public ClassWaitCommentFragment withoutCommentFragment;

    // one flag per section; the loading dialog stays up while any flag is set
    public boolean[] tabShown = new boolean[5];

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXECommentHomeActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_comment_home);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txe_comment_main));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.txe_comment_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXECommentRecordActivity.start(TXECommentHomeActivity.this);
            }
        });
        // On recreation the fragment manager brings the fragments back, so they are added only on
        // a fresh start. The tag checks also stop a second copy from being added.
        if (savedInstanceState == null) {
            if (getSupportFragmentManager().findFragmentByTag("TXECommentHomeStaticsFragment") == null) {
                staticsFragment = CommentHomeStaticsFragment.newInstance(this);
                // `commitAllowingStateLoss` lets the transaction go through even if the activity
                // state has already been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_statics, staticsFragment, "TXECommentHomeStaticsFragment")
                        .commitAllowingStateLoss();
            }

            if (getSupportFragmentManager().findFragmentByTag("TXECommentHomeTendencyFragment") == null) {
                tendencyFragment = CommentTendencyFragment.newInstance(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_tendency, tendencyFragment, "TXECommentHomeTendencyFragment")
                        .commitAllowingStateLoss();
            }

            if (getSupportFragmentManager().findFragmentByTag("TXECommentHomeStatusFragment") == null) {
                statusFragment = ClassStatusFragment.newInstance(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_class_status, statusFragment, "TXECommentHomeStatusFragment")
                        .commitAllowingStateLoss();
            }

            if (getSupportFragmentManager().findFragmentByTag("TXECommentHomeWithoutCommentFragment") == null) {
                withoutCommentFragment = ClassWaitCommentFragment.newInstance(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_without_comment, withoutCommentFragment, "TXECommentHomeWithoutCommentFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * True while at least one section still counts as loading.
     */
    public final boolean anyTabShown() {
        for (int i = 0; i < tabShown.length; i++) {
            if (tabShown[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The exact opposite of `anyTabShown`. It is used on the hide path to decide when to dismiss.
     */
    public final boolean noTabShown() {
        for (int i = 0; i < tabShown.length; i++) {
            if (tabShown[i]) {
                return false;
            }
        }
        return true;
    }

    public void showLoading() {
        LoadingDialogs.show(this);
    }

    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    /**
     * Indexes are 0 statics, 1 tendency, 2 status, 3 without comment and 4 record. An index of 5
     * or more is ignored, and a negative one would throw.
     */
    public final void setTabShown(int tabId, boolean shown) {
        if (tabId >= tabShown.length) {
            return;
        }
        tabShown[tabId] = shown;
    }

    /**
     * The check comes before the flag is set, so the dialog shows only when moving from no flags
     * to one. For example, if statics and then tendency show, only the first call opens it.
     */
    public void showRecordTab() {
        if (!anyTabShown()) {
            showLoading();
        }
        setTabShown(4, true);
    }

    public void showStaticsTab() {
        if (!anyTabShown()) {
            showLoading();
        }
        setTabShown(0, true);
    }

    public void showTendencyTab() {
        if (!anyTabShown()) {
            showLoading();
        }
        setTabShown(1, true);
    }

    public void showStatusTab() {
        if (!anyTabShown()) {
            showLoading();
        }
        setTabShown(2, true);
    }

    public void showWithoutCommentTab() {
        if (!anyTabShown()) {
            showLoading();
        }
        setTabShown(3, true);
    }

    /**
     * The flag is cleared before the check. Continuing the example, hiding statics leaves tendency
     * raised so the dialog stays, and hiding tendency then dismisses it.
     */
    public void hideRecordTab() {
        setTabShown(4, false);
        if (noTabShown()) {
            hideLoading();
        }
    }

    public void hideStaticsTab() {
        setTabShown(0, false);
        if (noTabShown()) {
            hideLoading();
        }
    }

    public void hideTendencyTab() {
        setTabShown(1, false);
        if (noTabShown()) {
            hideLoading();
        }
    }

    public void hideStatusTab() {
        setTabShown(2, false);
        if (noTabShown()) {
            hideLoading();
        }
    }

    public void hideWithoutCommentTab() {
        setTabShown(3, false);
        if (noTabShown()) {
            hideLoading();
        }
    }
}
