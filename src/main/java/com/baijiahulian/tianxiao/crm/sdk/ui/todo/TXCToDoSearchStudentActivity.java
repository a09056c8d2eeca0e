package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentModel;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToDoRequester;
import unnamed.ToDoStudentViewHolder;

public class TXCToDoSearchStudentActivity extends BaseSearchFragment {

    /**
     * Key for the force-select flag in both the intent and the fragment bundle; start, onCreate,
     * newInstance and onActivityCreated all go through it, so they agree on the key.
     */
    public static String FORCE_SELECT_EXTRA = "intent.boolean.force.select";

    public int scopeType;
    public TXModelConst.BoolType disableDataScope;
    public boolean forceSelect;

    public static String getForceSelectExtra() {
        return FORCE_SELECT_EXTRA;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scopeType = getIntent().getIntExtra("intent.in.int.scope.type", 0);
        // A missing extra falls back to FALSE here, while the fragment's own default is TRUE;
        // newInstance always writes the value, so the fragment default only applies when there are
        // no arguments.
        disableDataScope = TXModelConst.BoolType.valueOf(getIntent().getIntExtra("intent.in.int.disable.data.scope", TXModelConst.BoolType.FALSE.getValue()));
        forceSelect = getIntent().getBooleanExtra(FORCE_SELECT_EXTRA, false);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Passes on the values onCreate read from the intent.
        return SearchStudentFragment.newInstance(this, scopeType, disableDataScope, forceSelect);
    }

    public static void start(CampusContext context, int scopeType, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
        Intent intent = new Intent(context.getAndroidContext(), TXCToDoSearchStudentActivity.class);
        intent.putExtra("intent.in.int.scope.type", scopeType);
        intent.putExtra("intent.in.int.disable.data.scope", disableDataScope.getValue());
        intent.putExtra(FORCE_SELECT_EXTRA, forceSelect);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public String getPageTitle() {
        return "txc.cache.todo.search.student.history.key.list.v2";
    }

    /**
     * Closes the search when a student model arrives on the main thread, the same type onItemClick
     * posts below.
     */
    public void onEventMainThread(TXCToDoStudentModel draft) {
        finish();
    }

    public static class SearchStudentFragment extends BaseSearchListFragment<TXCToDoStudentModel> {

        public ToDoRequester loader;
        public RequestHandle request;
        public int scopeType = 0;
        public boolean forceSelect;
        public TXModelConst.BoolType disableScope = TXModelConst.BoolType.TRUE;

        public static SearchStudentFragment newInstance(CampusContext context, int scopeType, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
            SearchStudentFragment fragment = new SearchStudentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent.in.int.scope.type", scopeType);
            bundle.putInt("intent.in.int.disable.data.scope", disableDataScope.getValue());
            bundle.putBoolean(getForceSelectExtra(), forceSelect);
            CampusUtils.putCampusToBundle(bundle, context);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initData() {
            super.initData();
            // loader is only assigned here, and requestStudents dereferences it, so a search needs
            // initData to have run first.
            loader = PresenterFactory.getInstance(this).getCourseManager();
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (getArguments() != null) {
                scopeType = getArguments().getInt("intent.in.int.scope.type", 0);
                disableScope = TXModelConst.BoolType.valueOf(getArguments().getInt("intent.in.int.disable.data.scope", TXModelConst.BoolType.TRUE.getValue()));
                forceSelect = getArguments().getBoolean(getForceSelectExtra(), false);
            }
            // Paging is off: loadMore returns null, and each search replaces the list with one
            // full response.
            mListView.setLoadMoreEnabled(false);
        }


        @Override
        public CellHolder<TXCToDoStudentModel> onCreateCell(int viewType) {
            return new ToDoStudentViewHolder(getContext(), this);
        }

        @Override
        public void onItemClick(TXCToDoStudentModel model, View view) {
            super.onItemClick(model, view);
            // The flag travels inside the posted model, so whoever handles the event can see
            // whether a student had to be chosen.
            model.forceSelectForDraft = forceSelect;
            EventUtils.postEvent(model);

        }

        @Override
        public RequestHandle loadMore(TXCToDoStudentModel studentModel) {
            return null;
        }

        @Override
        public RequestHandle onSearch(String text) {
            // The text argument is not used; requestStudents takes the key from getSearchKey().
            return requestStudents();
        }

        public final RequestHandle requestStudents() {
            // Stores the handle in request as well as returning it to the caller.
            this.request = loader.requestToDoStudents(getContext(), getSearchKey(), disableScope, scopeType, new ServiceDataRequester.ModelCallback<TXCToDoStudentListModel>() {
                @Override
                public void onModelResult(RequestResult response, TXCToDoStudentListModel data, Object transfer) {
                    // Code 0 means success, and a null body then leaves the list unchanged; any
                    // other code shows that code and its message as a load error.
                    if (response.code == 0) {
                        if (data != null) {
                            setListData(data.list);
                        }
                    } else {
                        showLoadError(response.code, response.message);
                    }
                }
            });
            return request;
        }
    }
}
