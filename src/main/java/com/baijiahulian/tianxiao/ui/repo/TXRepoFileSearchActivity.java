/*
 * Provides a search screen for repository files whose results can be browsed, previewed and ticked
 * into a shared MediaSelection, chosen by an integer helper code carried through the intent and
 * fragment arguments. The activity hosts a history fragment and a results list fragment. The list
 * fragment pages through PartyRepository.searchFiles, toggles files in the selection, then asks
 * the activity to redraw the bottom TXRepoFileSelectedInfoView. Tapping the selected area opens
 * TXRepoFileSelectedActivity with request code 1001. A RESULT_OK coming back, or the apply button,
 * leads to submitSelection, which returns RESULT_OK with an "intent.type" flag to the caller.
 */
package com.baijiahulian.tianxiao.ui.repo;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.ui.TXAudioPreviewActivity;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;

import java.util.List;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RequestResult;
import android.databinding.DataBindingUtil;
import unnamed.TxActivityRepoFileSearchBinding;
import unnamed.StorageTypeEvent;
import unnamed.LoadingDialog;
import unnamed.MediaSelection;
import unnamed.PartyRepository;
import unnamed.RepoFileCell;
import unnamed.BaseSearchHistoryFragment;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;

public class TXRepoFileSearchActivity extends BaseSearchFragment {

    /**
     * Set by isParamsValid when it inflates the layout; onCreate and refreshSelectedInfo read
     * fileInfoView from it, so both depend on that call having happened first.
     */
    public TxActivityRepoFileSearchBinding binding;
    /**
     * Shared selection: this screen, the list fragment and TXRepoFileSelectedActivity all obtain
     * it with MediaSelection.getInstance and the same helper code.
     */
    public MediaSelection helper;
    public int helperCode;

    /**
     * Starts the screen for a result; the caller's requestCode comes back with RESULT_OK and the
     * "intent.type" boolean set by submitSelection. The helper code travels under the extra key
     * that onCreate and createListFragment read back, each defaulting to 0 when it is absent.
     */
    public static void launch(Activity activity, CampusContext campus, int helperCode, int requestCode) {
        Intent t = new Intent(activity, TXRepoFileSearchActivity.class);
        CampusUtils.putCampusToIntent(t, campus);
        t.putExtra("intent.in.int.helper.code", helperCode);
        activity.startActivityForResult(t, requestCode);
    }

    @Override
    public String getPageTitle() {
        // Passed to RepoFileSearchFragment.newInstance3 as its title argument.
        return "tx.cache.repo.file.search.list";
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding as a side effect of the validity check and
        // accepts every intent.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_repo_file_search);
        return true;
    }

    @Override
    public Fragment createHistoryFragment() {
        // The same fragment instance is stored in both historyFragment and presenter, fields
        // inherited from the base search screen.
        historyFragment = presenter = RepoFileSearchFragment.newInstance3(this, getPageTitle(), getTitleBarType());
        return historyFragment;
    }

    @Override
    public void saveSearchKeyword(String text) {
        super.saveSearchKeyword(text);
    }

