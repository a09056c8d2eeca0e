/*
 * Lists the audience of one lesson, with a single-tab drop-down filter, cursor paging, per-member
 * actions and an Excel export. preInit reads the lesson id and name and builds the filter
 * presenter. Picking a different filter replaces filterModel and calls showContent. onRefresh and
 * onLoadMore both go through loadAudienceList, where lastId 0 marks a fresh first page. Tapping a
 * member who has a mobile number opens a menu whose entries depend on member type, permissions and
 * mute state, and each entry leads to a confirm dialog and a ChatManager call. onDestroy cancels
 * the stored request handles and clears the shared lock.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.student;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.model.TXFileModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceCountModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLStudentFilterModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ChatManager;
import unnamed.ConfirmDialog;
import unnamed.DropMenuBinding;
import unnamed.EmptyCallback;
import unnamed.IntentUtils;
import unnamed.ItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.StudentFilterPresenter;
import unnamed.StudentTagCell;
import unnamed.ToastUtil;
import unnamed.RequestResult;
import android.databinding.DataBindingUtil;

/**
 * desc: 课程成员管理－课程成员列表界面
 */
public class TXWLLessonStudentListActivity extends BaseListActivity<TXWLAudienceModel> implements TXDropDownMenu.TabViewProvider {

    /**
     * Set in isParamsValid. initFilterMenu reads binding.dropDownMenu, so it relies on this field
     * already being set.
     */
    public DropMenuBinding binding;
    public long lessonId;
    public String lessonName;

    /**
     * Current filter, whose getType is sent with every list request. It starts as the all-students
     * filter and is replaced only when a different item is chosen.
     */
    public TXWLStudentFilterModel filterModel;
    public StudentFilterPresenter filterMenu;

    public ChatManager service;
    /**
     * Each list, count and transfer request overwrites this handle, so onDestroy cancels only the
     * most recent of them.
     */
    public RequestHandle loadTask;
    /**
     * Passed as the first argument to every service call except the export, which passes the
     * activity. It is set to null in onDestroy.
     */
    public Object lock = new Object();

    /**
     * A new export cancels the previous one first, so at most one export handle is tracked at a
     * time.
     */
    public RequestHandle exportTask;

