/*
 * onCreateDialog reshapes the dialog made by the base class. onActivityCreated finds the list in
 * mContentView and sets this fragment as its view-type source before the base class runs. The
 * default view type is 0 for every item.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * List dialog that sits at the bottom of the screen, full width. Besides what
 * BaseListDialogFragment does, its list asks it for view types, and it serves as the selection
 * predicate of its cells (isItemSelected).
 */
public abstract class BottomDialogFragment<T> extends BaseListDialogFragment<T>
        implements ItemViewTypeListener<T>, ItemPredicate<T> {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Without a window the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The view-type listener must be in place before the first load in super.
        mListView = (com.baijiahulian.tianxiao.views.listview.TXListView<T>) mContentView.findViewById(getListViewId());
        mListView.setOnGetItemViewTypeListener(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getItemViewType(T item) {
        return 0;
    }

    @Override
    public boolean test(T item) {
        // The answer comes entirely from isItemSelected in the base class.
        return isItemSelected(item);
    }
}
