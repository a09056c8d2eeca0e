/*
 * Shows a searchable, paged list of live lessons and hands all data work to a presenter, turning
 * its callbacks into list updates, dialogs, toasts and screen launches. initData builds a
 * LessonSearchPresenter from the status in the arguments but does not keep the object. The
 * presenter field is filled only by setPresenter(LessonUpdateApi), and every later action goes
 * through that field. Selecting a lesson opens a two-entry options dialog; ending or deleting a
 * lesson first asks for confirmation.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveHistoryActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonOtherLiveActivity;

import java.util.List;

public class LiveLessonListFragment extends BaseSearchListFragment<TXWLLessonModel> implements LessonSelectListener, CampusFilterView {

    /**
     * Null until setPresenter(LessonUpdateApi) runs; only onDestroy checks it for null before use.
     */
    public LessonUpdateApi presenter;

    /**
     * These static helpers let the anonymous dialog listeners reach the outer fragment through
     * LiveLessonListFragment.this.
     */
    public static LessonUpdateApi getPresenter(LiveLessonListFragment fragment) {
        return fragment.presenter;
    }

    public static void confirmEndLesson(LiveLessonListFragment fragment, Context context, TXWLLessonModel lesson) {
        fragment.showEndLessonDialog(context, lesson);
    }

    public static void confirmDelete(LiveLessonListFragment fragment, Context context, TXWLLessonModel lesson) {
        fragment.showDeleteDialog(context, lesson);
    }

    /**
     * The status goes under "welive.creator.status", the key initData reads back, and the campus
     * context is added to the same bundle.
     */
    public static LiveLessonListFragment newInstance(int status, CampusContext campusContext) {
        LiveLessonListFragment fragment = new LiveLessonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("welive.creator.status", status);
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Stays -1 when there are no arguments or the key is missing.
        int status = -1;
        if (bundle != null) {
            status = bundle.getInt("welive.creator.status", -1);
        }
        new LessonSearchPresenter(this, status);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * Direction 1 replaces the list and 2 appends to it; any other value is ignored.
     */
    @Override
    public void showLessons(List<TXWLLessonModel> data, int direction) {
        if (direction == 1) {
            setListData(data);
        } else if (direction == 2) {
            appendListData(data);
        }
    }

    @Override
    public void setPresenter(LessonUpdateApi presenter) {
        this.presenter = presenter;
    }

    /**
     * Both paging and searching go through updateLesson: paging passes the given model with the
     * current search key, while a new search passes null with the new keyword.
     */
    @Override
    public RequestHandle loadMore(TXWLLessonModel model) {
        return presenter.updateLesson(model, getSearchKey());
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        return presenter.updateLesson(null, keyword);
    }

    /**
     * Every view type gets the same cell, with this fragment passed for both of the cell's
     * listener roles.
     */
    @Override
    public CellHolder<TXWLLessonModel> onCreateCell(int viewType) {
        return new LessonItemCell(this, this);
    }

    /**
     * The keyboard is hidden before the presenter opens the lesson.
     */
    @Override
    public void onItemClick(final TXWLLessonModel item, View view) {
        super.onItemClick(item, view);
        InputMethodUtils.hideSoftInput(getActivity());
        presenter.openLesson(item);
    }


    @Override
    public void showProgress() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissAll();
    }

    /**
     * Always builds exactly two entries. Entry 0 shows a hidden lesson or hides a visible one.
     * Entry 1 ends the live when the status is 0 and deletes the lesson otherwise. The listener
     * reads isHide and getStatus again at click time, so labels and actions stay matched only
     * while the lesson does not change with the dialog open.
     */
    public final void showOptionsDialog(final Context context, final TXWLLessonModel lesson) {
        String[] options = new String[2];
        if (lesson.isHide()) {
            options[0] = context.getString(R.string.txwl_live_lesson_show);
        } else {
            options[0] = context.getString(R.string.txwl_live_lesson_hide);
        }
        if (lesson.getStatus() == 0) {
            options[1] = context.getString(R.string.txwl_end_live);
        } else {
            options[1] = context.getString(R.string.tx_delete);
        }
        AlertDialogHelper.createListDialog(context, null, options, new AlertDialogHelper.OnItemChooseListener() {
            @Override
            public void onItemClick(AlertDialogHelper dialog, int index) {
                if (index == 0) {
                    if (lesson.isHide()) {
                        getPresenter(LiveLessonListFragment.this).showLesson(lesson);
                    } else {
                        getPresenter(LiveLessonListFragment.this).hideLesson(lesson);
                    }

                } else if (index == 1) {
                    if (lesson.getStatus() == 0) {
                        confirmEndLesson(LiveLessonListFragment.this, context, lesson);
                    } else {
                        confirmDelete(LiveLessonListFragment.this, context, lesson);
                    }
                }
            }
        });
    }


    /**
     * Cancel only dismisses; confirm dismisses and then asks the presenter to end the lesson.
     */
    public final void showEndLessonDialog(final Context context, final TXWLLessonModel lesson) {
        AlertDialogHelper.createDialog(context, "", context.getString(R.string.txwl_end_lesson_tip),
                context.getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                    }
                }, context.getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                        getPresenter(LiveLessonListFragment.this).endLesson(lesson);
                    }
                });
    }

    /**
     * Shows only a short toast; the list is left as it is.
     */
    @Override
    public void showEmpty() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_has_end_lesson));
    }

    //删除课程
    public final void showDeleteDialog(final Context context, final TXWLLessonModel lesson) {
        AlertDialogHelper.createDialog(context, "", context.getString(R.string.txwl_sure_to_delete),
                context.getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                    }
                }, context.getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                        getPresenter(LiveLessonListFragment.this).deleteLesson(lesson);
                    }
                });
    }

    /**
     * This callback and the two after it each show one fixed toast and do nothing else.
     */
    @Override
    public void showLoading() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_lesson_hide_success_tip));
    }

    @Override
    public void showRetry() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_lesson_display_success_tip));
    }

    @Override
    public void onRefreshDone() {
        ToastUtil.showShortText(getContext(), getString(R.string.txwl_delete_succ));
    }

    /**
     * Hides the keyboard, then opens the options dialog for the chosen item.
     */
    @Override
    public void onLessonSelected(TXWLLessonModel item) {
        InputMethodUtils.hideSoftInput(getActivity());
        showOptionsDialog(getContext(), item);
    }

    /**
     * These three callbacks each start a different activity with this fragment and the given
     * lesson.
     */
    @Override
    public void onLessonUpdated(TXWLLessonModel model) {
        TXWLLessonLiveActivity.start3(this, model);
    }

    @Override
    public void onLessonChanged(TXWLLessonModel model) {
        TXWLLessonLiveHistoryActivity.launch(this, model);
    }

    @Override
    public void onLessonSelected2(TXWLLessonModel model) {
        TXWLLessonOtherLiveActivity.start(this, model);
    }

    @Override
    public void showError(long code, String message) {
        mListView.showError(getContext(), code, message);
    }

    /**
     * Updates the matching row in place; onLessonRemoved below drops it from the list.
     */
    @Override
    public void onLessonClicked(TXWLLessonModel lesson) {
        mListView.updateItem(lesson);
    }

    @Override
    public void onLessonRemoved(TXWLLessonModel lesson) {
        mListView.removeItem(lesson);
    }

    /**
     * The null check covers a fragment destroyed before any presenter was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Left empty: added lessons are not shown, and the LiveLessonListContract overload of
     * setPresenter below ignores its argument.
     */
    @Override
    public void onLessonAdded(TXWLLessonModel data) {

    }

    @Override
    public void setPresenter(LiveLessonListContract callback) {

    }
}
