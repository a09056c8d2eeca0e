/*
 * Abstract data-binding holder for the room home layout, with ten typed view references in final
 * fields. The subclass finds the views in the inflated layout and passes them in constructor
 * order, and this class forwards the binding component, root and field count to ViewDataBinding
 * and stores every view it receives. No variables or bind logic are declared here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

/**
 * Data binding base for the live room home: title, filter menu and tags, the lesson list
 * container and the bottom bar with room settings and lesson creation.
 */
public abstract class TxwlActivityRoomHomeBinding extends ViewDataBinding {
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TextView tvCreateLesson;
    @NonNull
    public final TextView tvRoomSetting;
    /**
     * Typed as a plain View; the Impl fills it from the tx_layout_title slot.
     */
    @NonNull
    public final View titleLayout;
    @NonNull
    public final TXDropDownMenu dropMenu;
    @NonNull
    public final View filterDivider;
    @NonNull
    public final HorizontalScrollView filterScroll;
    @NonNull
    public final LinearLayout tagsLayout;
    @NonNull
    public final FrameLayout listContainer;

    /**
     * Every parameter is stored. The Impl supplies them from slots 9, 6, 8, 7, 1, 2, 5, 3, 4 and
     * 10 in that order, so reordering the parameters here means changing the casts there too.
     */
    public TxwlActivityRoomHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 View line, LinearLayout llBottom, TextView tvCreateLesson, TextView tvRoomSetting,
                                 View titleLayout, TXDropDownMenu dropMenu, View filterDivider,
                                 HorizontalScrollView filterScroll, LinearLayout tagsLayout, FrameLayout listContainer) {
        super(bindingComponent, root, localFieldCount);
        this.line = line;
        this.llBottom = llBottom;
        this.tvCreateLesson = tvCreateLesson;
        this.tvRoomSetting = tvRoomSetting;
        this.titleLayout = titleLayout;
        this.dropMenu = dropMenu;
        this.filterDivider = filterDivider;
        this.filterScroll = filterScroll;
        this.tagsLayout = tagsLayout;
        this.listContainer = listContainer;
    }
}
