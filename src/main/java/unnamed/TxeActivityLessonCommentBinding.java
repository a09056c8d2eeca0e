/*
 * Exposes seven views of the lesson comment screen as final fields, which screen code reads
 * instead of looking views up by id. The only constructor passes the component, root and local
 * field count to ViewDataBinding. It then keeps seven of its eleven view arguments. The class is
 * abstract and leaves the binding lifecycle to a subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for the lesson comment screen (txe_activity_lesson_comment: lessons pager, filters,
 * student list, send notice). Several layout arguments are accepted only to keep the constructor
 * signature and are not stored.
 */
public abstract class TxeActivityLessonCommentBinding extends ViewDataBinding {

    @NonNull
    public final TXDropDownMenu dropDownMenu;

    @NonNull
    public final LinearLayout llLessonsLoading;

    @NonNull
    public final RelativeLayout rlLessonsReload;

    @NonNull
    public final TextView tvAverageScore;
    @NonNull
    public final TextView tvSendNotify;
    @NonNull
    public final TextView tvStudentCount;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Callers have to pass the arguments in this exact order; the tab layout, adding button, right
     * layout and list view are dropped.
     */
    public TxeActivityLessonCommentBinding(Object component, View v, int vId, TXDropDownMenu dropDownMenu,
                                FrameLayout tabLayout, View addingBtn, LinearLayout leftLayout,
                                LinearLayout rightLayout, TXListView listView, RelativeLayout rlLessonsReload,
                                TextView titleView, TextView countView, TextView hintView, ViewPager viewPager) {
        // vId is passed on as the local field count. component may be null, while an object that
        // is not a DataBindingComponent throws ClassCastException here.
        super((DataBindingComponent) component, v, vId);
        this.dropDownMenu = dropDownMenu;
        // Fields are filled by position: llLessonsLoading takes leftLayout, and tvAverageScore,
        // tvSendNotify and tvStudentCount take titleView, countView and hintView in that order.
        this.llLessonsLoading = leftLayout;
        this.rlLessonsReload = rlLessonsReload;
        this.tvAverageScore = titleView;
        this.tvSendNotify = countView;
        this.tvStudentCount = hintView;
        this.viewPager = viewPager;
    }

}
