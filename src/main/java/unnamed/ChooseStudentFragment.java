/*
 * Lists student statuses for a selection screen, fetching the whole list through a ClassService
 * presenter and leaving selection state to the hosting TXCChooseStudentActivity. initViews must
 * run before loadStudents, because it creates the request tag and the presenter that the load
 * uses. Checkbox changes and selected-state queries are passed to the activity only when it is of
 * that type.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseStudentActivity;

/**
 * 选择学员
 */

public class ChooseStudentFragment extends BaseTxListFragment<TXCStudentStatusModel> implements MultiSelectCallback<TXCStudentStatusModel> {

    /**
     * The tag sent with every request, and the handle of the latest request so it can be
     * cancelled.
     */
    public Object requestTag;
    public RequestHandle request;

    public ClassService presenter;

    public static ChooseStudentFragment newInstance(CampusContext campus) {
        ChooseStudentFragment fragment = new ChooseStudentFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_choose_group;
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public CellHolder<TXCStudentStatusModel> onCreateCell(int key) {
        return new StudentStatusCell(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        requestTag = new Object();
        presenter = PresenterFactory.getInstance(this).getMemberManager();
    }

    @Override
    public void onRefresh() {
        loadStudents();
    }

    /**
     * Does nothing; there are no further pages, because loadStudents replaces the whole list.
     */
    @Override
    public void onLoadMore(TXCStudentStatusModel itemModel) {
    }

    /*
        CellHolder中调用，判断item是否选中
     */
    @Override
    public boolean isItemSelected(TXCStudentStatusModel item) {
        // A null item, a missing activity or any other host type counts as not selected.
        if (item == null) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof TXCChooseStudentActivity) {
            return ((TXCChooseStudentActivity) activity).isItemSelected(item);
        } else {
            return false;
        }
    }

    /**
     * 加载所有学生
     */
    public final void loadStudents() {
        // Cancelling the previous request keeps an older response from overwriting a newer one
        // when refreshes overlap.
        if (request != null) {
            request.cancel();
        }
        request = presenter.getStudentStatusList(requestTag, 0, new ServiceDataRequester.ModelCallback<TXCStudentStatusListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCStudentStatusListModel model, Object retryObj) {
                // Results that arrive after the fragment is no longer active are dropped, so the
                // list view is not touched.
                if (!ChooseStudentFragment.this.isActive()) {
                    return;
                }
                // Code 0 replaces the list with model.list; any other code shows an error with the
                // response message.
                if (response.code == 0L) {
                    mListView.setAllData(model.list);
                } else {
                    mListView.showError(getContext(), response.code, response.message);
                }
            }
        }, null);
    }

    /**
     * StudentCell中的checkbox变化时更新选中状态
     */
    @Override
    public void onItemSelectChanged(View v, TXCStudentStatusModel item, boolean checked) {
        if (item == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof TXCChooseStudentActivity) {
            ((TXCChooseStudentActivity) activity).updateSelection(item, checked);
        }
    }

    /**
     * Redraws this item's cell, which asks isItemSelected again and so reflects the activity's
     * selection.
     */
    public void setSelected(TXCStudentStatusModel item) {
        mListView.updateItem(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending response from arriving after destroy.
        if (request != null) {
            request.cancel();
            request = null;
        }
        requestTag = null;
    }
}
