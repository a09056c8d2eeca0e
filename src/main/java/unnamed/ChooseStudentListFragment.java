/*
 * Shows a filtered, paged list of students for picking, with the checked state held by the host
 * TXCChooseStudentActivity. initViews must run first, because it creates the request tag and the
 * presenter that loadData calls. reloadStudents resets the page field to 1, and onLoadMore asks
 * for whatever page the field holds. The callback then replaces or appends rows and advances the
 * field. onDestroy cancels the pending request and drops the tag.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.base.TXCBaseFilterStudentListFragment;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseStudentActivity;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

public class ChooseStudentListFragment extends TXCBaseFilterStudentListFragment<TXCStudentItemModel> implements MultiSelectCallback<TXCStudentItemModel> {

    public StudentApi presenter;
    public RequestHandle request;
    public Object requestTag;
    /**
     * On the first reload this is passed to loadData as true, and afterwards it stays false.
     */
    public boolean firstLoad = true;
    /**
     * Holds the next page to fetch. After a successful page 1 it becomes 2, so the next onLoadMore
     * appends page 2 and moves it to 3. A failed request leaves it unchanged, so a retry asks for
     * the same page.
     */
    public int page = 1;

    public static ChooseStudentListFragment newInstance(CampusContext campusContext) {
        ChooseStudentListFragment fragment = new ChooseStudentListFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        requestTag = new Object();
        presenter = PresenterFactory.getInstance(this).getRoomManager();
    }

    @Override
    public boolean hasClassFilter() {
        return false;
    }

    @Override
    public void reloadStudents() {
        page = 1;
        loadData(firstLoad);
        firstLoad = false;
    }

    @Override
    public CellHolder<TXCStudentItemModel> onCreateCell(int type) {
        // Passes this fragment as the cell's callback, so the row's check state is read and
        // changed through isItemSelected and onItemSelectChanged.
        return new StudentChoiceViewHolder(this, null);
    }

    @Override
    public void onLoadMore(TXCStudentItemModel itemModel) {
        loadData(false);
    }

    public void onStudentSelected(TXCStudentItemModel itemModel) {
        mListView.refreshItem(itemModel);
    }

    @Override
    public void onItemSelectChanged(View view, TXCStudentItemModel itemModel, boolean isChecked) {
        if (itemModel != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof TXCChooseStudentActivity) {
                ((TXCChooseStudentActivity) activity).updateSelection(itemModel, isChecked);
            }
        }
    }

    @Override
    public boolean isItemSelected(TXCStudentItemModel itemModel) {
        if (itemModel != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof TXCChooseStudentActivity) {
                return ((TXCChooseStudentActivity) activity).isItemSelected(itemModel);
            }
        }
        return false;
    }

    /**
     * Any previous request is cancelled first, so a reload cannot be followed by a late append
     * from an older page. The current page is passed both as the query page and as the final
     * argument.
     */
    public final void loadData(boolean isFirstPage) {
        if (request != null)
            request.cancel();
        request = presenter.fetchFilteredItems(requestTag, filterType, 1, selectedClassId, customFieldParams, customFieldValues, page, new ServiceDataRequester.PageCallback<TXCStudentItemModel>() {
            @Override
            public void onPageResult(RequestResult resp, TXPageModel pageModel, List<TXCStudentItemModel> data, Object tag) {
                // Drops results that arrive after the fragment is no longer active, so the list is
                // not touched after teardown.
                if (!isActive())
                    return;
                // the tag carries the page number the request was made for
                int page = (int) tag;
                if (resp.code == 0) {
                    if (page == 1)
                        mListView.setAllData(data);
                    else
                        mListView.appendData(data);
                    // The next page is derived from the page that was answered, not from the
                    // current field value.
                    setPage(ChooseStudentListFragment.this, page + 1);
                } else {
                    if (page == 1)
                        mListView.showRefreshError(getContext(), resp.code, resp.message);
                    else
                        mListView.showLoadMoreError(getContext(), resp.code, resp.message);
                }
            }
        }, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        // Cleared after the cancel, so any later loadData call before initViews would run with a
        // null tag.
        requestTag = null;
    }

    /**
     * Sets the page field and returns the same value, letting the anonymous callback update the
     * enclosing fragment.
     */
    public static int setPage(ChooseStudentListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public void refreshList2() {
        mListView.refresh();
    }
}
