/*
 * Supplies the two pages of a lead detail screen to a pager. Page 0 is a TraceListFragment and
 * page 1 a StudentLeadInfoFragment, each created on the first getItem call and then kept in a
 * field so that later calls reuse it. The campus context, student id and read-only flag from the
 * constructor go into each fragment when it is created. setReadOnly and updateSearch pass later
 * changes only to fragments that already exist.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;

public class LeadDetailPagerAdapter extends FragmentPagerAdapter {


    public CampusContext host;
    public TraceListFragment historyFragment;
    public StudentLeadInfoFragment infoFragment;

    public long studentId;
    public boolean readOnly;

    public void release() {
        if (historyFragment != null) {
            historyFragment.refreshList();
        }
    }

    public LeadDetailPagerAdapter(FragmentManager fm, CampusContext host, long studentId, boolean readOnly) {
        super(fm);
        this.studentId = studentId;
        this.readOnly = readOnly;
        this.host = host;
    }

    public void setReadOnly(boolean readOnly) {
        // Only a real change is passed on, so repeated calls with the same value leave the
        // fragments untouched.
        if (this.readOnly != readOnly) {
            this.readOnly = readOnly;
            if (historyFragment != null) {
                historyFragment.setSearchEnabled(readOnly);
            }
            if (infoFragment != null) {
                infoFragment.setEditEnabled(this.readOnly);
            }
        }
    }

    public void updateSearch(String reqKey, String content) {
        if (historyFragment != null) {
            historyFragment.applyFilter(reqKey, content);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // 0 咨询历史, 1 基本信息
        if (position == 0) { // 咨询历史
            if (historyFragment == null) {
                historyFragment = TraceListFragment.newInstance(host, studentId, TXCrmModelConst.StudentType.CONSULT, readOnly);
            }
            return historyFragment;
        } else if (position == 1) { // 基本信息
            if (null == infoFragment) {
                infoFragment = StudentLeadInfoFragment.newInstance(host, studentId, readOnly);
            }
            return infoFragment;
        }

        // Positions other than 0 and 1 give null; getCount limits the pager to those two.
        return null;
    }

    /**
     * 该函数用来提供每个页面的标题
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // 0 咨询历史, 1 基本信息
        if (position == 0) { // 咨询历史
            return AppContextHolder.getInstance().getString(R.string.consult_info_im_history);
        } else if (position == 1) { // 基本信息
            return AppContextHolder.getInstance().getString(R.string.consult_info_info_detail);
        }
        return "";
    }

    /**
     * 返回页卡的数量
     */
    @Override
    public int getCount() {
        return 2;
    }
}