    /**
     * Called on resume and after each check click in the list fragment, so counts and the apply
     * button follow helper.
     */
    public void refreshSelectedInfo() {
        binding.fileInfoView.updateCounts(helper);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Takes the helper code straight from the intent with the same default of 0 that onCreate
        // uses.
        return RepoFileSearchListFragment.newInstance(this, getIntent().getIntExtra("intent.in.int.helper.code", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when this screen or its list fragment opens
        // TXRepoFileSelectedActivity or TXRepoFileActivity; an accepted result is forwarded
        // through submitSelection, which closes this screen as well and passes the flag on to the
        // original caller.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // A RESULT_OK without data is ignored and this screen stays open.
            if (data == null)
                return;
            boolean submit = data.getBooleanExtra("intent.type", false);
            submitSelection(submit);
        }
    }

    /**
     * With submit true, the selection is first processed by exchangeAndCollect behind a loading
     * dialog, and the screen closes only when the returned error code is 0; otherwise the error is
     * shown and the user stays here. With submit false it closes at once. Either way the result
     * intent carries the submit flag under "intent.type".
     */
    public final void submitSelection(boolean submit) {
        final Intent t = new Intent();
        t.putExtra("intent.type", submit);
        if (submit) {
            LoadingDialog.show(this);
            helper.exchangeAndCollect(this, new ServiceDataRequester.ListCallback<TXMediaModel>() {
                @Override
                public void onListResult(RequestResult error, List<TXMediaModel> list, Object tag) {
                    LoadingDialog.dismissAll();
                    if (error.code == 0L) {
                        setResult(RESULT_OK, t);
                        // The qualified super call from inside the anonymous callback closes the
                        // screen with the base class's back behaviour after the result is set.
                        TXRepoFileSearchActivity.super.onBackPressed();
                    } else {
                        error.showError();
                    }
                }

            });
        } else {
            setResult(RESULT_OK, t);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; the listener below needs it when it opens the selected-files
        // screen.
        helperCode = getIntent().getIntExtra("intent.in.int.helper.code", 0);
        helper = MediaSelection.getInstance(helperCode);
        binding.fileInfoView.setListener(new TXRepoFileSelectedInfoView.SelectionListener() {
            @Override
            public void onSelectedClick() {
                TXRepoFileSelectedActivity.launch(TXRepoFileSearchActivity.this, TXRepoFileSearchActivity.this, helperCode, 1001);
            }

            @Override
            public void onApplyClick() {
                // Apply does nothing while the selection is empty.
                if (helper.getSelectedCount() > 0) {
                    submitSelection(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection can change on screens opened from here, so the counts are redrawn each
        // time this screen comes back.
        refreshSelectedInfo();
    }

    /**
     * History list shown before a search; it only adds bottom padding to the base history
     * fragment.
     */
    public static class RepoFileSearchFragment extends BaseSearchHistoryFragment {

        public static RepoFileSearchFragment newInstance3(CampusContext campus, String title, int type) {
            RepoFileSearchFragment fragment = new RepoFileSearchFragment();
            fragment.setArguments(createArguments(campus, title, type));
            return fragment;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // 75dp is converted to pixels for the device density, for example 150px at density
            // 2.0. It becomes the list's bottom padding, while the other three sides keep their
            // current values.
            int padding = com.baijiahulian.common.utils.DisplayUtils.dip2px(getContext(), 75);
            mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(), mListView.getPaddingRight(), padding);
        }
    }

    /**
     * Results list for the current keyword. Cells call back into it for check and item clicks.
     * Whether a row is selectable or selected is answered by the shared helper.
     */
    public static class RepoFileSearchListFragment extends BaseSearchListFragment<TXRepoFileModel> implements RepoFileCell.Callback {

        public MediaSelection helper;
        public int helperCode;

        public PartyRepository loader;
        /**
         * Next page to request: onSearch resets it to 1, and onPageLoaded sets it to the loaded
         * page plus one.
         */
        public int page = 1;

        public static RepoFileSearchListFragment newInstance(CampusContext campus, int helperCode) {
            RepoFileSearchListFragment f = new RepoFileSearchListFragment();
            Bundle args = new Bundle();
            CampusUtils.putCampusToBundle(args, campus);
            args.putInt("intent.in.int.helper.code", helperCode);
            f.setArguments(args);
            return f;
        }

        @Override
        public int getLayoutId() {
            return R.layout.tx_fragment_repo_file_search;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            Bundle args = getArguments();
            helperCode = args.getInt("intent.in.int.helper.code");
            helper = MediaSelection.getInstance(helperCode);

            // Set here and used by createLoader for every page request.
            loader = CampusServiceFactory.get(this).getPartyRepository();

            // Paired with the unregistration in onDestroyView, so StorageTypeEvent is handled only
            // while the view exists.
            EventUtils.registerEvent(this);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventUtils.unRegisterEvent(this);
        }

        /**
         * Runs on the main thread. It redraws each loaded result whose storage type equals the
         * event's type, and does nothing when the fragment is inactive or no results are loaded.
         */
        public void onEventMainThread(StorageTypeEvent event) {
            if (!isActive())
                return;

            final int type = event.type;
            List<TXRepoFileModel> files = mListView.getAllData();
            if (files == null || files.isEmpty())
                return;
            for (TXRepoFileModel f : files) {
                if (f.storageVO != null && f.storageVO.type == type) {
                    mListView.updateItem(f);
                }
            }
        }

        @Override
        public CellHolder<TXRepoFileModel> onCreateCell(int viewType) {
            return new RepoFileCell(this, this);
        }

        @Override
        public boolean isSelectable(TXRepoFileModel data) {
            return helper.isSelectable(data);
        }

        @Override
        public boolean isSelected(TXRepoFileModel data) {
            return helper.isSelected(data);
        }

        @Override
        public RequestHandle onSearch(String keyword) {
            // a new search starts from the first page
            page = 1;
            return createLoader();
        }

        @Override
        public RequestHandle loadMore(TXRepoFileModel data) {
            // Requests whatever page onPageLoaded last stored; the last-item argument is not used.
            return createLoader();
        }

        @Override
        public void onCheckClick(TXRepoFileModel data, View view) {
            if (data == null)
                return;
            // Cancels running requests, hides the keyboard and saves the keyword before the
            // selection is changed.
            refreshSelection();
            // The row is redrawn only when toggleFile returns true, but the activity's info bar is
            // refreshed in every case.
            if (helper.toggleFile(data, true)) {
                mListView.updateItem(data);
            }
            ((TXRepoFileSearchActivity) getActivity()).refreshSelectedInfo();
        }

        @Override
        public void onItemClick(TXRepoFileModel data, View view) {
            // A repository opens at its root, with its id as repo id and -1 as directory id. A
            // directory passes its repoId and its own id. Both use request code 1001 and the same
            // helper code, so the opened screen works on the same selection.
            if (data.type == TXModelConst.TXRepoType.REPO) { // if data is repository, should enter the repository
                TXRepoFileActivity.launchForResult(getActivity(), this, data.id, -1, data.name, helperCode, 1001);
                refreshSelection();
            } else if (data.type == TXModelConst.TXRepoType.DIRECTORY) {
                TXRepoFileActivity.launchForResult(getActivity(), this, data.repoId, data.id, data.name, helperCode, 1001);
                refreshSelection();
            } else if (data.type == TXModelConst.TXRepoType.FILE) {
                // Files are previewed by storage type 2, 3 or 4 and any other type shows a toast;
                // a file without storageVO does nothing beyond stopping the search.
                stopSearch();
                TXStorageModel sto = data.storageVO;
                if (sto == null)
                    return;

                if (sto.type == 2) { // image
                    TXMediaBrowserActivity.launchFromView(getActivity(), this, view, helper.toMediaModel(sto));
                } else if (sto.type == 3) { // audio
                    TXAudioPreviewActivity.start(this, data.name, sto.url, sto.seconds);
                } else if (sto.type == 4) { // video
                    TXVideoPlayerActivity.startLocalVideoPlayer(this, sto.url, sto.coverUrl, sto.size);
                } else {
                    ToastUtil.showShortResId(R.string.tx_repo_tips_unsupported_type);
                }
            } else {
                ToastUtil.showShortResId(R.string.tx_repo_tips_unsupported_type);
            }
        }

        public final RequestHandle createLoader() {
            // The page field is passed both as the page to fetch and as the trailing request tag.
            // Inside the callback, the page parameter is the returned page model and shadows the
            // field.
            return loader.searchFiles(this, page, getSearchKey(), new ServiceDataRequester.PageCallback<TXRepoFileModel>() {
                @Override
                public void onPageResult(RequestResult error, TXPageModel page, List<TXRepoFileModel> files, Object tag) {
                    if (error.code == 0L) {
                        onPageLoaded(files, page);
                    } else {
                        // The tag is the page number that was sent, so 1 means the first page
                        // failed and the list shows a refresh error; any later page shows a
                        // load-more error instead.
                        if ((int) tag == 1) { // The first load failed
                            mListView.showRefreshError(getContext(), error.code, error.message);
                        } else {
                            mListView.showLoadMoreError(getContext(), error.code, error.message);
                        }
                    }
                }
            }, page);
        }

        /**
         * Works from the page number in the returned page model, not the one requested. For
         * example, current 1 replaces the list and sets page to 2, while current 3 appends the
         * rows and sets page to 4.
         */
        public final void onPageLoaded(List<TXRepoFileModel> data, TXPageModel page) {
            final int cur = page.current;
            this.page = cur + 1;
            if (cur == 1) {
                setListData(data);
            } else {
                appendListData(data);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mListView == null)
                return;
            // Redraws rows on return because the selection may have changed on another screen;
            // skipped while the list view does not exist.
            mListView.notifyDataChanged();
        }

        /**
         * Leaving the results for another screen: running requests are cancelled and the keyboard
         * is closed.
         */
        public final void stopSearch() {
            cancel(searchRequest);
            cancel(loadMoreRequest);
            com.baijiahulian.common.utils.InputMethodUtils.hideSoftInput(getActivity());
        }

        /**
         * Called before leaving for another screen or toggling a file. When the host is
         * TXRepoFileSearchActivity, it also stores the current keyword through saveSearchKeyword.
         */
        public final void refreshSelection() {
            stopSearch();
            FragmentActivity activity = getActivity();
            if (activity instanceof TXRepoFileSearchActivity) {
                ((TXRepoFileSearchActivity) activity).saveSearchKeyword(searchKey);
            }
        }
    }

}
