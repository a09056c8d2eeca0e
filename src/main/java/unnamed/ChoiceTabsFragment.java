/*
 * Builds a two-page tab pager for choosing students, with a group chooser on page 0 and a
 * student-list chooser on page 1. Both pages are created in onActivityCreated and get this
 * fragment, so they can report back. Selection events come in through onSelectionChanged and go to
 * one page by model type.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusModel;

/**
 * 用于学生选择的标签页
 */

public class ChoiceTabsFragment extends ViewPagerTabFragment {

    public ChooseStudentFragment groupFragment;
    public ChooseStudentListFragment studentFragment;

    /**
     * The campus context travels in the arguments bundle, so it survives fragment recreation.
     */
    public static ChoiceTabsFragment newInstance(CampusContext campusContext) {
        ChoiceTabsFragment fragment = new ChoiceTabsFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment createPageFragment(int position) {
        // With getPageCount fixed at 2, position 0 yields the group page and 1 the student page;
        // any other position would also yield the student page.
        return position != 0 ? studentFragment : groupFragment;
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        // Titles follow the same position order as createPageFragment.
        return position != 0 ? getString(R.string.txc_choice_tab_student) : getString(R.string.txc_choice_tab_group);
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshSelection and onSelectionChanged dereference these children, so they only work after
        // this point.
        groupFragment = ChooseStudentFragment.newInstance(this);
        studentFragment = ChooseStudentListFragment.newInstance(this);
    }

    public void refreshSelection() {
        // Only the student-list page is refreshed; the group page is left as is.
        studentFragment.refreshList2();
    }

    public void onSelectionChanged(Object model) {
        // A null model is ignored, as is any type other than the two below.
        if (model == null) {
            return;
        }
        if (model instanceof TXCStudentStatusModel) {
            groupFragment.setSelected((TXCStudentStatusModel) model);

        } else if (model instanceof TXCStudentItemModel) {
            studentFragment.onStudentSelected((TXCStudentItemModel) model);
        }
    }
}
