/*
 * Lists the files held in a shared MediaSelection, grouped into image, audio and video sections
 * each led by a title item, and lets the user remove or preview them before applying. preInit
 * picks the selection by the intent's helper code and builds groupedData with groupFiles.
 * onRefresh hands that list to the list view, and initActions turns off pull-to-refresh and
 * paging. Removing a file updates the selection, the list, the title count and the apply button
 * together. Applying runs exchangeAndCollect; on success it returns RESULT_OK with "intent.type"
 * true, which the search screen's onActivityResult forwards.
 */
package com.baijiahulian.tianxiao.ui.repo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;
import com.baijiahulian.tianxiao.ui.TXAudioPreviewActivity;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.LoadingDialog;
import unnamed.MediaSelection;
import unnamed.RepoFileSelectedCell;
import unnamed.RepoFileTitleCell;
import unnamed.ServiceDataRequester;

public class TXRepoFileSelectedActivity extends BaseListActivity<TXRepoFileModel> implements RepoFileSelectedCell.Callback {

    public MediaSelection helper;
    public int helperCode;

    /**
     * Filled only by groupFiles from helper.selectedFiles. Title items are marked with
     * isGroupTitle and carry ids -1, -2 and -3.
     */
    public List<TXRepoFileModel> groupedData = new ArrayList<>(); // selected files grouped by storage type

    public static void launch(Activity activity, CampusContext campus, int helperCode, int requestCode) {
        Intent t = new Intent(activity, TXRepoFileSelectedActivity.class);
        CampusUtils.putCampusToIntent(t, campus);
        t.putExtra("intent.in.int.helper.code", helperCode);
        activity.startActivityForResult(t, requestCode);
    }

    @Override
    public void preInit() {
        super.preInit();

        helperCode = getIntent().getIntExtra("intent.in.int.helper.code", 0);
        helper = MediaSelection.getInstance(helperCode);
        // Built once here; onRemoveClick later edits the list view directly and does not rebuild
        // groupedData.
        groupFiles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActions();
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel text both close with the slide-down exit animation and set no result
        // here.
        finishWithAnimation();
    }

    public final void finishWithAnimation() {
        finish();
        // 0 means no enter animation for the screen underneath; only the exit is animated.
        overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
    }

    public final void initActions() {
        setRightTextWithColor(R.string.tx_cancel, R.color.tx_selector_text_gray_99, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });

        // Title shows the selected count; onRemoveClick refreshes it after each removal.
        setTitleText(getString(R.string.tx_have_selected_with_count, helper.getSelectedCount()));

