/*
 * Base class that the choose-student binding's subclass calls with the views it resolved. It
 * forwards the component, root and field count to ViewDataBinding and keeps eight views as public
 * final fields. The parameter names differ from the field names, so the assignments in the
 * constructor body are the only record of which argument becomes which field. Nothing is mutable
 * after construction.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

/**
 * Binding for the choose-student screen (txc_activity_choose_student); only eight of the views
 * passed to the constructor are kept as fields.
 */
public abstract class TxcActivityChooseStudentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivChosenArrow;

    @NonNull
    public final LinearLayout llChosenCount;

    @NonNull
    public final LinearLayout llExpandList;

    @NonNull
    public final RelativeLayout rlExpand;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TXThreeTextView tvGroupCount;

    @NonNull
    public final TXThreeTextView tvStudentCount;

    @NonNull
    public final View vmExpandShadow;

    /**
     * Receives more views than it stores: the app bar, bottom line, list, empty view and footer
     * are taken as arguments but never assigned to fields.
     */
    public TxcActivityChooseStudentBinding(Object bindingComponent, View root, int localFieldCount,
                                   FrameLayout appBarLayout, ImageView iconView, View bottomLine,
                                   LinearLayout leftLayout, LinearLayout rightLayout,
                                   TXListView listView, RelativeLayout emptyView,
                                   RelativeLayout headerLayout, TextView titleView,
                                   TXThreeTextView firstTextView, TXThreeTextView secondTextView,
                                   View footerLayout, View dividerView) {
        // The superclass must receive the root view and local field count before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        // Argument positions map to fields here: iconView becomes ivChosenArrow, leftLayout
        // becomes llChosenCount, rightLayout becomes llExpandList and headerLayout becomes
        // rlExpand.
        this.ivChosenArrow = iconView;
        this.llChosenCount = leftLayout;
        this.llExpandList = rightLayout;
        this.rlExpand = headerLayout;
        // titleView is exposed as tvConfirm. firstTextView and secondTextView are both
        // TXThreeTextView, so exchanging them at the call site compiles and swaps tvGroupCount
        // with tvStudentCount.
        this.tvConfirm = titleView;
        this.tvGroupCount = firstTextView;
        this.tvStudentCount = secondTextView;
        // dividerView, the last argument, is kept as vmExpandShadow; footerLayout, just before it,
        // is dropped.
        this.vmExpandShadow = dividerView;
    }
}
