/*
 * Shows a user's trace records in a paged list and routes user actions to a TracePresenter.
 * newInstance stores the user id, type, edit flag and campus in the arguments, and initViews reads
 * them back to create a TraceEditPresenter, which hands itself back through setPresenter. Refresh,
 * load-more, row menus and deletion go to the presenter, which answers through the TraceEditView
 * callbacks here that update the list. The presenter is destroyed and cleared in onDestroy, so
 * presenter-backed calls are valid only between initViews and then.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进相关列表
 */

public class TraceListFragment
    extends BaseTxListFragment<TXCTraceModel>
    implements TraceEditView, TraceCell.TraceCellListener {

  public TracePresenter presenter;
  public PopupMenuHelper popupMenu;

  public static TraceListFragment newInstance(CampusContext campus,
                                              long userId,
                                              TXCrmModelConst.StudentType userType,
                                              boolean enable) {
    TraceListFragment traceListFragment = new TraceListFragment();
    Bundle bundle = new Bundle();
    // initViews reads these three keys back, so renaming one needs the same change there.
    bundle.putLong("intent.id", userId);
    bundle.putInt("intent.type", userType.getValue());
    bundle.putBoolean("intent.in.bool.edit.enable", enable);
    CampusUtils.putCampusToBundle(bundle, campus);
    traceListFragment.setArguments(bundle);
    return traceListFragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.txc_fragment_trace_list;
  }

  @Override
  public void initViews() {
    super.initViews();
    // With no arguments the defaults are user id 0, the CONSULT type and editing disabled; a
    // missing key falls back per key, the type becoming valueOf(0).
    long userId = 0;
    TXCrmModelConst.StudentType userType = TXCrmModelConst.StudentType.CONSULT;
    boolean enableEdit = false;
    Bundle bundle = getArguments();
    if (bundle != null) {
      userId = bundle.getLong("intent.id", 0);
      userType = TXCrmModelConst.StudentType.valueOf(bundle.getInt("intent.type", 0));
      enableEdit = bundle.getBoolean("intent.in.bool.edit.enable", false);
    }

    // the presenter hands itself back through setPresenter
    new TraceEditPresenter(this, userId, userType, enableEdit);
  }

  @Override
  public void appendData(List<TXCTraceModel> list) {
    mListView.appendAllData(list);
  }

  @Override
  public void setAllData(List<TXCTraceModel> list) {
    mListView.setAllData(list);
  }

  @Override
  public void showDeleteConfirm(final TXCTraceModel traceModel) {
    ConfirmDialog.show(getActivity(),
        null,
        getString(R.string.crm_dialog_confirm_delete),
        getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(ConfirmDialog dialog) {
            dialog.dismiss();
          }
        },
        getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
          // Deletion reaches the presenter only through the confirm button; cancel just closes the
          // dialog.
          @Override
          public void onButtonClick(ConfirmDialog dialog) {
            dialog.dismiss();
            presenter.deleteTrace(traceModel);
          }
        });
  }

  @Override
  public CellHolder<TXCTraceModel> onCreateCell(int viewType) {
    return new TraceCell(this, this);
  }

  @Override
  public void onDestroy() {
    // The presenter is released before the superclass teardown and then set to null, so any later
    // callback that touches presenter throws.
    presenter.destroy();
    presenter = null;
    super.onDestroy();
  }

  @Override
  public void onRefresh() {
    presenter.refresh();
  }

  @Override
  public void onLoadMore(TXCTraceModel o) {
    presenter.loadMoreTraces();
  }

  @Override
  public void onRefreshError(RequestResult s) {
    mListView.showRefreshError(getContext(), s.code, s.message);
  }

  @Override
  public void showNoMoreData() {
    mListView.setNoMoreData();
  }

  @Override
  public void onLoadMoreError(RequestResult e) {
    mListView.showLoadMoreError(getContext(), e.code, e.message);
  }

  @Override
  public void hideLoading() {
    LoadingDialog.dismissAll();
  }

  @Override
  public void showLoading() {
    LoadingDialog.show(getContext());
  }

  @Override
  public void onTraceDeleted(TXCTraceModel model) {
    mListView.removeData(model);
    ToastUtil.showShortText(getActivity(), getString(R.string.txc_roster_student_info_info_delete_success));
  }

  @Override
  public void onMoreClick(View v, final TXCTraceModel item) {
    // One popup helper is kept for the fragment and reused, and a menu still open from an earlier
    // click is dismissed first.
    if (popupMenu == null) {
      popupMenu = new PopupMenuHelper(getContext());
    } else {
      popupMenu.dismiss();
    }
    // Each entry is added only if the presenter allows it for this item, and its event number
    // links it to the action chosen below.
    List<TXPopupMenuModel> menuModels = new ArrayList<>();
    if (presenter.isEditAllowed(item)) {
      menuModels.add(new TXPopupMenuModel(1, R.drawable.tx_ic_menu_edit, getString(R.string.tx_edit)));
    }
    if (presenter.isNormalCommentable(item)) {
      menuModels.add(new TXPopupMenuModel(2, R.drawable.txc_ic_menu_growth, getString(R.string.txc_trace_menu_growth_add)));
    }
    if (presenter.isGrowthCommentable(item)) {
      menuModels.add(new TXPopupMenuModel(3, R.drawable.txc_ic_menu_growth_del, getString(R.string.txc_trace_menu_growth_del)));
    }
    if (presenter.isDeleteAllowed(item)) {
      menuModels.add(new TXPopupMenuModel(4, R.drawable.tx_ic_menu_delete, getString(R.string.tx_delete)));
    }
    if (!menuModels.isEmpty()) {
      popupMenu.showMenuWithOffset(menuModels, new PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(TXPopupMenuModel menuItem) {
          popupMenu.dismiss();
          // Event 2 (growth-add label) calls markGrowthComment and event 3 (growth-delete label)
          // calls markNormalComment, matching the menu built above.
          switch (menuItem.event) {
            case 1:
              presenter.editComment(item);
              break;
            case 2:
              presenter.markGrowthComment(item);
              break;
            case 3:
              presenter.markNormalComment(item);
              break;
            case 4:
              presenter.requestDeleteTrace(item);
              break;
          }
        }
      }, 0);
    }
    popupMenu.showBelowHidden(v);
  }

  @Override
  public void setPresenter(TracePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Both setters forward straight to the presenter, so they must not be called before initViews or
   * after onDestroy.
   */
  public void applyFilter(String filterTitle, String filterEvent) {
    presenter.setExtra(filterTitle, filterEvent);
  }

  public void setSearchEnabled(boolean enabled) {
    presenter.setGrowthMode(enabled);
  }

  @Override
  public void showEditComment(long id, String userName, String userPhone, TXCCommentModel commentModel, TXCrmModelConst.StudentType userType, boolean enableEdit) {
    final TXCCommentModel oldCommentModel = commentModel;
    // The key includes the comment id, so each edited comment gets its own event channel, for
    // example comment 42 uses "TXComment_edit_42"; the same key is passed to the edit activity.
    String key = "TXComment_edit_" + oldCommentModel.commentId;
    EventBus.getInstance().register(key, new EventBus.ContentCallback() {
      @Override
      public void onEvent(String tag, Object content) {
        TXCCommentModel newCommentModel = (TXCCommentModel) content;
        if (newCommentModel == null) return;
        // When the returned comment equals the original, only that row is replaced, using the
        // converted trace and the current account's avatar; otherwise the whole list is refreshed.
        if (newCommentModel.equals(oldCommentModel)) {
          TXCTraceModel traceModel = TraceModelConverter.fromComment(newCommentModel);
          traceModel.creator.avatarUrl = TXAccountManager.getInstance().getAccountAvatar();
          mListView.updateData(traceModel);
        } else {
          refreshList();
        }
      }
    });
    TXCAddEditCommentActivity.start(this, id, userPhone, userName, commentModel, key, userType, enableEdit);
  }

  @Override
  public boolean canShowAction(TXCTraceModel item) {
    return presenter.isActionable(item);
  }

  @Override
  public void updateTrace(TXCTraceModel traceModel) {
    mListView.updateData(traceModel);
  }

  @Override
  public void onAudioRequested(TXCTraceModel item, long userId) {
    presenter.attachCallRecord(item, userId);
  }

  @Override
  public void onImageBrowse(List<View> views, List<TXMediaModel> images, int pos) {
    // The images are copied into a new ArrayList before being handed to the browser.
    TXMediaBrowserActivity.launchWithTransition(getActivity(), this, views, new ArrayList<>(images), pos);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses the process-wide player so audio does not keep playing while this fragment is paused.
    SharedAudioPlayer.getInstance().pause();
  }
}
