/*
 * Searches students by keyword and shows the results in a paged list. onSearch resets paging and
 * calls requestStudents, which asks the group-SMS API for the page held in pageIndex. The list's
 * load-more hook calls it again while hasMore is true. On success a response appends students and
 * advances pageIndex and hasMore. On failure the error goes to a lazily inflated error view when
 * the list is empty, and to a toast otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;

public class SearchStudentFragment extends BaseListFragment2 implements AbsSearchActivity.SearchListener{

    public String keyword;

    public TextView titleText;

    /**
     * Inflated only on the first error that finds the list empty. emptyNoteText stays null until
     * then, which marks the stub as not yet inflated.
     */
    public ViewStub errorViewStub;
    public TextView emptyNoteText;

    /**
     * The next page to request, starting at 1; each successful response sets it to the returned
     * page plus one.
     */
    public int pageIndex = 1;
    /**
     * False until onSearch runs, so load more before any search only stops the spinner.
     */
    public boolean hasMore;

    public GroupSmsApi presenter;

    public static SearchStudentFragment newInstance(CampusContext campusContext) {
        SearchStudentFragment fragment = new SearchStudentFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txm_fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = (TextView) view.findViewById(R.id.include_title);
        titleText.setText(getString(R.string.txm_student));
        errorViewStub = (ViewStub) view.findViewById(R.id.vb_error);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Text for the list's own empty state, separate from the error view.
        TextView emptyNote = (TextView) getView().findViewById(R.id.layout_listview_empty_note_tv);
        emptyNote.setText(R.string.txm_search_no_student);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // When there are no more pages, the load-more spinner is stopped instead of
                // sending a request.
                if (hasMore) {
                    requestStudents();
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }

    public final void requestStudents() {
        if (presenter == null) {
            // Fetched on the first request and reused after that.
            presenter = DataManager.getInstance(this).getGroupSmsApi();
        }

        presenter.queryReceiverPage(this, keyword, pageIndex, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {

            @Override
            public void onModelResult(RequestResult resp, TXMGroupSmsReceiverResultModel model, Object tag) {
                // Drops responses that arrive after the fragment is no longer active.
                if (!isActive()) {
                    return;
                }

                // The page this response answers, passed as the request tag below; this local
                // shadows the field.
                int pageIndex = (int) tag;
                if (resp.code == 0) {
                    // Hides the error view only if it has been inflated.
                    if (emptyNoteText != null) {
                        errorViewStub.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the list, and the title shows only when students were found.
                    if (pageIndex == 1) {
                        adapter.clearData();
                        if (model.studentList.size() > 0) {
                            titleText.setVisibility(View.VISIBLE);
                        } else {
                            titleText.setVisibility(View.GONE);
                        }
                    }
                    adapter.addAll(model.studentList.toArray());
                    // For example, a response for page 2 sets the next request to page 3.
                    SearchStudentFragment.this.pageIndex = model.pageInfo.currentPage + 1;
                    hasMore = model.pageInfo.hasMore;
                } else {
                    // A failed first page still empties the list.
                    if (pageIndex == 1) {
                        adapter.clearData();
                    }
                    // With nothing listed, the message fills the error view. If rows are still
                    // shown, it goes to a toast so they stay visible.
                    if (adapter.isEmpty()) {
                        if (emptyNoteText == null) {
                            View errorView = errorViewStub.inflate();
                            emptyNoteText = (TextView) errorView.findViewById(R.id.layout_listview_empty_note_tv);
                        } else {
                            errorViewStub.setVisibility(View.VISIBLE);
                        }
                        emptyNoteText.setText(resp.message);
                        titleText.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showShortText(getContext(), resp.message);
                    }
                }
            }
        }, this.pageIndex);
    }


    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(StudentSelectCell.class);
    }

    /***************SearchListener********************/

    @Override
    public void onSearch(String key) {
        // A new search restarts from page 1 and allows load more again. The soft keyboard is
        // hidden only while the fragment is attached to an activity.
        hasMore = true;
        pageIndex = 1;
        keyword = key;
        requestStudents();
        if (getActivity() != null) {
            InputMethodUtils.hideSoftInput(getActivity());
        }
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public void onRefreshData() {

    }

    public void onLoadMoreData() {

    }

    @Override
    public void onSearchTextChanged(String text) {

    }

}
