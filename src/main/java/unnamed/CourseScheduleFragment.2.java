package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

public class CourseScheduleFragment extends ViewPagerTabFragment {

    /**
     * Caches one page fragment per position. The length must match getPageCount, and positions
     * outside 0–1 throw.
     */
    public BaseFragment[] fragments = new BaseFragment[2];

    public CourseScheduleFragment() {
    }

    /**
     * The campus travels in the arguments so it is restored when the fragment is recreated.
     */
    public static CourseScheduleFragment newInstance(CampusContext context) {
        CourseScheduleFragment courseScheduleFragment = new CourseScheduleFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        courseScheduleFragment.setArguments(bundle);
        return courseScheduleFragment;
    }

    @Override
    public FragmentManager getChildManager() {
        return this.getChildFragmentManager();
    }

    @Override
    public Fragment createPageFragment(int position) {
        // Returns the cached page on repeat calls instead of building a new one.
        if (this.fragments[position] == null) {
            switch(position) {
                case 0:
                    this.fragments[0] = ClassScheduleFragment.newInstance(this);
                    break;
                case 1:
                    this.fragments[1] = CourseClassListFragment.newInstance(this);
            }
        }

        return this.fragments[position];
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        switch(position) {
            case 0:
                return this.getString(R.string.txe_course_schedule_course_category_class);
            case 1:
                return this.getString(R.string.txe_course_schedule_course_category_1v1);
            default:
                // Positions beyond the two pages get an empty title.
                return "";
        }
    }

    @Override
    public int getIndicatorWidth() {
        // The indicator spans the full screen width.
        return DisplayUtils.getScreenWidthPixels(this.getActivity());
    }

    @Override
    public boolean canScroll() {
        return true;
    }
}
