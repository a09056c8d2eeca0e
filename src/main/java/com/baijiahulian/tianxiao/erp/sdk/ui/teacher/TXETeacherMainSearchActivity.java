/*
 * Searches teachers by name, remembers past keywords, and shows the matches in a paged list.
 * onSearch resets the page counter and fetches page 1. loadMore fetches the next page for the same
 * keyword. Only a successful reply advances the counter. Row actions deactivate a teacher, reuse
 * one, or open a teacher for editing. A successful deactivate or reuse sets RESULT_OK on the host
 * and refreshes the list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherMainModel;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.LoadingDialogs;
import unnamed.OrderService;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.TeacherMainViewHolder;
import unnamed.ToastUtil;

/**
 * 老师搜索: teachers of every status whose name matches the keyword. Deactivating or reusing one
 * here sets RESULT_OK, so the teacher list reloads when this screen closes.
 */
public class TXETeacherMainSearchActivity extends BaseSearchFragment {

    /**
     * Opened for a result, so the caller receives the RESULT_OK set after a deactivate or reuse.
     */
    public static void start(Activity activity, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXETeacherMainSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_activity_teacher_main_search_hint);
    }

    /**
     * Key of the search history cache, not a visible title.
     */
    @Override
    public String getPageTitle() {
        // Used as the cache key, so changing it separates the saved history from what was stored
        // before.
        return "txe.cache.teacher.main.search.history.key.list";
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return TeacherSearchListFragment.newInstance(this);
    }

    public static class TeacherSearchListFragment extends BaseSearchListFragment<TXETeacherMainModel> implements TeacherMainViewHolder.Listener {
        /**
         * Obtained in initData; every request and row action goes through it.
         */
        public OrderService requester;
        /**
         * Next page to request. It is 1 before the first reply and becomes n+1 after page n loads.
         */
        public int page = 1;

        public static TeacherSearchListFragment newInstance(CampusContext context) {
            TeacherSearchListFragment fragment = new TeacherSearchListFragment();
            Bundle args = new Bundle();
            CampusUtils.putCampusToBundle(args, context);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void initData() {
            super.initData();
            requester = CampusComponents.getInstance(this).getOrderService();
        }

        @Override
        public RequestHandle onSearch(String keyword) {
            // Stored before the request so later loadMore calls reuse this keyword.
            searchKey = keyword;
            page = 1;
            return loadTeachers(keyword);
        }

        @Override
        public RequestHandle loadMore(TXETeacherMainModel lastItem) {
            // lastItem is not used; the next page comes from the page counter.
            return loadTeachers(getKeyword());
        }

        public final RequestHandle loadTeachers(String keyword) {
            // Status NULL (-1) searches every status, in the list's default order.
            final int requestPage = page;
            return requester.getTeacherList(this, page, TXErpModelConst.TeacherStatus.NULL.getValue(), 0, 2, keyword,
                    new ServiceDataRequester.ModelCallback<TXETeacherListModel>() {
                        @Override
                        public void onModelResult(RequestResult err, TXETeacherListModel data, Object tag) {
                            // A reply that arrives after the fragment is no longer active is
                            // dropped.
                            if (!isActive()) return;
                            if (0L == err.code) {
                                if (requestPage == 1) {
                                    setListData(data.recordsList);
                                } else {
                                    appendListData(data.recordsList);
                                }
                                // Advances only on success, so a failed load-more asks for the
                                // same page again.
                                page = requestPage + 1;
                            } else if (requestPage == 1) {
                                showLoadError(err.code, err.message);
                            } else {
                                showLoadMoreError(err.code, err.message);
                            }
                        }
                    });
        }

        @Override
        public CellHolder<TXETeacherMainModel> onCreateCell(int viewType) {
            return new TeacherMainViewHolder(getContext(), this, this, false);
        }

        @Override
        public void onItemClick(TXETeacherMainModel item, View view) {
            if (item == null) {
                return;
            }
            // Opens the teacher's edit page using the row's lastId.
            TXEAddTeacherActivity.start(this, item.lastId);
        }

        @Override
        public void onDeactivateClick(final TXETeacherMainModel item) {
            // Rows not in the NORMAL status are ignored without any message.
            if (TXErpModelConst.TeacherStatus.NORMAL.getValue() != item.status.getValue()) {
                return;
            }
            // The dialog is dismissed in the reply, after the active check.
            LoadingDialogs.show(getContext());
            requester.deactivateTeacher(this, item.lastId, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult err, Object data) {
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (0L == err.code) {
                        ToastUtil.showShortText(getContext(), getString(R.string.txe_add_teacher_deactivate_success));
                        // Tells the opener that teacher data changed, then reloads this list to
                        // show the new status.
                        getActivity().setResult(RESULT_OK);
                        mListView.refresh();
                    } else {
                        err.showErrorMessage(getString(R.string.txe_add_teacher_deactivate_failed));
                    }
                }
            });
        }

        @Override
        public void onReuseClick(final TXETeacherMainModel item) {
            // Unlike deactivate, this is sent for any status.
            LoadingDialogs.show(getContext());
            requester.reuseTeacher(this, item.lastId, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult err, Object data) {
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (0L == err.code) {
                        getActivity().setResult(RESULT_OK);
                        mListView.refresh();
                        // After a successful reuse the teacher's edit page opens at once.
                        TXEAddTeacherActivity.start(TeacherSearchListFragment.this, item.lastId);
                    } else {
                        err.showErrorMessage(getString(R.string.txe_cell_teacher_main_reuse_fail));
                    }
                }
            });
        }
    }
}
