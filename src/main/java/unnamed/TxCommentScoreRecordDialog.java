/*
 * A bottom-sheet dialog fragment that shows a read-only list of comment score change records.
 * Factory.newInstance stores the list as a serializable argument; readArguments reads it back into
 * dataList, and onRefresh gives it to the list view. Each row's cell asks getLineState where its
 * record sits in the list, to choose one of four line states. The root, the close button and the
 * confirm button all dismiss the dialog. Items are neither selectable nor clickable, and nothing
 * is paged.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 点评分数变更明细弹窗样式
 */
public final class TxCommentScoreRecordDialog extends BottomDialogFragment<TXECommentScoreRecordModel> implements
        CommentScoreRecordHolder.LineStateProvider {

    /**
     * Built through the marker constructor with null, which hands off to the no-argument one.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Cleared when the view is destroyed; it stays null until something assigns it.
     */
    public HashMap cachedViews;

    /**
     * Null when the fragment has no arguments.
     */
    public List<? extends TXECommentScoreRecordModel> dataList;

    // 0: only item, 1: first item, 2: middle item, 3: last item
    @Override
    public int getLineState(TXECommentScoreRecordModel txeCommentScoreRecordModel) {
        TXListView<TXECommentScoreRecordModel> mListView = this.mListView;
        // Finds the record by equals in the current list, so the state follows the list as it is
        // at bind time.
        int indexOf = mListView.getAllData().indexOf(txeCommentScoreRecordModel);
        TXListView<TXECommentScoreRecordModel> mListView2 = this.mListView;
        int size = mListView2.getAllData().size();
        // Example with three records: index 0 gives 1, index 1 gives 2, index 2 gives 3. A single
        // record gives 0.
        if (indexOf == 0) {
            return size == 1 ? 0 : 1;
        } else {
            // A record not in the list has index -1 and gets 2, or 3 when the list is empty.
            return indexOf == size - 1 ? 3 : 2;
        }
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.txe_dialog_comment_score_record, null, false);
        // Clicks on the root layout, the close button and the confirm button each dismiss the
        // dialog.
        View view = contentView;
        ((LinearLayout) view.findViewById(R.id.ll_root)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        ((ImageButton) view.findViewById(R.id.ib_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void readArguments() {
        Bundle arguments = getArguments();
        // The cast is unchecked; the value is whatever newInstance stored under the same key.
        dataList = (List<? extends TXECommentScoreRecordModel>) (arguments != null ? arguments.getSerializable(
                "intent.data.list") : null);
    }

    @Override
    public CellHolder<TXECommentScoreRecordModel> onCreateCell(int i) {
        // Every cell gets this fragment as its source of line states.
        return new CommentScoreRecordHolder(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The content is rebuilt each time the dialog is created and is stored in mContentView
        // before the dialog uses it.
        mContentView = createContentView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View view = mContentView;
            Dialog dialog = new Dialog(activity, R.style.TXBottomDialog);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Without a window the dialog cannot be sized, so a NullPointerException is thrown;
            // the same happens below when there is no activity.
            if (window == null) {
                throw new NullPointerException();
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full width and height with bottom gravity; the drop-menu animation style is set for
            // the window.
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setWindowAnimations(com.baijiahulian.tianxiao.base.R.style.TXDropMenuAnimation);
            return dialog;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onRefresh() {
        TXListView<TXECommentScoreRecordModel> mListView = this.mListView;
        // The cast is unchecked, and a null dataList is passed on as it is.
        mListView.setAllData((List<TXECommentScoreRecordModel>) dataList);
    }

    public void clearCache() {
        // Does nothing while cachedViews is null.
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean isItemSelected(TXECommentScoreRecordModel model) {
        // No record is ever shown as selected, and clicks and load-more requests are ignored.
        return false;
    }

    @Override
    public void onItemClick(TXECommentScoreRecordModel model, View view) {
    }

    @Override
    public void onLoadMore(TXECommentScoreRecordModel lastData) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn the view down.
        clearCache();
    }

    public static final class Factory {
        public Factory() {
        }

        public final TxCommentScoreRecordDialog newInstance(List<? extends TXECommentScoreRecordModel> list) {
            TxCommentScoreRecordDialog fragment = new TxCommentScoreRecordDialog();
            Bundle args = new Bundle();
            // The list must be Serializable at runtime, or this cast throws ClassCastException.
            args.putSerializable("intent.data.list", (Serializable) list);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Ignores the marker and hands off to the no-argument constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
