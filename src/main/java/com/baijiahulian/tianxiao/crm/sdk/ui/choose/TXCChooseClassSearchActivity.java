/*
 * Search screen for classes that keeps its own multi-selection and hands it back to the screen
 * that started it. start serializes the caller's current selection into the intent, and
 * createListFragment forwards the intent extras as the fragment's arguments. initData then parses
 * those arguments into selectedClasses. Each query fetches pages of 20 classes through
 * ClassRepository, with the page number carried as the callback's extra. Confirming puts
 * selectedClasses as a JSON list into the result and finishes with RESULT_OK, which
 * TXCChooseClassActivity reads back with the same list type.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.choose;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.baijiahulian.common.utils.InputMethodUtils;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.BindWechatDialog;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ChooseClassCell;
import unnamed.ClassRepository;
import unnamed.JsonUtils;
import unnamed.PresenterFactory;
import unnamed.FragmentSearchChooseBinding;
import unnamed.MultiSelectCallback;
import unnamed.ServiceDataRequester;
import unnamed.RequestResult;
import android.databinding.DataBindingUtil;

public class TXCChooseClassSearchActivity extends BaseSearchFragment {

    /**
     * The selection goes under "intent.data" only when non-empty; otherwise the fragment starts
     * with an empty selection.
     */
    public static void start(Activity activity, CampusContext campus, Collection<TXCClassModel> result, int requestCode) {
        Intent intent = new Intent(activity, TXCChooseClassSearchActivity.class);
        if (result != null && !result.isEmpty()) {
            intent.putExtra("intent.data", JsonUtils.toJson(result));
        }
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Passing the intent's extras as arguments is what carries "intent.data" and the campus
        // into SearchFragment.
        return SearchFragment.newInstance(this, getIntent().getExtras());
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txc_choice_choose_class_search_hint);
    }

    @Override
    public String getPageTitle() {
        return "txc.cache.search.class.history.list";
    }

    /**
     * 搜索结果列表
     */
    public static class SearchFragment extends BaseSearchListFragment<TXCClassModel>
            implements MultiSelectCallback<TXCClassModel>, ChooseClassCell.Listener, View.OnClickListener {
        /**
         * Identifies this fragment's requests to the repository; set to null in onDestroy.
         */
        public Object requestTag;
        public ClassRepository loader;
        public FragmentSearchChooseBinding binding;
        /**
         * Selection owned by the search screen, newest first, kept apart from the caller's list
         * until it is returned on confirm.
         */
        public List<TXCClassModel> selectedClasses;

        public static SearchFragment newInstance(CampusContext campus, Bundle args) {
            SearchFragment f = new SearchFragment();
            // The campus is added to args before they are set as the fragment's arguments.
            CampusUtils.putCampusToBundle(args, campus);
            f.setArguments(args);
            return f;
        }

        @Override
        public void initData() {
            super.initData();
            requestTag = new Object();
            selectedClasses = new ArrayList<>();
            if (getArguments() != null) {
                Collection<TXCClassModel> result = JsonUtils.listFromJson(getArguments().getString("intent.data"),
                        new TypeToken<Collection<TXCClassModel>>() {
                        }.getType());
                if (result != null && !result.isEmpty()) {
                    selectedClasses.addAll(result);
                }
            }
            loader = PresenterFactory.getInstance(this).getFileManager();
        }

        @Override
        public int getLayoutId() {
            return R.layout.txc_fragment_search_choose;
        }

        @Override
        public int getListViewId() {
            return R.id.listView;
        }

        @Override
        public void onBindWechatClick(TXCClassModel item) {
            if (item == null) {
                return;
            }
            InputMethodUtils.hideSoftInput(getActivity());
            BindWechatDialog.newInstance(getActivity().getSupportFragmentManager(), this, item.name, item.id);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            binding.tvSelect.setOnClickListener(this);
            binding.tvConfirm.setOnClickListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            requestTag = null;
        }

        @Override
        public boolean isItemSelected(TXCClassModel item) {
            if (item == null) {
                return false;
            }
            return selectedClasses.contains(item);
        }

        /**
         * Next page to request; onSearch resets it to 1, and a successful response sets it to the
         * answered page plus one.
         */
        public int page = 1;

        @Override
        public RequestHandle loadMore(TXCClassModel loadMore) {
            return loadPage();
        }

        /**
         * Requests up to 20 classes matching the current keyword for the current page. The page
         * number also goes as the callback extra, so the response knows which page it answers even
         * if page changed meanwhile. Page 1 replaces the list and later pages append; e.g. a
         * successful page 1 sets page to 2, so the next loadMore asks for page 2. Errors on page 1
         * show the full load error and later ones the load-more error, and page stays unchanged.
         */
        public final RequestHandle loadPage() {
            return loader.requestClassList(requestTag, getKeyword(), null, null, null, page, 20, new ServiceDataRequester.ListCallback<TXCClassModel>() {
                @Override
                public void onListResult(RequestResult response, List<TXCClassModel> list, Object extra) {
                    // Responses arriving after the fragment stops being active are dropped, so no
                    // view is touched.
                    if (!isActive()) {
                        return;
                    }
                    int pg = (int) extra;
                    if (response.code == 0) {
                        if (pg == 1) {
                            setListData(list);
                        } else {
                            appendListData(list);
                        }
                        page = pg + 1;
                    } else {
                        if (pg == 1) {
                            showLoadError(response.code, response.message);
                        } else {
                            showLoadMoreError(response.code, response.message);
                        }
                    }
                }
            }, page);
        }

        @Override
        public RequestHandle onSearch(String key) {
            page = 1;
            return loadPage();
        }

        @Override
        public CellHolder<TXCClassModel> onCreateCell(int i) {
            return new ChooseClassCell(this, this, this);
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The binding is kept because onActivityCreated attaches the select-all and confirm
            // listeners to its views.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            return binding.getRoot();
        }

        @Override
        public void onClick(View view) {
            // Select-all toggles over the rows currently loaded: if every one is already selected
            // they are all deselected, otherwise existing copies are removed and the whole set is
            // inserted at the front. E.g. selected [A, B] with rows [B, C] becomes [B, C, A].
            if (view.getId() == R.id.tv_select) { // select all
                List<TXCClassModel> all = new ArrayList<>(mListView.getAllData());
                if (selectedClasses.containsAll(all)) { // all checked
                    selectedClasses.removeAll(all);
                } else {
                    selectedClasses.removeAll(all);
                    selectedClasses.addAll(0, all);
                }

                // Rows are redrawn so their check states, read through isItemSelected, follow the
                // change.
                mListView.notifyDataSetChanged();
            } else if (view.getId() == R.id.tv_confirm) { // confirm
                Intent result = new Intent();
                // An empty selection still returns RESULT_OK, just without the extra; the caller
                // then clears its own selection.
                if (selectedClasses != null && !selectedClasses.isEmpty()) {
                    result.putExtra("intent.data", JsonUtils.toJson(selectedClasses));
                }
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        }

        /**
         * onItemClick runs before the null check; the selection then follows the
         * remove-then-insert-at-front rule, so each item is kept once.
         */
        @Override
        public void onItemSelectChanged(View v, TXCClassModel item, boolean checked) {
            onItemClick(item, v);
            if (item == null) {
                return;
            }
            if (checked) {
                selectedClasses.remove(item); // replace old one
                selectedClasses.add(0, item);
            } else {
                selectedClasses.remove(item);
            }
        }
    }
}
