/*
 * Shows a paged list of repository files and lets the user pick media from them, returning the
 * picks to the caller. Callers start it through launchForResult or launchToLastFolder, which pack
 * the selection limits, a helper code and an exchange flag into the intent; preInit and initData
 * read them back. The helper code keys both the MediaSelection instance and the repository's
 * remembered current file. A refresh sets page to 1, loadPage fetches that page and showPage moves
 * page forward from the server's current page. Child screens started with request code 1001 report
 * back through onActivityResult, which either confirms the selection with finishWithSelection or
 * closes with cancelAndExit; both destroy the selection for this helper code.
 */
package com.baijiahulian.tianxiao.ui.repo;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.LoadingDialogs;
import unnamed.MediaSelection;
import unnamed.PartyRepository;
import unnamed.RepoFileBinding;
import unnamed.RepoFileCell;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import android.databinding.DataBindingUtil;

public class TXRepoIndexActivity extends BaseListActivity<TXRepoFileModel> {

    /**
     * Next page number to request: set to 1 on refresh and to the server's current page plus one
     * after each successful load, so after page 2 arrives it becomes 3.
     */
    public int page;

    public PartyRepository repoStore;
    public MediaSelection selectionManager;
    public RepoFileBinding binding;
    public RequestHandle request;
    /**
     * While true, onRefresh does nothing. preInit sets it when it jumps straight into the
     * remembered folder, so the index list is not fetched behind that screen; onRestart clears it
     * when the list is still empty.
     */
    public boolean loading;
    /**
     * Key for the MediaSelection instance and for the repository's remembered current file; 0 when
     * the intent carries no value.
     */
    public int helperCode;

