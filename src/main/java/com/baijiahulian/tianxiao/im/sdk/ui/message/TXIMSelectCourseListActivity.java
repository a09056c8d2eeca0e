/*
 * Hosts a TXCourseListFragment and returns the tapped course to the caller as JSON. onCreate reads
 * the from-bottom flag, picks a close button or a back button for the title bar, sets the
 * fragment's item listener and then places the fragment in the container. A tap sets RESULT_OK
 * with the serialized course and closes the screen. launch and close pair slide-up and slide-down
 * animations when the screen is opened from the bottom.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;
import com.baijiahulian.tianxiao.ui.netschool.TXCourseListFragment;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ListItemClickListener;
import unnamed.JsonUtils;

public class TXIMSelectCourseListActivity extends BaseTitleActivity {

    private boolean fromBottom = false; //是否从底部弹出打开
    private TXCourseListFragment courseListFragment;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_select_course_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromBottom = getIntent().getBooleanExtra("INTENT_IN_BOOL_FROM_BOTTOM", false);
        //title
        setTitleText(getString(R.string.txi_message_course_list_title));
        if (fromBottom) {
            setRightText(R.string.tx_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        } else {
            setDefaultBackButton();
        }
        // The item listener is set on the fragment before the transaction is committed.
        courseListFragment = TXCourseListFragment.newInstance(this);
        courseListFragment.setItemClickListener(new ListItemClickListener<TXTypeCourseModel.Course>() {
            @Override
            public void onItemClick(TXTypeCourseModel.Course data, View view) {
                Intent intent = new Intent();
                // The whole Course object is serialized with JsonUtils so the caller can rebuild
                // it from the string extra.
                intent.putExtra("INTENT_OUT_STR_COURSE", JsonUtils.toJson(data));
                setResult(Activity.RESULT_OK, intent);
                close();
            }
        });
        //课程列表
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, courseListFragment);
        // commitAllowingStateLoss does not throw after the state is saved, but the transaction may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void close() {
        // Finishes first, then overrides the exit transition with a slide-down, but only for a
        // bottom launch.
        finish();
        if (fromBottom) {
            overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public static void launch(Activity activity, CampusContext campusContext,
                              int requestCode, boolean isFromBottom) {
        // Started for a result so the JSON course set in onItemClick reaches the caller under
        // requestCode.
        Intent intent = new Intent(activity, TXIMSelectCourseListActivity.class);
        intent.putExtra("INTENT_IN_BOOL_FROM_BOTTOM", isFromBottom);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
        if (isFromBottom) {
            activity.overridePendingTransition(R.anim.tx_in_bottom_to_up, 0);
        }
    }
}
