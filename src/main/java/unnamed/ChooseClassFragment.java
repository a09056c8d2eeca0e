/*
 * Shows pages of classes for a selection screen and reports selection to its host activity.
 * onRefresh resets pageNum to 1 and loads, and onLoadMore loads whatever pageNum currently holds.
 * loadData cancels any request in flight and asks the presenter for 20 classes of that page. The
 * callback then replaces the list for page 1 or appends for later pages, and on success moves
 * pageNum forward. Selection state lives in TXCChooseClassActivity; the fragment only queries it
 * and forwards changes. onDestroy cancels the request and drops the token.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseClassActivity;

import java.util.List;

public class ChooseClassFragment extends BaseTxListFragment<TXCClassModel> implements MultiSelectCallback<TXCClassModel>, ChooseClassCell.Listener {

    /**
     * The campus context travels in the arguments bundle so it can be recreated with the fragment.
     */
    public static ChooseClassFragment newInstance(CampusContext campusContext) {
        ChooseClassFragment fragment = new ChooseClassFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ClassRepository presenter;
    public Object loadToken;
    public RequestHandle request;
    /**
     * The next page to request. It starts at 1 and advances only after a successful load.
     */
    public int pageNum = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both the token and the presenter are created here, so loadData must not run before
        // onCreate.
        loadToken = new Object();
        presenter = PresenterFactory.getInstance(this).getFileManager();
    }

    @Override
    public CellHolder<TXCClassModel> onCreateCell(int type) {
        return new ChooseClassCell(this, this);
    }

    @Override
    public void onBindWechatClick(TXCClassModel class_) {
        if (class_ == null) return;
        // The dialog is opened on the host's fragment manager, so this needs an attached activity.
        BindWechatDialog.newInstance(getActivity().getSupportFragmentManager(), this, class_.name, class_.id);
    }

    @Override
    public boolean isItemSelected(TXCClassModel classModel) {
        if (classModel != null) {
            FragmentActivity activity = getActivity();
            // Returns false when the model is null or the host is not the choose-class activity.
            if (activity != null && activity instanceof TXCChooseClassActivity) {
                return ((TXCChooseClassActivity) activity).isItemSelected(classModel);
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending response from arriving after the fragment is gone.
        if (request != null) {
            request.cancel();
            request = null;
        }
        loadToken = null;
    }

    @Override
    public void onLoadMore(TXCClassModel lastItem) {
        // lastItem is not used; the page to load comes from pageNum.
        loadData();
    }

    public final void loadData() {
        // Cancelling first keeps only one load in flight, for example when a refresh starts while
        // a load-more is pending.
        if (request != null) {
            request.cancel();
        }
        // the page number is passed along as the token and comes back in the callback
        request = presenter.requestClassList(loadToken, null, null, null, null, pageNum, 20, new ServiceDataRequester.ListCallback<TXCClassModel>() {
            @Override
            public void onListResult(final RequestResult response, List<TXCClassModel> list, final Object token) {
                // Ignores responses that arrive when the fragment is no longer active.
                if (!isActive()) return;
                // The page comes from the token rather than the field. For example, if page 3
                // loads, pageNum becomes 4; if it fails, pageNum stays 3 and the next load-more
                // retries it.
                int page = (Integer) token;
                if (response.code == 0L) {
                    if (page == 1) {
                        mListView.setAllData(list);
                    } else {
                        mListView.appendData(list);
                    }
                    setPageNum(page + 1);
                } else if (page == 1) {
                    mListView.showRefreshError(getContext(), response.code, response.message);
                } else {
                    mListView.showLoadMoreError(getContext(), response.code, response.message);
                }
            }
        }, pageNum);
    }

    @Override
    public void onRefresh() {
        setPageNum(1);
        loadData();
    }

    public void clearData() {
        mListView.clearData();
    }

    public void selectClass(TXCClassModel classModels) {
        // Redraws that item so its cell picks up the current selection state from the host.
        mListView.refreshItem(classModels);
    }

    @Override
    public void onItemSelectChanged(View view, TXCClassModel classModel, boolean selected) {
        // Forwards the change only when the model is non-null and the host is the choose-class
        // activity.
        if (classModel != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof TXCChooseClassActivity) {
                ((TXCChooseClassActivity) activity).updateSelection(classModel, selected);
            }
        }
    }

    private void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

}