    public static void launchForResult(Activity activity, CampusContext campusContext, int supportImageCount, int supportAudioCount, int supportVideoCount, boolean fileExchange, int helperCode, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, campusContext, supportImageCount, supportAudioCount, supportVideoCount, fileExchange, helperCode), requestCode);
    }

    public static void launchToLastFolder(Activity activity, CampusContext campusContext, int supportImageCount,
                                          int supportAudioCount, int supportVideoCount, boolean fileExchange, int helperCode, int requestCode) {
        Intent intent = buildIntent(activity, campusContext, supportImageCount, supportAudioCount, supportVideoCount, fileExchange, helperCode);
        // Makes preInit open the remembered folder for this helper code at once, if one is stored.
        intent.putExtra("intent.in.boolean.access.to.last", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Intent buildIntent(Activity activity, CampusContext campusContext, int supportImageCount,
                                     int supportAudioCount, int supportVideoCount, boolean fileExchange, int helperCode) {
        Intent intent = new Intent(activity, TXRepoIndexActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        intent.putExtra("intent.in.int.max.image.count", supportImageCount);
        intent.putExtra("intent.in.int.max.audio.count", supportAudioCount);
        intent.putExtra("intent.in.int.max.video.count", supportVideoCount);
        intent.putExtra("intent.in.int.helper.code", helperCode);
        intent.putExtra("intent.in.boolean.need.exchange", fileExchange);
        return intent;
    }

    @Override
    public void preInit() {
        super.preInit();
        helperCode = getIntent().getIntExtra("intent.in.int.helper.code", 0);
        boolean accessToLastFolder = getIntent().getBooleanExtra("intent.in.boolean.access.to.last", false);
        repoStore = CampusServiceFactory.from(this).getPartyRepository();
        loading = false;
        // A remembered file opens its folder immediately with request code 1001, so the result
        // comes back through onActivityResult; loading = true blocks onRefresh meanwhile.
        if (accessToLastFolder) {
            TXRepoFileModel current = repoStore.getFileIfCurrent(helperCode);
            if (current != null) {
                loading = true;
                TXRepoFileActivity.launchForResult(this, this, current.repoId, -1, "", helperCode, 1001);
            }
        }
        repoStore = CampusServiceFactory.from(this).getPartyRepository();
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated through data binding here, so binding exists before onCreate
        // calls bindSelectionListener; the method returns true in every case.
        binding = (RepoFileBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_repo_index);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(TXRepoIndexActivity.this);
            }
        });
        setTitle(R.string.tx_repo_title);
        setRightIcon(R.drawable.tx_ic_search_blue_u2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXRepoFileSearchActivity.launch(TXRepoIndexActivity.this, TXRepoIndexActivity.this, helperCode, 1001);
            }
        });
        initData(savedInstanceState);
        bindSelectionListener();
    }

    public final void initData(Bundle savedInstanceState) {
        int supportImageCount = getIntent().getIntExtra("intent.in.int.max.image.count", 0);
        int supportAudioCount = getIntent().getIntExtra("intent.in.int.max.audio.count", 0);
        int supportVideoCount = getIntent().getIntExtra("intent.in.int.max.video.count", 0);
        boolean fileExchange = getIntent().getBooleanExtra("intent.in.boolean.need.exchange", false);
        selectionManager = MediaSelection.getInstance(helperCode);
        // init runs only on a fresh start; when savedInstanceState is non-null the selection is
        // not initialised again.
        if (savedInstanceState == null)
            selectionManager.init(supportImageCount, supportAudioCount, supportVideoCount, fileExchange);
    }

    public final void bindSelectionListener() {
        binding.selectedInfoView.setListener(new TXRepoFileSelectedInfoView.SelectionListener() {
            @Override
            public void onSelectedClick() {
                TXRepoFileSelectedActivity.launch(TXRepoIndexActivity.this, TXRepoIndexActivity.this, getHelperCode(TXRepoIndexActivity.this), 1001);
            }

            @Override
            public void onApplyClick() {
                // Apply does nothing while no item is selected.
                if (getSelectionManager(TXRepoIndexActivity.this).getSelectedCount() > 0)
                    confirmSelection(TXRepoIndexActivity.this);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to an empty list, for example after preInit skipped loading to open the last
        // folder, clears loading and fetches the first page.
        if (listView != null && listView.getAllData().isEmpty()) {
            loading = false;
            onRefresh();
        }
    }

    public static void onNavigationClick(TXRepoIndexActivity activity) {
        activity.cancelAndExit();
    }

    /**
     * Used for back, navigation and child results that do not confirm: the selection for
     * helperCode is destroyed and the remembered current file set to null, so a later
     * launchToLastFolder opens no folder.
     */
    public final void cancelAndExit() {
        super.onBackPressed();
        selectionManager.destroy(helperCode);
        repoStore.setCurrentFile(helperCode, null);
    }

    @Override
    public CellHolder<TXRepoFileModel> onCreateCell(int viewType) {
        return new RepoFileCell();
    }

    @Override
    public void onItemClick(TXRepoFileModel t, View view) {
        TXRepoFileActivity.launchForResult(this, this, t.id, -1, t.name, helperCode, 1001);
    }

    @Override
    public void onRefresh() {
        if (loading)
            return;
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore(TXRepoFileModel t) {
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelectedInfo();
    }

    public final void refreshSelectedInfo() {
        binding.selectedInfoView.updateCounts(selectionManager);
    }

    public static void confirmSelection(TXRepoIndexActivity activity) {
        activity.finishWithSelection();
    }

    public static int getHelperCode(TXRepoIndexActivity activity) {
        return activity.helperCode;
    }

    public static MediaSelection getSelectionManager(TXRepoIndexActivity activity) {
        return activity.selectionManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK from the 1001 children with non-null data: "intent.type" true
        // confirms the selection, any other such result closes this screen as a cancel. Other
        // results leave the screen open.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            if (data.getBooleanExtra("intent.type", false))
                finishWithSelection();
            else
                cancelAndExit();
        }
    }

    @Override
    public void onBackPressed() {
        cancelAndExit();
    }

    /**
     * Shows a loading dialog, stores the last manually chosen file as current for helperCode so
     * launchToLastFolder can reopen its folder, then lets the selection exchange and collect media
     * asynchronously. On code 0 the media list goes back under "intent.out.list.selected.model"
     * and the selection is destroyed after finish; otherwise the error is shown and the screen
     * stays open.
     */
    public final void finishWithSelection() {
        LoadingDialogs.show(this);
        TXRepoFileModel lastSelectedCustomFile = selectionManager.findLastManualFile();
        repoStore.setCurrentFile(helperCode, lastSelectedCustomFile);
        selectionManager.exchangeAndCollect(this, new ServiceDataRequester.ListCallback<TXMediaModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXMediaModel> t, Object o) {
                LoadingDialogs.dismiss();
                if (apiResponse.code == 0) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("intent.out.list.selected.model", (ArrayList<TXMediaModel>) t);
                    setResult(RESULT_OK, data);
                    finish();
                    getSelectionManager(TXRepoIndexActivity.this).destroy(getHelperCode(TXRepoIndexActivity.this));
                } else {
                    apiResponse.showError();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending fetch keeps its callback from touching the list after
        // destruction.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Any request still in flight is cancelled first, so only the newest fetch is handled; page is
     * also passed as the extra argument that returns as pageRef.
     */
    public final void loadPage() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = repoStore.fetchFilesByType(this, page, new ServiceDataRequester.PageCallback<TXRepoFileModel>() {
            @Override
            public void onPageResult(RequestResult apiResponse, TXPageModel page, List<TXRepoFileModel> list, Object pageRef) {
                if (apiResponse.code == 0) {
                    // Results arriving once the activity is no longer active are dropped.
                    if (!isActive())
                        return;
                    showPage(list, page);
                } else {
                    // pageRef holds the page number as it was when requested: a failure on page 1
                    // shows the refresh error, a later page the load-more error.
                    if ((int) pageRef == 1) {
                        listView.showRefreshError(TXRepoIndexActivity.this, apiResponse.code, apiResponse.message);
                    } else {
                        listView.showLoadMoreError(TXRepoIndexActivity.this, apiResponse.code, apiResponse.message);
                    }
                }
            }
        }, page);
    }

    public final void showPage(List<TXRepoFileModel> list, TXPageModel p) {
        page = p.current + 1;
        // Page 1 replaces the whole list; later pages are appended.
        if (p.current == 1) {
            listView.setAllData(list);
        } else {
            listView.appendData(list);
        }
    }

}
