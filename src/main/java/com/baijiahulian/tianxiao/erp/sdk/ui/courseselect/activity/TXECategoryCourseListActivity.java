/*
 * Shows the courses of one category in an embedded CourseListFragment and lets the user add more.
 * The add button opens the multi-select screen with request code 1001. The returned list comes
 * back through onActivityResult into addSelectedCourses, which sends the course ids to the account
 * service and, on success, refreshes the fragment, sets RESULT_OK and posts an event. Back presses
 * go to the fragment before the activity handles them.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.BackPressEvent;
import unnamed.BackPressHandler;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseListFragment;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.TimestampedTask;
import unnamed.ToastUtil;

public class TXECategoryCourseListActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * The same id scopes the fragment's list, the multi-select screen and the add request.
     */
    private long groupId;
    private CourseListFragment courseListFragment;
    private AccountService categoryService;
    private TextView addButton;

    public static void startForResult(Activity activity, long groupId, String groupName, boolean isAdmin, int requestCode, CampusContext campus) {
        Intent intent = new Intent(activity, TXECategoryCourseListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("has_auth", isAdmin);
        CampusUtils.putCampusToIntent(intent, campus);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_category_course_list);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 matches the request code used in onClick, so only results from the multi-select
        // screen are handled.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null && data.getExtras() != null) {
                @SuppressWarnings("unchecked")
                List<TXCourseListModel> courseList = (List<TXCourseListModel>) data.getSerializableExtra("intent.out.list.category");
                addSelectedCourses(courseList);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryService = CampusComponents.getInstance(this).getAccountService();
        addButton = (TextView) findViewById(R.id.txe_category_course_list_tv_add);
        addButton.setOnClickListener(this);
        Intent intent = getIntent();
        groupId = intent.getLongExtra("groupId", 0);
        String groupName = intent.getStringExtra("groupName");

        setBackTitle(groupName);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of adding a second copy.
        if (savedInstanceState != null) {
            courseListFragment = (CourseListFragment) getSupportFragmentManager().findFragmentById(R.id.txe_main_config_category_fl);
        }
        if (courseListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putBoolean("is_category_course_list", true);
            courseListFragment = CourseListFragment.newInstance(bundle, this);
            getSupportFragmentManager().beginTransaction().add(R.id.txe_main_config_category_fl, courseListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted on every back press, before the fragment gets to consume it.
        EventUtils.postEvent(new BackPressEvent());
        if (courseListFragment != null && courseListFragment.isAdded()) {
            if (courseListFragment instanceof BackPressHandler) {
                // A true return means the fragment handled the press and the activity stays open.
                if (((BackPressHandler) courseListFragment).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_category_course_list_tv_add) {
            TXEMultiSelectCourseActivity.start(this, groupId, 1001, this);
        }
    }

    public void addSelectedCourses(final List<TXCourseListModel> courseList) {
        // A null or empty selection sends no request and shows no dialog.
        if (courseList == null || courseList.size() == 0) {
            return;
        }

        // Only the ids are sent, kept in the order of the selection.
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < courseList.size(); i++) {
            idList.add(courseList.get(i).id);
        }

        LoadingDialogs.show(this, getString(R.string.txe_select_course_tips));
        categoryService.addCoursesToCategory(this, groupId, idList, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult resp, Object custom) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (resp.code == 0) {
                    ToastUtil.showShortText(TXECategoryCourseListActivity.this, getString(R.string.txe_select_course_success));

                    //进行添加完课程后刷新下面的list
                    if (courseListFragment != null && courseListFragment.isAdded()) {
                        // Refreshes only an attached fragment, so a response that arrives while it
                        // is detached skips the refresh.
                        courseListFragment.refreshList();
                    }
                    // The activity is not finished here; the OK result reaches the caller whenever
                    // the user leaves.
                    setResult(RESULT_OK);

                    EventUtils.postEvent(new TimestampedTask(groupId));
                } else {
                    resp.showError();
                }
            }
        }, null);
    }
}
