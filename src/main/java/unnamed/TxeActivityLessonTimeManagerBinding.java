/*
 * Keeps one text view as a final field, assigned after ViewDataBinding's constructor has taken the
 * component, root and local field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for the lesson time manager (txe_activity_lesson_time_manager: list, add); only the
 * empty-note text view is kept as a field, and the list view argument is accepted but not stored.
 */
public abstract class TxeActivityLessonTimeManagerBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmptyNote;

    public TxeActivityLessonTimeManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TXListView listView, TextView tvEmptyNote) {
        // null passes the cast of the Object component; any non-null value that is not a
        // DataBindingComponent throws ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.tvEmptyNote = tvEmptyNote;
    }
}
