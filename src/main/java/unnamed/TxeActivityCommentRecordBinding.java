/*
 * Abstract binding base for the comment record screen that keeps six of the views its constructor
 * receives as public final fields. The constructor casts the untyped component and forwards it,
 * the root and a local field count to ViewDataBinding before storing the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for the comment record screen (txe_activity_comment_record: drop menu, filters,
 * statistics, list). The list view and left layout are accepted but not kept as fields.
 */
public abstract class TxeActivityCommentRecordBinding extends ViewDataBinding {

    @NonNull
    public final View dividerFilter;
    @NonNull
    public final TXDropDownMenu dropDownMenu;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvScore;

    /**
     * The argument order has to match the generated call; the unused arguments still take up their
     * positions.
     */
    public TxeActivityCommentRecordBinding(Object component, View v, int vId, View dividerFilter,
                                  TXDropDownMenu dropDownMenu, HorizontalScrollView scrollView, TXListView listView,
                                  LinearLayout tabContainer, LinearLayout leftLayout,
                                  TextView tvCount, TextView tvScore) {
        // Despite its name, vId is the local field count for ViewDataBinding, and
        // TxeActivityCommentRecordBindingImpl passes 0. A component that is not a
        // DataBindingComponent throws ClassCastException at this cast.
        super((DataBindingComponent) component, v, vId);
        // Fields are stored as given, with no null check.
        this.dividerFilter = dividerFilter;
        this.dropDownMenu = dropDownMenu;
        this.scrollView = scrollView;
        this.tabContainer = tabContainer;
        this.tvCount = tvCount;
        this.tvScore = tvScore;
    }

}
