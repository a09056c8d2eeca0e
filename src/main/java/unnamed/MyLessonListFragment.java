/*
 * Lists the user's live lessons and hands loading and every lesson action to a
 * LiveLessonListContract presenter, which is constructed with this fragment in initViews and
 * stored only through setPresenter. onRefresh pushes creatorStatus and selectedIds to the
 * presenter and loads from the start; onLoadMore passes the last item to continue from. Presenter
 * callbacks update mListView, show toasts or the loading dialog, or open the live, history or
 * other-live screens. Selecting a lesson opens an action sheet, and its end and delete choices go
 * through confirm dialogs before reaching the presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveHistoryActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonOtherLiveActivity;

import java.util.List;

public class MyLessonListFragment extends BaseListFragment2<TXWLLessonModel> implements LessonListView, LessonSelectListener {

    /**
     * Sent to the presenter on each refresh; stays null unless setSelectedIds is called.
     */
    public long[] selectedIds;

    /**
     * initViews overwrites this from the "creator_status" argument, so a setCreatorStatus call
     * made before that is lost.
     */
    public int creatorStatus;

    public LiveLessonListContract presenter;

    /**
     * The campus is stored into args before they become the fragment arguments.
     */
    public static MyLessonListFragment newInstance(Bundle args, CampusContext txContext) {
        MyLessonListFragment fragment = new MyLessonListFragment();
        CampusUtils.putCampusToBundle(args, txContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txwl_fragment_lesson_mine_list, container, false);
    }

    @Override
    public void initViews() {
        // The argument must be an Integer: a missing key unboxes null and throws
        // NullPointerException, and any other type throws ClassCastException.
        creatorStatus = (int) getArguments().get("creator_status");
        // The instance is not kept here; presenter stays null until setPresenter is called, which
        // is why onDestroy checks it.
        new LiveLessonListPresenter(this);
    }

    @Override
    public ItemCell<TXWLLessonModel> onCreateCell(int type) {
        // The fragment is passed as both constructor arguments, so the cell's callbacks land in
        // this class.
        return new LessonItemCell(this, this);
    }

    @Override
    public void onItemClick(TXWLLessonModel itemData, View itemView) {
        InputMethodUtils.hideSoftInput(getActivity());
        presenter.openLesson(itemData);
    }

    @Override
    public void onLoadMore(TXWLLessonModel itemData) {
        presenter.loadLessons(itemData);
    }

    /**
     * Any OK result reloads the list, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mListView.reload();
        }
    }

    @Override
    public void setPresenter(LiveLessonListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showEmpty() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_has_end_lesson));
    }

    @Override
    public void onLessonUpdated(TXWLLessonModel model) {
        TXWLLessonLiveActivity.start3(MyLessonListFragment.this, model);
    }

    /**
     * Shows the lesson-hidden toast; the blocking dialog is handled by showProgress and
     * hideLoading.
     */
    @Override
    public void showLoading() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_lesson_hide_success_tip));
    }

    @Override
    public void onLessonSelected(TXWLLessonModel model) {
        InputMethodUtils.hideSoftInput(getActivity());
        showActionSheet(getContext(), model);
    }

    @Override
    public void showLessons(List<TXWLLessonModel> models, int refreshType) {
        // 1 replaces the list and 2 appends a page; any other value changes nothing.
        if (refreshType == 1) {
            mListView.setAllData(models);
        } else if (refreshType == 2) {
            mListView.addAllData(models);
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissAll();
    }

    @Override
    public void showRetry() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_lesson_display_success_tip));
    }

    @Override
    public void showProgress() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void onLessonRemoved(TXWLLessonModel model) {
        mListView.removeItem(model);
        mListView.refreshItem(model);
    }

    @Override
    public void onRefreshDone() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_delete_succ));
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onLessonChanged(TXWLLessonModel model) {
        TXWLLessonLiveHistoryActivity.launch(this, model);
    }

    @Override
    public void onLessonAdded(TXWLLessonModel model) {
        mListView.addItem(model);
    }

    @Override
    public void showError(long code, String error) {
        mListView.showError(getContext(), code, error);
    }

    /**
     * Row 0 toggles visibility, and its label reflects the current state; row 1 ends the lesson
     * when status is 0 and deletes it otherwise. For a hidden lesson with status 0, the sheet
     * shows the show label and the end-live label, and picking row 1 opens showEndConfirm.
     */
    public final void showActionSheet(final Context context, final TXWLLessonModel model) {
        AlertDialogHelper.createListDialog(
                context,
                null,
                new String[]{
                        model.isHide() ? context.getString(R.string.txwl_live_lesson_show) : context.getString(R.string.txwl_live_lesson_hide),
                        model.getStatus() == 0 ? context.getString(R.string.txwl_end_live) : context.getString(R.string.tx_delete)},
                new AlertDialogHelper.OnItemChooseListener() {
                    @Override
                    public void onItemClick(AlertDialogHelper dialogHelper, int which) {
                        if (which == 0) {
                            if (model.isHide()) {
                                presenter.showLesson(model);
                            } else {
                                presenter.hideLesson(model);
                            }
                        } else if (which == 1) {
                            if (model.getStatus() == 0) {
                                showEndConfirm(context, model);
                            } else {
                                showDeleteConfirm(context, model);
                            }
                        }
                    }
                });
    }

    @Override
    public void onLessonSelected2(TXWLLessonModel model) {
        TXWLLessonOtherLiveActivity.start(this, model);
    }

    /**
     * Cancel only dismisses; confirm dismisses first and then asks the presenter to delete.
     */
    public final void showDeleteConfirm(final Context context, final TXWLLessonModel model) {
        AlertDialogHelper.showDialog(context, "",
                context.getString(R.string.txwl_sure_to_delete),
                context.getString(R.string.tx_cancel),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialogHelper) {
                        dialogHelper.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialogHelper) {
                        dialogHelper.dismiss();
                        presenter.deleteLesson(model);
                    }
                });
    }

    /**
     * Same flow as showDeleteConfirm, but confirm calls endLesson.
     */
    public final void showEndConfirm(final Context context, final TXWLLessonModel model) {
        AlertDialogHelper.showDialog(context, "",
                context.getString(R.string.txwl_end_lesson_tip),
                context.getString(R.string.tx_cancel),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialogHelper) {
                        dialogHelper.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialogHelper) {
                        dialogHelper.dismiss();
                        presenter.endLesson(model);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Type and ids are set before loadLessons, so the first page request uses the current
        // filter; null is passed instead of a last item as onLoadMore does.
        presenter.setLessonType(creatorStatus);
        presenter.setLessonIds(selectedIds);
        presenter.loadLessons(null);
    }

    public void setSelectedIds(long[] ids) {
        this.selectedIds = ids;
    }

    public void setCreatorStatus(int status) {
        this.creatorStatus = status;
    }

    @Override
    public void onLessonClicked(TXWLLessonModel model) {
        mListView.refreshItem(model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
