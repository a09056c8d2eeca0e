/*
 * Tabbed fragment with two pages, a class schedule list and a teacher/room filter page, whose
 * child fragments are created on first request and then cached. The campus context travels in the
 * fragment arguments set by newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * 课程表（班课、1对1）
 */

public class CourseScheduleFragment extends ViewPagerTabFragment {

    /**
     * Cache of the two page fragments, indexed by tab position; createPageFragment fills a slot on
     * first use and returns the same instance afterwards.
     */
    public Fragment[] pages = new Fragment[2];

    public static CourseScheduleFragment newInstance(CampusContext context) {
        CourseScheduleFragment fragment = new CourseScheduleFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        if (position == 0) {
            return getString(R.string.txe_course_schedule_course_category_class);
        } else if (position == 1) {
            return getString(R.string.txe_course_schedule_course_category_1v1);
        }
        // Any position other than 0 or 1 gets an empty title.
        return "";
    }

    @Override
    public Fragment createPageFragment(int position) {
        if (pages[position] == null) {
            switch (position) {
                case 0:
                    pages[0] = CourseScheduleListFragment.newInstance(this);
                    break;
                case 1:
                    pages[1] = TeacherRoomFilterFragment.newInstance(this);
                    break;
                default:
                    break;
            }
        }
        // The position must be 0 or 1, matching the two slots in pages.
        return pages[position];
    }

    @Override
    public int getIndicatorWidth() {
        // The tab indicator spans the full screen width in pixels.
        return DisplayUtils.getScreenWidthPixels(getActivity());
    }

}
