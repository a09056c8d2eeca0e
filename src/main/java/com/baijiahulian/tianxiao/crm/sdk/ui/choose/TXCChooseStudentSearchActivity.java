/*
 * Provides a search screen for picking students, started for a result with the caller's current
 * student picks as JSON. The host keeps a list of searchable fields in its history area. The
 * nested list fragment searches the chosen field by keyword, page by page, keeps its own copy of
 * the selected students, and returns that whole list as JSON on confirm. The page field is shared
 * by onSearch, loadMore and the page callback: a new search resets it to 1, and each successful
 * load moves it one past the page just loaded.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.choose;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.SearchScopeHost;
import unnamed.StudentFieldFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.FragmentSearchChooseBinding;
import unnamed.JsonUtils;
import unnamed.PresenterFactory;
import unnamed.MultiSelectCallback;
import unnamed.ServiceDataRequester;
import unnamed.StudentApi;
import unnamed.StudentChoiceViewHolder;
import android.databinding.DataBindingUtil;

public class TXCChooseStudentSearchActivity extends BaseSearchFragment implements SearchScopeHost {

    /**
     * Only a non-empty selection is serialized. The list fragment reads the same extra back
     * through its arguments.
     */
    public static void start(Activity activity, CampusContext campusContext, Collection<TXCStudentItemModel> selectedStudents, int requestCode) {
        Intent intent = new Intent(activity, TXCChooseStudentSearchActivity.class);
        if (selectedStudents != null && !selectedStudents.isEmpty()) {
            intent.putExtra("intent.data", JsonUtils.toJson(selectedStudents));
        }
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPageTitle() {
        // The same string is also passed to StudentFieldFragment as its second argument.
        return "txc.cache.search.student.history.list";
    }

    /** The history area lists the student fields a search can run on; the chosen one is used. */
    public StudentFieldFragment fieldFragment;

    @Override
    public Fragment createHistoryFragment() {
        fieldFragment = StudentFieldFragment.newInstance(this, getPageTitle());
        return fieldFragment;
    }

    @Override
    public void setScopeText(String text) {
        searchEdit.setHint(text);
    }

    public TXCStudentFieldModel getSelectedField() {
        // Returns null until the history fragment has been created. loadPage reads the field's key
        // directly, so a search needs the field fragment and its current item to exist.
        return fieldFragment == null ? null : fieldFragment.getCurrentItem();
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Hands the activity's intent extras, including the selection JSON, to the list fragment
        // as its arguments.
        return StudentSearchFragment.newInstance(this, getIntent().getExtras());
    }


    public static class StudentSearchFragment extends BaseSearchListFragment<TXCStudentItemModel> implements MultiSelectCallback<TXCStudentItemModel>, View.OnClickListener {

        public FragmentSearchChooseBinding binding;
        public List<TXCStudentItemModel> selectedStudents; //已选中的学生
        public StudentApi presenter;
        public Object pageToken;
        public int page = 1;

        public static StudentSearchFragment newInstance(CampusContext campusContext, Bundle bundle) {
            StudentSearchFragment fragment = new StudentSearchFragment();
            // The campus context is written into that same bundle before the bundle becomes the
            // fragment's arguments.
            CampusUtils.putCampusToBundle(bundle, campusContext);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initData() {
            super.initData();
            // Creates a new token for each fragment. It is passed with every searchItems call and
            // dropped in onDestroy.
            pageToken = new Object();
            presenter = PresenterFactory.getInstance(this).getRoomManager();

            selectedStudents = new ArrayList<>();
            // Starts from the caller's picks, so rows already chosen show as checked.
            if (getArguments() != null) {
                Collection<TXCStudentItemModel> list = JsonUtils.listFromJson(getArguments().getString("intent.data"), new TypeToken<Collection<TXCStudentItemModel>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    selectedStudents.addAll(list);
                }
            }

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = (FragmentSearchChooseBinding) DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            return binding.getRoot();
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            binding.tvSelect.setOnClickListener(this);
            binding.tvConfirm.setOnClickListener(this);
        }


        @Override
        public CellHolder<TXCStudentItemModel> onCreateCell(int viewType) {
            return new StudentChoiceViewHolder(this, this);
        }

        @Override
        public void onItemSelectChanged(View v, TXCStudentItemModel data, boolean isSelected) {
            // The base click handling runs first, even when data is null.
            onItemClick(data, v);

            if (data == null) {
                return;
            }
            // Same move-to-front rule as the chooser: selecting B in [A, B] gives [B, A], with no
            // duplicates.
            if (isSelected) {
                selectedStudents.remove(data);
                selectedStudents.add(0, data);
            } else {
                selectedStudents.remove(data);
            }
        }

        @Override
        public boolean isItemSelected(TXCStudentItemModel data) {
            if (data == null) {
                return false;
            }
            return selectedStudents.contains(data);
        }

        @Override
        public RequestHandle onSearch(String keyword) {
            // A new keyword always starts from page 1. loadMore asks for whatever page the last
            // successful load left.
            page = 1;
            return loadPage();
        }

        @Override
        public RequestHandle loadMore(TXCStudentItemModel data) {
            return loadPage();
        }

        @Override
        public int getLayoutId() {
            return R.layout.txc_fragment_search_choose;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            pageToken = null;
        }

        @Override
        public int getListViewId() {
            return R.id.listView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_select) {
                List<TXCStudentItemModel> checkedItems = getCheckedItems();
                // Toggles every bound student in the current list at once. If all of them are
                // already chosen, they are all removed; otherwise any already present are removed
                // and the whole set is inserted at the front. With no bound rows, containsAll of
                // the empty list is true and removeAll changes nothing.
                if (selectedStudents.containsAll(checkedItems)) {
                    //取消勾选
                    selectedStudents.removeAll(checkedItems);
                } else {
                    //勾选
                    selectedStudents.removeAll(checkedItems);
                    selectedStudents.addAll(0, checkedItems);
                }
                mListView.notifyDataSetChanged();
            } else if (v.getId() == R.id.tv_confirm) {
                //确定
                Intent intent = new Intent();
                // An empty selection returns RESULT_OK without data, and the chooser treats that
                // as clearing its student list.
                if (selectedStudents != null && !selectedStudents.isEmpty()) {
                    intent.putExtra("intent.data", JsonUtils.toJson(selectedStudents));
                }
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

        public TXCStudentFieldModel getStudentField() {
            Activity activity = getActivity();
            TXCStudentFieldModel ret = null;
            // Returns null when the fragment is hosted by any other activity.
            if (activity instanceof TXCChooseStudentSearchActivity) {
                ret = ((TXCChooseStudentSearchActivity) activity).getSelectedField();
            }
            return ret;
        }

        // 列表中已绑定学生中心的学生
        public final List<TXCStudentItemModel> getCheckedItems() {
            // Works on a copy of the list's current data.
            List<TXCStudentItemModel> all = new ArrayList<>(mListView.getAllData());
            List<TXCStudentItemModel> checkedArr = new ArrayList<>();
            for (TXCStudentItemModel model : all) {
                if (model.studentCenterBindStatus == 1) {
                    checkedArr.add(model);
                }
            }
            return checkedArr;
        }

        public final RequestHandle loadPage() {
            // The requested page number is passed as the callback argument and read back as args.
            // Each response is therefore handled for the page it asked for, not for whatever value
            // page holds by then.
            return presenter.searchItems(pageToken, getKeyword(), getStudentField().key, 1, page, new ServiceDataRequester.PageCallback<TXCStudentItemModel>() {
                @Override
                public void onPageResult(RequestResult response, TXPageModel pageModel, List<TXCStudentItemModel> dataArr, Object args) {
                    // Responses that arrive after the fragment is no longer active are dropped.
                    if (!isActive()) {
                        return;
                    }
                    int page = (int) args;
                    // Code 0 means success: page 1 replaces the list, later pages append, and page
                    // moves to the next one. For example, after page 2 loads, the next loadMore
                    // asks for page 3. On failure page is left unchanged, so the next loadMore
                    // retries the same page.
                    if (response.code == 0L) {
                        if (page == 1) {
                            setListData(dataArr);
                        } else {
                            appendListData(dataArr);
                        }
                        updatePage(page + 1);
                    } else {
                        if (page == 1) {
                            showLoadError(response.code, response.message);
                        } else {
                            showLoadMoreError(response.code, response.message);
                        }
                    }
                }
            }, page);
        }

        /**
         * Returns the stored value, which the callback ignores.
         */
        private int updatePage(int page) {
            this.page = page;
            return this.page;
        }
    }
}