    public static void launch(CampusContext CampusContext, long lessonId, String lessonName) {
        // Non-positive ids return without starting anything.
        if (lessonId <= 0)
            return;
        Intent intent = new Intent(CampusContext.getAndroidContext(), TXWLLessonStudentListActivity.class);
        intent.putExtra("intent.id", lessonId);
        intent.putExtra("intent.name", lessonName);
        CampusUtils.putCampusToIntent(intent, CampusContext);
        CampusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated through data binding inside the validity check, which always
        // returns true.
        binding = (DropMenuBinding) DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_student_list);
        return true;
    }

    @Override
    public void preInit() {
        service = ChatManager.getInstance(this);
        // A missing id reads as 0; the name may be null and is passed to the export unchanged.
        lessonId = getIntent().getLongExtra("intent.id", 0);
        lessonName = getIntent().getStringExtra("intent.name");

        initFilterMenu();
    }

    public final void initFilterMenu() {
        // Only one tab exists, labelled with the all-students string, so getTabView is asked for
        // position 0.
        binding.dropDownMenu.setTabs(new String[]{getString(R.string.txwl_all_student)});
        binding.dropDownMenu.setOnTabClickListener(this);
        binding.dropDownMenu.setGetContentHeight(new TXDropDownMenu.ContentHeightProvider() {
            @Override
            public int getContentHeight(int position) {
                return -1;
            }
        });
        filterMenu = new StudentFilterPresenter(this, binding.dropDownMenu);
        // Starting with the all-students filter keeps filterModel non-null before the first
        // loadAudienceList calls getType on it.
        filterModel = filterMenu.buildAllStudentFilter();
        filterMenu.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                // A null selection is ignored, and re-selecting the active filter (by equals)
                // returns early, so no reload happens. The cast below assumes the presenter only
                // emits TXWLStudentFilterModel items.
                if (data == null) {
                    return;
                }
                if (filterModel.equals(data)) return;
                filterModel = (TXWLStudentFilterModel) data;
                // filterModel is replaced before showContent, so anything it loads reads the new
                // type.
                showContent();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_student_list));
        setDefaultBackButton();
        // The right title button starts the export, not an edit mode.
        setRightTextButton(getString(R.string.tx_export), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportList();
            }
        });
    }

    @Override
    public CellHolder<TXWLAudienceModel> onCreateCell(int viewType) {
        return new StudentTagCell();
    }

    @Override
    public void onRefresh() {
        // lastId 0 asks for the first page and later marks the response as a refresh.
        loadAudienceList(0);
    }

    @Override
    public void onLoadMore(TXWLAudienceModel model) {
        // Paging is by cursor: the id of the last loaded member is sent as lastId for the next
        // page.
        loadAudienceList(model.id);
    }

    public final void loadAudienceList(final long lastId) {
        loadTask = service.getAudienceList(lock, lessonId, filterModel.getType(), lastId, new ServiceDataRequester.ModelCallback<TXWLAudienceListResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLAudienceListResultModel data, Object customRequestData) {
                // customRequestData is treated as this request's lastId. Zero replaces the whole
                // list on success and reports a refresh error on failure; any other value appends
                // or reports a load-more error. For example, onRefresh sends 0 and calls
                // setAllData, while onLoadMore after a member with id 57 sends 57 and calls
                // appendData.
                long tag_lastId = (long) customRequestData;
                if (0L == response.code) {
                    if (tag_lastId == 0)
                        listView.setAllData(data.audienceList);
                    else
                        listView.appendData(data.audienceList);
                } else {
                    if (tag_lastId == 0)
                        listView.showRefreshError(TXWLLessonStudentListActivity.this, response.code, response.message);
                    else
                        listView.showLoadMoreError(TXWLLessonStudentListActivity.this, response.code, response.message);
                }
            }
        });
    }

    private void initAudienceData() {
        loadTask = service.getAudienceCount(lock, lessonId, new ServiceDataRequester.ModelCallback<TXWLAudienceCountModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLAudienceCountModel data, Object customRequestData) {
                // A successful response fills the filter counts; a failure only shows the server
                // message as a toast.
                if (0L == response.code) {
                    showAudienceCount(data);
                } else {
                    ToastUtil.showShortText(TXWLLessonStudentListActivity.this, response.message);
                }
            }
        });
    }

    public final void showAudienceCount(TXWLAudienceCountModel data) {
        // A null model is skipped. Otherwise the total and mobile counts go to the presenter, and
        // its list is redrawn to show them.
        if (data != null) {
            filterMenu.setCounts(data.totalCount, data.mobileCount);
            filterMenu.notifyDatasetChanged();
        }
    }

    /**
     * Cancel only dismisses. Confirm dismisses first and then sends the request.
     */
    public final void showReleaseStopSpeakDialog(final TXWLAudienceModel model) {
        ConfirmDialog.showConfirmDialog(this, null, getString(R.string.txwl_release_stop_speak_tip), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                doReleaseStopSpeak(model);
            }
        });
    }

    public final void doReleaseStopSpeak(final TXWLAudienceModel model) {
        // The loading dialog stays up until the callback, which dismisses it before checking the
        // result, so it closes on success and on failure.
        LoadingDialogs.showWithMessage(this, getString(R.string.txwl_release_stop_speak_loading_tip));
        service.releaseStopSpeak(lock, lessonId, model.openId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object customRequestData) {
                LoadingDialogs.dismiss();
                if (0L == response.code) {
                    // On success the member's status is set to 0 and only that row is redrawn,
                    // with no reload of the list.
                    model.setStatus(0);
                    listView.updateItem(model);
                } else if (response.isHandleable()) {
                    response.handleError();
                } else {
                    ToastUtil.showShortText(response.message);
                }
            }
        });
    }

    public final void showTransferStudentDialog(final TXWLAudienceModel model) {
        ConfirmDialog.showConfirmDialog(this, "", getString(R.string.txwl_trans_student_dialog_tip), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                // The transfer sends the member's openId and type. On success the whole list is
                // reloaded rather than one row updated.
                loadTask = service.transferToStudent(lock, model.openId, model.getType(), new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object customRequestData) {
                        if (0L == response.code) {
                            ToastUtil.showShortText(TXWLLessonStudentListActivity.this, getString(R.string.txwl_trans_student_succ));
                            listView.reloadData();
                        } else {
                            ToastUtil.showShortText(TXWLLessonStudentListActivity.this, response.message);
                        }
                    }
                });
            }
        });
    }

    public final void showContactDialog(final TXWLAudienceModel model) {
        // The tip is formatted with the member's mobile number, and confirming dials that same
        // number through IntentUtils.callPhone.
        ConfirmDialog.showConfirmDialog(this, "", String.format(getString(R.string.txwl_mobile_contract_dialog_tip), model.mobile), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                IntentUtils.callPhone(TXWLLessonStudentListActivity.this, model.mobile);
            }
        });
    }

    public final void showTransferClueDialog(final TXWLAudienceModel model) {
        ConfirmDialog.showConfirmDialog(this, "", getString(R.string.txwl_trans_clue_dialog_tip), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                // Unlike the student transfer, this call sends only the openId, without the member
                // type.
                loadTask = service.transferToClue(lock, model.openId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object customRequestData) {
                        if (0L == response.code) {
                            ToastUtil.showShortText(TXWLLessonStudentListActivity.this, getString(R.string.txwl_trans_clue_succ));
                            listView.reloadData();
                        } else {
                            ToastUtil.showShortText(TXWLLessonStudentListActivity.this, response.message);
                        }
                    }
                });
            }
        });
    }

    public final void exportList() {
        // The loading dialog is shown before any earlier export is cancelled, and it is dismissed
        // only by the new request's callback.
        LoadingDialogs.show(this);
        if (null != exportTask)
            exportTask.cancel();
        exportTask = service.exportAudienceList(this, lessonId, lessonName, new EmptyCallback() {
            @Override
            public void onModelResult(RequestResult response, TXFileModel customRequestData, Object customRequestTag) {
                // A result that arrives after the activity stops being active is ignored.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                // The file is opened only when the code is 0 and a file model came back. Any other
                // combination shows the response error.
                if (0L == response.code && customRequestData != null) {
                    IntentUtils.exportExcel(TXWLLessonStudentListActivity.this, customRequestData.filePath);
                } else {
                    response.showError(null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before super.onDestroy, and lock is nulled afterwards.
        if (loadTask != null)
            loadTask.cancel();
        if (exportTask != null)
            exportTask.cancel();
        lock = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(final TXWLAudienceModel model, View view) {
        // Members without a mobile number get no menu at all, so every menu opens with the contact
        // entry at position 0.
        if (!model.hasMobile())
            return;
        // 菜单位置 -> 操作类型
        final SparseIntArray indexMap = new SparseIntArray();
        List<String> array = new ArrayList<>();
        array.add(getString(R.string.txwl_mobile_contract));
        // Entries are optional, so menu positions shift. indexMap maps each shown position to a
        // fixed action code: 0 contact, 1 to student, 2 to clue, 3 release speaking. For example,
        // a muted member who is neither clue nor student, seen by a user holding only permission
        // 240, gets contact, clue and release entries. Picking position 1 then looks up code 2 and
        // opens the clue dialog.
        indexMap.put(array.size() - 1, 0);
        // Clues can only be offered the transfer to student (permission 245). Members that are
        // neither clue nor student can get both transfers, gated by 245 and 240. Students get no
        // transfer entry.
        if (model.isClue()) {
            if (TXAccountManager.getInstance().hasPermission(245L)) {
                array.add(getString(R.string.txwl_trans_student));
                indexMap.put(array.size() - 1, 1);
            }
        } else if (!model.isStudent()) {
            if (TXAccountManager.getInstance().hasPermission(245L)) {
                array.add(getString(R.string.txwl_trans_student));
                indexMap.put(array.size() - 1, 1);
            }
            if (TXAccountManager.getInstance().hasPermission(240L)) {
                array.add(getString(R.string.txwl_trans_clue));
                indexMap.put(array.size() - 1, 2);
            }
        }
        // The release-speaking entry depends only on mute state, not on member type or
        // permissions.
        if (model.isStopSpeak()) {
            array.add(getString(R.string.txwl_release_stop_speak));
            indexMap.put(array.size() - 1, 3);
        }
        ConfirmDialog.showItemDialog(this, null, array.toArray(new CharSequence[array.size()]), new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int which) {
                // Every shown position has a key in indexMap. SparseIntArray.get returns 0 for an
                // absent key, which would map to the contact action.
                int index = indexMap.get(which);
                if (index == 0) {
                    showContactDialog(model);
                } else if (1 == index) {
                    showTransferStudentDialog(model);
                } else if (2 == index) {
                    showTransferClueDialog(model);
                } else if (3 == index) {
                    showReleaseStopSpeakDialog(model);
                }
            }
        });
    }

    @Override
    public View getTabView(int position) {
        // Each call also starts a fresh audience-count request, then initialises the presenter
        // with this position and the current filter and loads its data before handing back the
        // presenter's view.
        initAudienceData();
        filterMenu.initData(position, filterModel);
        filterMenu.loadData();
        return filterMenu.getView();
    }
}
