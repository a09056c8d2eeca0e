/*
 * Lets the user pick message recipients from two tabs, students and course classes, and returns
 * the picks to the caller. The activity hosts ChoicePagerFragment, which builds each tab lazily
 * and hands it the preselected map from the launch intent. The pager reports tab changes back
 * through refreshSelection. setStudentCount and setCourseCount store counts in static fields
 * shared by every instance and redraw the label and select-all box. On confirm, the selections are
 * read from each tab's LessonCacheStore cache and sent back with a comma-joined name string.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ChoiceCourseListFragment;
import unnamed.LessonCacheStore;
import unnamed.StudentChoiceListFragment;
import unnamed.ViewPagerTabFragment;

public class TXEStudentChoiceActivity extends BaseTitleActivity {
    /**
     * Filled only from the launch intent by readIntentExtras; returnResult reads the selection
     * from the tab fragments instead.
     */
    public HashMap<Long, Map<String, Object>> courseMap = new HashMap<>();
    public HashMap<Long, Map<String, Object>> studentMap = new HashMap<>();
    public static final String TAG = TXEStudentChoiceActivity.class.getSimpleName();
    /**
     * Static, so the counts are shared by all instances and outlive this screen; readIntentExtras
     * overwrites them only when the matching extra is present.
     */
    public static int selectedStudentCount = 0;
    public static int selectedCourseCount = 0;
    public TextView selectedNumText;
    public CheckBox selectAllCheckBox;

    /**
     * Found again by TAG after recreation, otherwise created in onCreate; every selection method
     * reaches the current tab through it.
     */
    public ChoicePagerFragment pagerFragment;
    @Override
    public boolean isParamsValid() {
        this.setContentView(R.layout.tx_activity_messagesender_student_main);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackTitle(getString(R.string.txe_group_msg_receive_choice_title));

        // After recreation the FragmentManager restores the pager, so it is looked up by TAG
        // instead of being added a second time.
        if (savedInstanceState != null) {
            pagerFragment = (ChoicePagerFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        }
        if (pagerFragment == null) {
            pagerFragment = ChoicePagerFragment.newInstance(this);
            // setArguments replaces the campus bundle built in newInstance, so the pager then sees
            // the intent extras, including any preselected studentMap and courseMap.
            if (getIntent() != null && getIntent().getExtras() != null) {
                pagerFragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tx_activity_messagesender_student_main_fl, pagerFragment, TAG)
                    .commitAllowingStateLoss();
        }

        TextView confirmText = (TextView) findViewById(R.id.tx_activity_all_student_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                returnResult();
            }
        });

        selectAllCheckBox = (CheckBox) findViewById(R.id.tx_activity_all_course_student_cb);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box's new state is pushed to the current tab; refreshSelection later syncs
                // the box back from that tab's isLoaded.
                if(selectAllCheckBox.isChecked())
                {
                    setAllChecked(true);
                }else
                {
                    setAllChecked(false);
                }
            }
        });
        selectedNumText = (TextView) findViewById(R.id.tx_activity_all_course_student_tv_select_num);
        // Read before updateSelectedText so the label shows the counts passed in.
        readIntentExtras();
        updateSelectedText();


    }

    /**
     * 更新已选择文本标签
     */
    public final void updateSelectedText() {
        // Leaves the label unchanged when the current tab is of neither type, for example while
        // currentFragment is still null.
        if (pagerFragment.getCurrentFragment() instanceof ChoiceCourseListFragment) {
            selectedNumText.setText("已选"+selectedCourseCount+"班");
        } else if (pagerFragment.getCurrentFragment() instanceof StudentChoiceListFragment){
            selectedNumText.setText("已选"+selectedStudentCount+"人");
        }

    }

    /**
     * 设置已经选中的学生数
     */
    public void setStudentCount(int count)
    {
        // After storing the count, refreshSelection also syncs the select-all box with the current
        // tab, not just the label.
        selectedStudentCount = count;
        updateSelectedText();
        refreshSelection();

    }

    /**
     * 设置已选中的课程班数
     */
    public void setCourseCount(int count)
    {
        // Same as setStudentCount, for the course tab's count.
        selectedCourseCount = count;
        updateSelectedText();
        refreshSelection();

    }

    /**
     * 全选当前fragment的list
     */
    public final void setAllChecked(boolean isChecked)
    {
        ((LessonCacheStore)pagerFragment.getCurrentFragment()).setLoaded(isChecked);
    }

    /**
     * 确认选择
     */
    public final void returnResult()
    {
        // The maps are cast to HashMap so they go in as Serializable extras; a tab that was never
        // built yields null.
        Intent intent = new Intent();
        Map<Long, Map<String, Object>> sMap = getStudentMap();
        Map<Long, Map<String, Object>> cMap = getCourseMap();
        intent.putExtra("studentMap", (HashMap)sMap);
        intent.putExtra("courseMap", (HashMap)cMap);

        // Names come from the same maps, students first.
        String choiceNameResult = buildChoiceNames(sMap, cMap);
        intent.putExtra("choiceNameResult", choiceNameResult);
        this.setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 根据map拼接名称
     */
    public final String buildChoiceNames(Map<Long, Map<String, Object>> sMap, Map<Long, Map<String, Object>> cMap)
    {
        // Each name is followed by a comma, so the result ends with one: a student A and a class B
        // give "A,B,", and no selection gives an empty result. A null name becomes "null," through
        // string concatenation.
        String name = "";
        if (sMap!= null && sMap.size() > 0) {
            for (Map<String, Object> map:sMap.values()) {
                Object o = map.get("name");
                name+= ((String)o)+",";
            }
        }
        if (cMap!= null && cMap.size() > 0) {
            for (Map<String, Object> map:cMap.values()) {
                Object o = map.get("name");
                name+= ((String)o)+",";
            }
        }
        return name;
    }


    /**
     * 获取学生map
     */
    public Map<Long, Map<String, Object>> getStudentMap() {
        Map<Long, Map<String, Object>> studentSelected= null;
        // Index 0 is the student tab; this stays null until that page has been created.
        if (pagerFragment.fragments[0] != null) {
            studentSelected = ((LessonCacheStore)pagerFragment.fragments[0]).getLessonCache();
        }
        return studentSelected;
    }

    /**
     * 获取班级map
     */
    public Map<Long, Map<String, Object>> getCourseMap() {

        Map<Long, Map<String, Object>> courseSelected = null;
        // Index 1 is the course tab, likewise null until it is built.
        if (pagerFragment.fragments[1] != null) {
            courseSelected= ((LessonCacheStore)pagerFragment.fragments[1]).getLessonCache();
        }
        return courseSelected;
    }

    /**
     * 刷新已选中的个数
     */
    public final void refreshSelection()
    {
        Fragment currentFragment = pagerFragment.getCurrentFragment();
        // With no tab built yet there is nothing to show or sync.
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof ChoiceCourseListFragment) {
            selectedNumText.setText("已选"+selectedCourseCount+"班");
        }else if(currentFragment instanceof StudentChoiceListFragment)
        {
            selectedNumText.setText("已选"+selectedStudentCount+"人");
        }
        // The select-all box mirrors the current tab's isLoaded state, so switching tabs shows
        // that tab's state.
        if (((LessonCacheStore) currentFragment).isLoaded()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * 读取intent 中的额已选班级和学生
     */
    public final void readIntentExtras()
    {
        Intent intent = getIntent();
        if(intent == null)
        {
            return;
        }
        // The instanceof test also rejects null; each count is the number of preselected entries.
        Serializable students = intent.getSerializableExtra("studentMap");
        if (students != null && students instanceof HashMap) {
            studentMap = (HashMap)students;
            selectedStudentCount = studentMap.size();
        }
        Serializable courses = intent.getSerializableExtra("courseMap");
        if (courses != null && courses instanceof  HashMap) {
            courseMap = (HashMap)courses;
            selectedCourseCount = courseMap.size();
        }

    }

    public static class ChoicePagerFragment extends ViewPagerTabFragment {

        /**
         * TAB_SIZE is a compile-time constant, so it is already 2 here although it is declared
         * below.
         */
        public Fragment[] fragments = new Fragment[TAB_SIZE];
        private static final int TAB_SIZE = 2;
        public Fragment currentFragment = null;
        /**
         * Stores the campus in the arguments; the activity may replace them with the intent extras
         * right after.
         */
        public static ChoicePagerFragment newInstance(CampusContext campus) {
            Bundle args = new Bundle();
            ChoicePagerFragment fragment = new ChoicePagerFragment();
            CampusUtils.putCampusToBundle(args, campus);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public FragmentManager getChildManager() {
            return getChildFragmentManager();
        }

        @Override
        public Fragment createPageFragment(int i) {
            // Each page is built once and cached in fragments, receiving only its own preselected
            // map from the pager's arguments.
            Bundle args = getArguments();
            switch (i) {
                case 0:

                    if (fragments[0] == null) {
                        Bundle bundle = new Bundle();
                        if(args != null){
                            Object temp = args.get("studentMap");
                            if (temp != null && temp instanceof HashMap) {
                                bundle.putSerializable("studentMap",(HashMap)temp);
                            }
                        }
                        fragments[0] = StudentChoiceListFragment.newInstance(bundle, this);
                        // Only the student page sets currentFragment when built, making it the
                        // starting tab for the selection methods; the course page becomes current
                        // only through onPageSelected.
                        currentFragment = fragments[0];

                    }
                    return  fragments[0];

                case 1:

                    if (fragments[1] == null) {
                        Bundle bundle = new Bundle();
                        if(args != null){
                            Object temp = args.get("courseMap");
                            if (temp != null && temp instanceof HashMap) {
                                bundle.putSerializable("courseMap",(HashMap)temp);
                            }
                        }
                        fragments[1] = ChoiceCourseListFragment.newInstance(bundle, this);
                    }
                    return  fragments[1];
            }
            return null;

        }

        /**
         * 获取选中的fragment
         */
        public Fragment getCurrentFragment()
        {
            return currentFragment;
        }

        @Override
        public boolean canScroll() {
            return false;
        }

        @Override
        public int getPageCount() {
            return TAB_SIZE;
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            // Titles follow the page indices, 0 for students and 1 for classes; any other index
            // gets an empty title.
            switch (position) {
                case 0:
                    return getString(R.string.course_schedule_tab_student_list);
                case 1:
                    return getString(R.string.course_schedule_tab_course_list);
            }
            return "";
        }

        @Override
        public int getIndicatorWidth() {
            return DisplayUtils.getScreenWidthPixels(getActivity());
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

        }

        @Override
        public void onPageSelected(int i) {

            switch (i) {
                case 0:
                    // Changing currentFragment changes which tab the label, the select-all box and
                    // setAllChecked act on. refreshSelection then redraws them, and its cast
                    // requires the host to be TXEStudentChoiceActivity.
                    currentFragment = fragments[0];
                    break;
                case 1:
                    currentFragment = fragments[1];
                    break;
            }
            ((TXEStudentChoiceActivity)getActivity()).refreshSelection();
            Log.d(TAG, "onPageSelected i:" + i);
        }

    }
}
