package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class WechatMessageTabFragment extends ViewPagerTabFragment {
    public Fragment mUnreadFragment;
    public Fragment mReadFragment;
    public int mUnreadCount = -1;
    public int mReadCount = -1;

    public static WechatMessageTabFragment newInstance(CampusContext context, long campusId) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", campusId);
        CampusUtils.putCampusToBundle(bundle, context);
        WechatMessageTabFragment fragment = new WechatMessageTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public android.support.v4.app.Fragment createPageFragment(int position) {
        if (position == 0) {
            return mUnreadFragment;
        } else {
            return mReadFragment;
        }
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        if (position == 0) {
            if (mUnreadCount == -1)
                return getString(R.string.txm_wechat_message_unread_placeholder);
            return getString(R.string.txm_wechat_message_unread_format, mUnreadCount);
        } else {
            if (mReadCount == -1)
                return getString(R.string.txm_wechat_message_read_placeholder);
            return getString(R.string.txm_wechat_message_read_format, mReadCount);
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long enterpriseId = 0;
        Bundle bundle = getArguments();
        if (bundle != null)
            enterpriseId = bundle.getLong("intent.id");
        mUnreadFragment = UnreadMessageFragment.newInstance(this, enterpriseId);
        mReadFragment = WechatMessageReceiverFragment.newInstance(this, enterpriseId);
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    public void setCounts(int unreadCount, int readCount) {
        mUnreadCount = unreadCount;
        mReadCount = readCount;
        // refresh the tab titles with the new counts
        adapter.notifyDataSetChanged();
    }
}
