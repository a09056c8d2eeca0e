/*
 * Hosts two receiver-selection pages in a tabbed pager: index 0 is the student list and any other
 * index is the class list. Each page is created on first request and cached in a field, so later
 * calls return the same instance. Selecting a page reports its position to the host activity, and
 * refreshAdapters redraws the cached lists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMSelectReceiverActivity;

public class ReceiverPagerFragment extends ViewPagerTabFragment {

    /**
     * Stores the campus in the arguments bundle, which setArguments keeps across fragment
     * recreation.
     */
    public static ReceiverPagerFragment newInstance(CampusContext pocketContext) {
        ReceiverPagerFragment fragment = new ReceiverPagerFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, pocketContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BaseListFragment2 studentFragment;
    public BaseListFragment2 classFragment;


    @Override
    public Fragment createPageFragment(int index) {
        switch (index) {
            case 0:
                if (studentFragment == null) {
                    studentFragment = GroupSmsReceiverListFragment.newInstance(ReceiverPagerFragment.this);
                }
                return studentFragment;
            case 1:
            default:
                if (classFragment == null) {
                    classFragment = GroupSmsReceiverFragment.newInstance(ReceiverPagerFragment.this);
                }
                return classFragment;
        }
    }

    @Override
    public CharSequence getPageTitle2(int index) {
        switch (index) {
            case 0:
                return getResources().getString(R.string.txm_student);
            case 1:
            default:
                return getResources().getString(R.string.txm_class);
        }
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    /**
     * Casts the host to TXMSelectReceiverActivity, so selecting a page under any other activity
     * throws ClassCastException.
     */
    @Override
    public void onPageSelected(int position) {
        ((TXMSelectReceiverActivity) getActivity()).setMode(position);
    }

    /**
     * The student list is refreshed only when sendWay is 0, and the class list whenever it exists;
     * lists not yet created are skipped.
     */
    public void refreshAdapters(int sendWay) {
        if (sendWay == 0) {
            if (studentFragment != null) {
                studentFragment.adapter.notifyDataSetChanged();
            }
        }
        if (classFragment != null) {
            classFragment.adapter.notifyDataSetChanged();
        }
    }
}
