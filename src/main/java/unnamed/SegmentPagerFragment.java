/*
 * Shows a lesson's blackboard as a two-page tab pager, with the image page first and the video
 * page second. newInstance stores the lesson id, record status and campus in the arguments.
 * onActivityCreated reads them back and fills the two page fields, and the pager takes its pages
 * and titles from those fields by position. refreshCurrentPage toggles the mode of whichever page
 * is showing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.welive.sdk.R;

public class SegmentPagerFragment extends ViewPagerTabFragment {
    public long lessonId;
    public int recordStatus;

    public BlackboardImageFragment imageFragment;
    public BlackboardVideoFragment videoFragment;

    public static SegmentPagerFragment newInstance(long lessonId, int recordStatus, CampusContext txContext) {
        Bundle args = new Bundle();
        args.putLong("intent.id", lessonId);
        args.putInt("intent.record.status", recordStatus);
        SegmentPagerFragment fragment = new SegmentPagerFragment();
        CampusUtils.putCampusToBundle(args, txContext);
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshCurrentPage() {
        // Index 0 means the image page and any other index the video page; a page that has not
        // been built yet is skipped.
        if (viewPager.getCurrentItem() == 0) {
            if (imageFragment == null) return;
            imageFragment.toggleMode();
        } else {
            if (videoFragment == null) return;
            videoFragment.toggleEditMode();
        }
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public Fragment createPageFragment(int position) {
        // Any position other than 0 falls to the video page, matching how the titles are mapped.
        switch (position) {
            case 0:
                return imageFragment;
            case 1:
            default:
                return videoFragment;
        }
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        switch (position) {
            case 0:
                return getString(R.string.txwl_image);
            case 1:
            default:
                return getString(R.string.txwl_video);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lessonId = args.getLong("intent.id");
            recordStatus = args.getInt("intent.record.status");
        }
        // After a restore, the pages at 0 and 1 are taken from the pager first, so that only
        // missing pages are built below rather than a second pair.
        if (savedInstanceState != null) {
            imageFragment = (BlackboardImageFragment) getPageFragment(0);
            videoFragment = (BlackboardVideoFragment) getPageFragment(1);
        }
        if (imageFragment == null) {
            imageFragment = BlackboardImageFragment.newInstance(lessonId, this);
        }
        if (videoFragment == null) {
            videoFragment = BlackboardVideoFragment.newInstance(lessonId, recordStatus, this);
        }
    }
}
