/*
 * Shows a sectioned list of message receivers for one id, with a presenter doing the loading.
 * initViews creates the presenter from the id in the arguments, and list events call
 * presenter.loadData. The presenter reports back through the ReceiverView callbacks, which replace
 * or append list data or forward two counts to the parent tab fragment. Group-title rows and
 * section headers share view type 1; ordinary receivers use type 2.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;

import java.util.List;

public class WechatMessageReceiverFragment extends BaseTxListFragment<TXMStudentReceiverModel> implements ReceiverView {

    /**
     * Set only through setPresenter; onRefresh and onLoadMore dereference it, so that call must
     * come before any list load.
     */
    public ReceiverPresenter presenter;

    public static WechatMessageReceiverFragment newInstance(CampusContext context, long id) {
        Bundle bundle = new Bundle();
        // The key must match the one initViews reads back.
        bundle.putLong("intent.id", id);
        CampusUtils.putCampusToBundle(bundle, context);
        WechatMessageReceiverFragment fragment = new WechatMessageReceiverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txm_fragment_wechat_message_receiver_read;
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        long id = 0;
        // Missing arguments leave id at 0 instead of failing.
        if (bundle != null) id = bundle.getLong("intent.id");
        // The new presenter is not kept here; this fragment learns of it only through
        // setPresenter.
        new StudentReceiverPresenter(this, id, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Section headers are plain TextViews showing each model's initial; their type 1 matches
        // the group cells from onCreateCell.
        mListView.setSectionHeaderListener(new OnSectionHeaderListener<TXMStudentReceiverModel>() {
            public TextView headerView;

            @Override
            public void onSectionViewCreated(View sectionHeader) {
                headerView = (TextView) sectionHeader;
            }

            @Override
            public void bindSection(TXMStudentReceiverModel data) {
                headerView.setText(data.initial);
            }

            @Override
            public int getSectionViewType() {
                return 1;
            }
        });
    }

    @Override
    public CellHolder<TXMStudentReceiverModel> onCreateCell(int viewType) {
        if (viewType == 1) {
            return new StudentReceiverGroupCell();
        }
        return new StudentReceiverCell();
    }

    @Override
    public int getItemViewType(@Nullable TXMStudentReceiverModel data) {
        // A null model is treated as a group title, so it gets the group cell.
        if (data == null) {
            return 1;
        }
        if (data.isGroupTitle) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onRefresh() {
        presenter.loadData(1);
    }

    @Override
    public void onLoadMore(TXMStudentReceiverModel tile) {
        // The tile argument is not used; only the 2, against 1 in onRefresh, tells the presenter
        // which load this is.
        presenter.loadData(2);
    }

    @Override
    public void setPresenter(ReceiverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshFailed(long id, String name) {
        mListView.showRefreshError(getContext(), id, name);
    }

    @Override
    public void onRefreshSuccess(List<TXMStudentReceiverModel> modelList) {
        // Replaces the whole list, whereas onLoadMoreSuccess appends.
        mListView.setAllData(modelList);
    }

    @Override
    public void onLoadMoreFailed(long id, String name) {
        mListView.showLoadMoreError(getContext(), id, name);
    }

    @Override
    public void onCountsLoaded(int count1, int count2) {
        // A missing parent fragment drops the counts; a parent of another type throws
        // ClassCastException at this cast.
        WechatMessageTabFragment tabFragment = (WechatMessageTabFragment) getParentFragment();
        if (tabFragment == null) return;
        tabFragment.setCounts(count1, count2);
    }

    @Override
    public void onLoadMoreSuccess(List<TXMStudentReceiverModel> modelList) {
        mListView.appendData(modelList);
    }
}
