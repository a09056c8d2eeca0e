/*
 * Entry screen of the live room. start() opens it from any campus context and adds
 * FLAG_ACTIVITY_NEW_TASK when that context is not an Activity. onCreate wires the search button
 * and the create-lesson and room-setting views. On first creation it also puts a
 * MyLessonListFragment with creator_status 0 into txe_course_list_fl. The activity is itself the
 * click listener for both views and sends each to its screen by view id.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.create.TXWLLessonCreateActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.search.TXWLLessonListSearchActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.TXWLRoomSettingActivity;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxwlActivityRoomHomeBindingImpl;
import unnamed.DataBindingUtil;
import unnamed.MyLessonListFragment;

/**
 * Home of the live room (txwl_activity_room_home): the lessons of this room (all teachers',
 * creator status 0), search, the room's settings and a button to create a lesson.
 */
public class TXWLRoomHomeActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Made in isParamsValid together with the content view; onCreate reads the two clickable views
     * from it.
     */
    public TxwlActivityRoomHomeBindingImpl binding;

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWLRoomHomeActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        // Starting an activity from a non-Activity context needs NEW_TASK; an Activity context
        // keeps the new screen in its own task.
        if (!(campusContext.getAndroidContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_room_home);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_welive));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXWLLessonListSearchActivity.launch(TXWLRoomHomeActivity.this, 0);
            }
        });
        binding.tvCreateLesson.setOnClickListener(this);
        binding.tvRoomSetting.setOnClickListener(this);
        // Only on first creation: after a recreation the fragment manager restores the earlier
        // fragment, and replacing it again would throw away the restored one and its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("creator_status", 0);
            // commitAllowingStateLoss lets the commit go through even after state was saved, at
            // the cost of leaving this transaction out of that saved state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.txe_course_list_fl, MyLessonListFragment.newInstance(args, this))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Views other than these two are ignored.
        if (v.getId() == R.id.tv_create_lesson) {
            TXWLLessonCreateActivity.launch(this);
        } else if (v.getId() == R.id.tv_room_setting) {
            TXWLRoomSettingActivity.start(this);
        }
    }
}
