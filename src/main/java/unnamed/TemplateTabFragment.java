/*
 * Shows two pages in a view pager: a template list at position 0 and a party list at position 1.
 * Each page fragment is created on first request and cached in a field, so later calls return the
 * same instance. Page titles use the same position split. selectSecondPage moves the pager from
 * the first page to the second.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class TemplateTabFragment extends ViewPagerTabFragment {

    public BaseListFragment2 templateSquareFragment;
    public BaseListFragment2 myPartyFragment;

    public static TemplateTabFragment newInstance(CampusContext campusContext) {
        TemplateTabFragment fragment = new TemplateTabFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentManager getChildManager() {
        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than its host.
        return getChildFragmentManager();
    }

    @Override
    public int getPageCount() {
        // Every position other than 0 is treated as the second page in both switches below.
        return 2;
    }

    @Override
    public Fragment createPageFragment(int position) {
        switch (position) {
            case 0:
                if (templateSquareFragment == null) {
                    // Pages get this fragment as their argument, giving them a path back to it,
                    // for example to call selectSecondPage.
                    templateSquareFragment = TemplateSquareFragment.newInstance(this);
                }
                return templateSquareFragment;
            case 1:
            default:
                if (myPartyFragment == null) {
                    myPartyFragment =  PartyListFragment.newInstance(this);
                }
                return myPartyFragment;
        }
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        switch (position) {
            case 0:
                return getString(R.string.txm_template_square);
            case 1:
            default:
                return getString(R.string.txm_my_party);
        }
    }

    public void selectSecondPage() {
        // The page changes only from position 0, so a call made while the second page is shown
        // does nothing.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        }
    }

}
