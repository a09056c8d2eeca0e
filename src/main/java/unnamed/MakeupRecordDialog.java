/*
 * Bottom-anchored dialog fragment that lists the makeup records of one student for one lesson.
 * Companion.newInstance writes the campus context and both ids into the arguments, and
 * readArguments reads the ids back under the same keys. onCreateDialog wraps createContentView in
 * a full-screen dialog. onRefresh calls requestRecords, which fetches the records through the
 * wallet service and fills mListView. Each MakeupRecordCell calls back into getLineStatus to learn
 * its position in the list, and onDestroy cancels any request still pending.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupRecordModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.HashMap;
import java.util.List;

public final class MakeupRecordDialog extends BaseListDialogFragment<TXEMakeupRecordModel> implements MakeupRecordCell.StatusProvider {

  public static final Companion Companion = new Companion(null);
  /**
   * Holds the latest request started by requestRecords. It is cancelled before the next request
   * and again in onDestroy, which then sets it to null.
   */
  public RequestHandle requestHandle;
  /**
   * Stays 0 unless readArguments finds the bundle key; a missing key keeps the current value,
   * because that value is passed as the default.
   */
  public long studentUserId;
  public long lessonId;
  /**
   * May be null; clearCache only empties it when it exists and is called from onDestroyView.
   */
  public HashMap cache;
  public final MakeupService dataService;

  public void clearCache() {
    HashMap cache = this.cache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * The wallet service is looked up once here and reused for every request; the check throws if
   * CampusComponents.getInstance returns null.
   */
  public MakeupRecordDialog() {
    getTxContext();
    CampusComponents campusComponents = CampusComponents.getInstance(this);
    Intrinsics.checkNotNullExpressionValue(campusComponents, "TXEDataServiceManager.get(txContext)");
    this.dataService = campusComponents.getWalletService();
  }

  @Override
  public int getListViewId() {
    return R.id.listView;
  }

  @Override
  public void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // These keys must match the ones written in Companion.newInstance, or the ids silently stay
      // at their defaults.
      studentUserId = arguments.getLong("intent.in.student.user.id", studentUserId);
    }
    Bundle arguments2 = getArguments();
    if (arguments2 != null) {
      lessonId = arguments2.getLong("intent.in.lesson.id", lessonId);
    }
  }

  @Override
  public void onItemClick(TXEMakeupRecordModel txeMakeupRecordModel, View view) {
    Intrinsics.checkNotNullParameter(txeMakeupRecordModel, "data");
    Intrinsics.checkNotNullParameter(view, "view");
  }

  @Override
  public CellHolder<TXEMakeupRecordModel> onCreateCell(int i) {
    return new MakeupRecordCell(this);
  }

  @Override
  public void onRefresh() {
    requestRecords();
  }

  @Override
  public void onLoadMore(TXEMakeupRecordModel txeMakeupRecordModel) {
    Intrinsics.checkNotNullParameter(txeMakeupRecordModel, "lastData");
  }

  /**
   * Returns false for every model, so no row is ever drawn as selected.
   */
  @Override
  public boolean isItemSelected(TXEMakeupRecordModel txeMakeupRecordModel) {
    Intrinsics.checkNotNullParameter(txeMakeupRecordModel, "model");
    return false;
  }

  /**
   * Cancels the previous request before starting a new one and keeps the new handle, so onDestroy
   * can stop it.
   */
  public final void requestRecords() {
    RequestHandle requestHandle = this.requestHandle;
    if (requestHandle != null) {
      requestHandle.cancel();
    }

    this.requestHandle = this.dataService.getMakeupRecords(this, lessonId, studentUserId,
        new Callbacks.ListCallback<TXEMakeupRecordModel>() {
          @Override
          public final void onListResult(RequestResult rt, List<TXEMakeupRecordModel> list,
              Object object) {
            // Results that arrive after the fragment is no longer active are dropped, so the view
            // is not touched after it goes away.
            if (MakeupRecordDialog.this.isActive()) {
              // A code of 0 means success: setAllData replaces the whole list with the result. Any
              // other code shows the service's code and message in the list's error state.
              if (rt.code == 0L) {
                TXListView listView = mListView;
                Intrinsics.checkNotNullExpressionValue(listView, "mListView");
                listView.setAllData(list);
              } else {
                mListView.showError(
                    MakeupRecordDialog.this.getContext(),
                    rt.code,
                    rt.message
                );
              }

            }
          }
        }, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The content view must exist before the dialog takes it in setContentView. A null activity
    // throws NullPointerException through throwNpe.
    mContentView = createContentView();
    FragmentActivity activity = getActivity();
    if (activity == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    // Window is stretched to fill the screen and pinned to the bottom.
    Dialog dialog = new Dialog(activity, R.style.TXBottomDialog);
    dialog.setContentView(mContentView);
    // A touch outside the window content cancels the dialog.
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    if (window == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      WindowManager.LayoutParams params = window.getAttributes();
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.gravity = Gravity.BOTTOM;
      window.setAttributes(params);

      window.setWindowAnimations(com.baijiahulian.tianxiao.base.R.style.TXDropMenuAnimation);
      return dialog;
    }
  }

  @Override
  public View createContentView() {
    View root = LayoutInflater.from(getContext()).inflate(R.layout.txe_dialog_makeup_record, null,
        false);
    Intrinsics.checkNotNullExpressionValue(root, "root");
    ((LinearLayout) root.findViewById(R.id.ll_root)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        dismiss();
      }
    });
    ((ImageButton) root.findViewById(R.id.ib_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        dismiss();
      }
    });
    return root;
  }

  // 0: only row, 1: first row, 2: middle row, 3: last row
  @Override
  public int getLineStatus(TXEMakeupRecordModel model) {
    // Worked example: with 3 rows, index 0 gives 1, index 1 gives 2 and index 2 gives 3, while a
    // single row gives 0. indexOf matches by equals and returns the first match. A model missing
    // from the list gets -1 and falls into the else branch, giving 2, or 3 when the list is empty.
    Intrinsics.checkNotNullParameter(model, "model");
    TXListView<TXEMakeupRecordModel> listView = mListView;
    Intrinsics.checkNotNullExpressionValue(listView, "mListView");
    int indexOfArray = listView.getAllData().indexOf(model);
    TXListView<TXEMakeupRecordModel> listView2 = mListView;
    Intrinsics.checkNotNullExpressionValue(listView2, "mListView");
    int size = listView2.getAllData().size();
    int row = -1;
    if (indexOfArray == 0) {
      row = size == 1 ? 0 : 1;
    } else {
      row = indexOfArray == size - 1 ? 3 : 2;
    }

    return row;
  }

  @Override
  public void onDestroy() {
    // The pending request is cancelled after the superclass teardown, so its callback can no
    // longer be tied to a live handle.
    super.onDestroy();
    RequestHandle requestHandle = this.requestHandle;
    if (requestHandle != null) {
      requestHandle.cancel();
    }

    this.requestHandle = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }

  public static final class Companion {

    /**
     * Bundles the campus context together with the two ids under the same keys that readArguments
     * reads back when the fragment is created.
     */
    public static MakeupRecordDialog newInstance(CampusContext txContext, long studentUserId,
        long lessonId) {
      Intrinsics.checkNotNullParameter(txContext, "txContext");
      MakeupRecordDialog fragment = new MakeupRecordDialog();
      Bundle args = new Bundle();
      CampusUtils.putCampusToBundle(args, txContext);
      args.putLong("intent.in.student.user.id", studentUserId);
      args.putLong("intent.in.lesson.id", lessonId);
      fragment.setArguments(args);
      return fragment;
    }

    public Companion() {
    }

    /**
     * Kotlin-style synthetic constructor that only delegates to the no-arg one; the static
     * Companion field is built through it with null.
     */
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
