/*
 * Paged, searchable list of the files and folders in one repository directory; items can be
 * checked into a shared MediaSelection, opened or previewed. Arguments from newInstance are read
 * in initViews. Refresh, load-more, search and sort changes all go through requestList, which
 * cancels any pending request and asks PartyRepository for the page in pageIndex with the given
 * keyword and the current sort. Results land in onItemsLoaded, which replaces the list on page 1,
 * appends otherwise, and advances pageIndex. Folder opens and selection changes are reported to
 * the RepoActionListener the host sets.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.ui.TXAudioPreviewActivity;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class RepoFileListFragment extends BaseTxListFragment<TXRepoFileModel> implements RepoFileCell.Callback, SessionKeyProvider {

    /**
     * Passing waitForResume as true makes onRefresh do nothing until onHiddenChanged shows the
     * fragment with an empty list.
     */
    public static RepoFileListFragment newInstance(CampusContext campus, long repoId, long dirId, int helperCode, boolean waitForResume) {
        RepoFileListFragment fragment = new RepoFileListFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campus);
        args.putLong("args.long.repo.id", repoId);
        args.putLong("args.long.dir.id", dirId);
        args.putInt("intent.in.int.helper.code", helperCode);
        args.putBoolean("args.boolean.wait.for.resume", waitForResume);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host, which moves into folders and reacts to selection changes.
     */
    public interface RepoActionListener {
        void onRepoOpened(long dirId, long itemId, String name, boolean isDir);

        void onRepoItemChanged(TXRepoFileModel model);
    }

    public EditText searchEdit;
    public ImageView clearButton;

    public long repoId;
    public long dirId;
    public int helperCode;
    public boolean waitForResume;

    public PartyRepository repoService;
    public MediaSelection presenter;

    /**
     * Next page to request: reset to 1 for refresh and searches, and set to current + 1 after each
     * page loads.
     */
    public int pageIndex;
    /**
     * Handle of the latest request; every requestList call replaces it, and onDestroy cancels it.
     */
    public RequestHandle pendingRequest;
    public PopupMenuHelper sortMenu;
    /**
     * Sort field sent to the server, either "name" or "updateTime"; it also decides the order
     * value in requestList.
     */
    public String sortField = "name";
    /**
     * Keyword of the most recently issued request, whose results may still be loading.
     */
    public String searchKeyword;
    /**
     * Keyword whose results are on screen; it is set only when a page-1 result arrives.
     */
    public String currentKeyword;

    public RepoActionListener actionListener;

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_repo_file;
    }

    @Override
    public void initViews() {
        super.initViews();
        repoId = getArguments().getLong("args.long.repo.id");
        dirId = getArguments().getLong("args.long.dir.id");
        waitForResume = getArguments().getBoolean("args.boolean.wait.for.resume");
        helperCode = getArguments().getInt("intent.in.int.helper.code");
        // The MediaSelection is looked up by helperCode, so fragments with the same code share one
        // selection state.
        presenter = MediaSelection.getInstance(helperCode);
        repoService = CampusServiceFactory.of(this).getPartyRepository();
    }

    @Override
    public void onCheckClick(TXRepoFileModel model, View v) {
        if (model == null) {
            return;
        }
        hideKeyboard();
        // The row is redrawn only when toggleFile reports a change, but the listener is told in
        // either case.
        if (presenter.toggleFile(model, false)) {
            mListView.refreshItem(model);
        }
        actionListener.onRepoItemChanged(model);
    }

    @Override
    public void onItemClick(TXRepoFileModel model, View v) {
        hideKeyboard();
        // Repositories and directories are navigated into through the listener; files are
        // previewed according to their storage type.
        if (model.type == TXModelConst.TXRepoType.REPO
                || model.type == TXModelConst.TXRepoType.DIRECTORY) {
            if (actionListener != null) {
                actionListener.onRepoOpened(repoId, model.id, model.name, true);
            }
        } else if (model.type == TXModelConst.TXRepoType.FILE) {
            TXStorageModel storageVO = model.storageVO;
            if (storageVO == null) {
                return;
            }
            // Storage type 2 opens the media browser, 3 the audio preview and 4 the video player;
            // any other type shows the unsupported-type toast.
            if (2 == storageVO.type) {
                TXMediaBrowserActivity.launchFromView(getActivity(), this, v, presenter.toMediaModel(storageVO));
            } else if (3 == storageVO.type) {
                TXAudioPreviewActivity.start(this, model.name, storageVO.url, storageVO.seconds);
            } else if (4 == storageVO.type) {
                TXVideoPlayerActivity.startLocalVideoPlayer(this, storageVO.url, storageVO.coverUrl, storageVO.size);
            } else {
                ToastUtil.showShortResId(R.string.tx_repo_tips_unsupported_type);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setPullToRefreshEnabled(true);
        mListView.setOnScrollListener(new ListScrollListener() {
            @Override
            public void onScrollStateChanged(int scrollState) {
                // 在键盘弹出时滑动RecyclerView可收起键盘
                if (1 == scrollState && searchEdit != null) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScrolled(int position) {
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // With no fragment manager, the back press is left to the host.
        if (getFragmentManager() == null) {
            return false;
        }
        // commitAllowingStateLoss lets the removal go ahead even after the host's state has been
        // saved.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEvent in onDestroy; while registered, a StorageTypeEvent reaches
        // onEventMainThread.
        EventUtils.registerEvent(this);
    }

    @Override
    public CellHolder<TXRepoFileModel> onCreateCell(int viewType) {
        // One cell type serves every row, and the fragment is handed in for the cell's callbacks.
        return new RepoFileCell(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late response from reaching the list of a destroyed fragment.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        EventUtils.unRegisterEvent(this);
    }

    /**
     * Redraws only the rows whose storage type matches the event; nothing happens while the
     * fragment is inactive or the list is empty.
     */
    public void onEventMainThread(StorageTypeEvent event) {
        if (!isActive()) {
            return;
        }

        int type = event.type;
        List<TXRepoFileModel> items = mListView.getAllData();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (TXRepoFileModel model : items) {
            TXStorageModel vo = model.storageVO;
            if (vo != null && vo.type == type) {
                mListView.refreshItem(model);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment with an empty list clears waitForResume and loads page 1; this is
        // how a fragment created with waitForResume starts loading.
        if (!hidden && mListView != null && mListView.getAllData().isEmpty()) {
            waitForResume = false;
            onRefresh();
        }
    }

    @Override
    public void onLoadMore(TXRepoFileModel model) {
        // Load-more reuses the keyword on screen and the pageIndex that onItemsLoaded left.
        pendingRequest = requestList(currentKeyword);
    }

    @Override
    public void onRefresh() {
        // While waitForResume is set, pull-to-refresh and autoRefresh load nothing.
        if (!waitForResume) {
            pageIndex = 1;
            pendingRequest = requestList(currentKeyword);
        }
    }

    @Override
    public boolean isSelected(TXRepoFileModel model) {
        return presenter.isSelected(model);
    }

    @Override
    public boolean isSelectable(TXRepoFileModel model) {
        return presenter.isSelectable(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListView != null) {
            // Rebinds every row, so that selection changes made elsewhere in the shared
            // MediaSelection show up.
            mListView.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchEdit = view.findViewById(R.id.et_search);
        // The keyboard's search key runs a search at once and hides the keyboard, without
        // rewriting the field.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(searchEdit.getText().toString(), false);
                    handled = true;
                }
                return handled;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Every edit calls searchKeyword, which sends nothing if the trimmed text equals
                // the last requested keyword.
                searchKeyword(searchEdit.getText().toString());
            }
        });
        clearButton = view.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and requests
                // the unfiltered list.
                searchEdit.setText("");
            }
        });
    }

    public void setSearchText(String text) {
        searchEdit.setText(text);
        // Moves the cursor to the end of non-empty text.
        if (!TextUtils.isEmpty(text)) {
            searchEdit.setSelection(text.length());
        }
    }

    public void setActionListener(RepoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void searchKeyword(String key) {
        // Null or blank input becomes the empty string, meaning no filter. For example, "  doc "
        // becomes "doc", and if "doc" was the last requested keyword, no request is sent.
        if (key == null || TextUtils.isEmpty(key.trim())) {
            key = "";
        }
        key = key.trim();
        if (key.equals(searchKeyword)) {
            return;
        }
        pageIndex = 1;
        pendingRequest = requestList(key);
    }

    public void hideKeyboard() {
        searchEdit.clearFocus();
        InputMethodUtils.hideSoftInput(searchEdit);
    }

    public void showSortMenu(View anchor) {
        List<TXPopupMenuModel> menus = new ArrayList<>();
        TXPopupMenuModel sortByName = new TXPopupMenuModel(1001,
                R.drawable.tx_ic_menu_filter_by_name, getString(R.string.tx_repo_filter_by_name));
        TXPopupMenuModel sortByTime = new TXPopupMenuModel(1002,
                R.drawable.tx_ic_menu_filter_by_time, getString(R.string.tx_repo_filter_by_time));
        // Menu ids 1001 and 1002 stand for name and time sorting; the item matching the current
        // sortField is marked selected.
        sortByName.isSelected = sortField.equals("name");
        sortByTime.isSelected = sortField.equals("updateTime");
        menus.add(sortByName);
        menus.add(sortByTime);

        // The popup is built once and reused; on later calls it is dismissed and given fresh items
        // before it is shown again.
        if (sortMenu == null) {
            sortMenu = new PopupMenuHelper(getActivity());
        } else {
            sortMenu.dismiss();
            sortMenu.updateMenuItems(menus);
        }
        sortMenu.showMenu(menus, new PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TXPopupMenuModel item) {
                if (sortMenu != null) {
                    sortMenu.dismiss();
                }
                switch (item.event) {
                    case 1001:
                        // Picking the sort already in use only closes the menu; any other pick
                        // stores the new field and calls the list's autoRefresh.
                        if (sortField.equalsIgnoreCase("name")) {
                            return;
                        }
                        sortField = "name";
                        break;
                    case 1002:
                        if (sortField.equalsIgnoreCase("updateTime")) {
                            return;
                        }
                        sortField = "updateTime";
                        break;
                }
                mListView.autoRefresh();
            }
        });
        sortMenu.showAbove(anchor);
    }

    /**
     * Returns the keyword of the results on screen; it is null until a page-1 result arrives.
     */
    @Override
    public String getSessionKey() {
        return currentKeyword;
    }

    /**
     * Unlike searchKeyword, this always sends a request, even for an unchanged keyword. When
     * replaceEdit writes the key back, afterTextChanged fires, but searchKeyword then finds the
     * same keyword and sends nothing more.
     */
    public final void doSearch(String key, boolean replaceEdit) {
        if (key == null || TextUtils.isEmpty(key.trim())) {
            key = "";
        }
        key = key.trim();
        pageIndex = 1;
        pendingRequest = requestList(key);
        if (replaceEdit) {
            setSearchText(key);
        }
        hideKeyboard();
    }

    public final void onItemsLoaded(List<TXRepoFileModel> items, TXPageModel pageModel) {
        // pageModel.current is the page just served, so pageIndex becomes the next one; for
        // example, current 1 gives 2.
        pageIndex = pageModel.current + 1;
        if (pageModel.current == 1) {
            // currentKeyword changes only here, so it names the keyword of the list on screen, not
            // one still loading.
            currentKeyword = searchKeyword;
            mListView.setAllData(items);
        } else {
            mListView.appendData(items);
        }
    }

    public final RequestHandle requestList(String keyword) {
        // Cancelling first means only the latest request can deliver results, so quick typing
        // cannot mix pages from older keywords.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        searchKeyword = keyword;
        // Order 2 goes with updateTime and 1 with name.
        int order = sortField.equalsIgnoreCase("updateTime") ? 2 : 1;
        return repoService.fetchFiles(this, pageIndex, repoId, dirId, keyword,
                sortField, order, new ServiceDataRequester.PageCallback<TXRepoFileModel>() {
                    @Override
                    public void onPageResult(RequestResult response, TXPageModel pageModel, List<TXRepoFileModel> items, Object extra) {
                        if (response.code == 0L) {
                            onItemsLoaded(items, pageModel);
                        } else {
                            // pageIndex at call time is passed as the extra value, so 1 marks a
                            // failed refresh and any other value a failed load-more.
                            if ((Integer) extra == 1) {
                                mListView.showRefreshError(getContext(), response.code, response.msg);
                            } else {
                                mListView.showLoadMoreError(getContext(), response.code, response.msg);
                            }
                        }
                    }
                }, pageIndex);
    }
}