        setRightTextButton(getString(R.string.tx_apply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getSelectedCount() > 0) {
                    submitSelection();
                }
            }
        });
        // Apply starts disabled with an empty selection, and its click handler checks the count
        // again.
        setRightEnabled(helper.getSelectedCount() > 0);

        listView.setPullToRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public CellHolder<TXRepoFileModel> onCreateCell(int viewType) {
        // Type 2 is given only to group title items by getItemViewType; every other item,
        // including null, is type 1.
        if (viewType == 2) {
            return new RepoFileTitleCell(helperCode);
        }
        return new RepoFileSelectedCell(this);
    }

    @Override
    public int getItemViewType(@Nullable TXRepoFileModel item) {
        if (item == null) {
            return 1;
        }
        if (item.isGroupTitle) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onLoadMore(TXRepoFileModel lastItem) {
    }

    @Override
    public void onRefresh() {
        listView.setAllData(groupedData);
    }

    @Override
    public void onRemoveClick(TXRepoFileModel model) {
        // The boolean from removeFile decides the title row's fate: when true, the title whose
        // storageType matches the removed file's storage type is dropped, otherwise it is only
        // redrawn. The loop stops at the first matching title. The file row is then removed, and
        // the count and apply state are refreshed.
        boolean removed = helper.removeFile(model, false);
        Iterator<TXRepoFileModel> iterator = listView.getAllData().iterator();
        while (iterator.hasNext()) {
            TXRepoFileModel item = iterator.next();
            if (item.isGroupTitle && item.storageType == model.storageVO.type) {
                if (removed) {
                    listView.removeItem(item);
                } else {
                    listView.updateItem(item);
                }
                break;
            }
        }
        listView.removeItem(model);
        setTitleText(getString(R.string.tx_have_selected_with_count, helper.getSelectedCount()));
        setRightEnabled(helper.getSelectedCount() > 0);
    }

    @Override
    public void onPreviewClick(TXRepoFileModel model, View view) {
        TXStorageModel sto = model.storageVO;
        if (sto == null)
            return;
        // Storage types other than 2, 3 or 4, and a missing storageVO, do nothing here, whereas
        // the search list shows a toast.
        if (sto.type == 2) { // image
            TXMediaBrowserActivity.launchFromView(this, this, view, helper.toMediaModel(sto));
        } else if (sto.type == 3) { // audio
            TXAudioPreviewActivity.start(this, model.name, sto.url, sto.seconds);
        } else if (sto.type == 4) { // video
            TXVideoPlayerActivity.startLocalVideoPlayer(this, sto.url, sto.coverUrl, sto.size);
        }
    }

    /**
     * groups the selected files by storage type, each group led by a title item
     */
    public final void groupFiles() {
        // Clearing first makes repeat calls start fresh; a null or empty selection leaves
        // groupedData empty.
        groupedData.clear();
        if (helper.selectedFiles == null || helper.selectedFiles.isEmpty())
            return;
        List<TXRepoFileModel> imageFiles = new ArrayList<>();
        List<TXRepoFileModel> audioFiles = new ArrayList<>();
        List<TXRepoFileModel> videoFiles = new ArrayList<>();

        // Files with storage types other than 2, 3 or 4 go into no group. For example, two images
        // and one video give image title, image, image, video title, video.
        for (TXRepoFileModel f : helper.selectedFiles) {
            int type = f.storageVO.type;
            if (type == 2) {
                imageFiles.add(f);
            } else if (type == 3) {
                audioFiles.add(f);
            } else if (type == 4) {
                videoFiles.add(f);
            }
        }

        if (!imageFiles.isEmpty()) {
            TXRepoFileModel title = new TXRepoFileModel();
            title.isGroupTitle = true;
            title.id = -1;
            title.storageType = 2;
            imageFiles.add(0, title);
        }
        if (!audioFiles.isEmpty()) {
            TXRepoFileModel title = new TXRepoFileModel();
            title.isGroupTitle = true;
            title.id = -2;
            title.storageType = 3;
            audioFiles.add(0, title);
        }
        if (!videoFiles.isEmpty()) {
            TXRepoFileModel title = new TXRepoFileModel();
            title.isGroupTitle = true;
            title.id = -3;
            title.storageType = 4;
            videoFiles.add(0, title);
        }

        groupedData.addAll(imageFiles);
        groupedData.addAll(audioFiles);
        groupedData.addAll(videoFiles);
    }

    /**
     * submit result to activity on the underlayer
     */
    public final void submitSelection() {
        // Unlike the search screen's version, this one submits with the flag true in every call,
        // and returns only after exchangeAndCollect reports code 0. On error the dialog closes and
        // the screen stays.
        LoadingDialog.show(this);
        helper.exchangeAndCollect(this, new ServiceDataRequester.ListCallback<TXMediaModel>() {
            @Override
            public void onListResult(RequestResult error, List<TXMediaModel> list, Object tag) {
                LoadingDialog.dismissAll();
                if (error.code == 0L) {
                    Intent t = new Intent();
                    t.putExtra("intent.type", true);
                    setResult(RESULT_OK, t);
                    TXRepoFileSelectedActivity.super.onBackPressed();
                } else {
                    error.showError();
                }
            }

        });
    }
}
