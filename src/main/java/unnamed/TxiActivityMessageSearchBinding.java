/*
 * Abstract binding base that keeps references to the message search views, so callers can reach
 * the history pane and the scrolling result pane separately. The constructor casts the component
 * object for ViewDataBinding. It then copies thirteen view arguments into final fields in the
 * order they arrive. No data is bound here; showing, hiding and filling the views is left to
 * callers.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Binding base of txi_activity_message_search: the history pane, the result pane with its three
 * sections (staff contacts, chat records, notices: section, item container, "more" button each)
 * and the empty / loading stubs.
 */
public abstract class TxiActivityMessageSearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout historyContainer;
    /**
     * Each section is kept as a section / container / more-button triple, so a whole section can
     * be hidden while its container and more button are still reached separately.
     */
    @NonNull
    public final LinearLayout conversationSection;
    @NonNull
    public final LinearLayout conversationContainer;
    @NonNull
    public final LinearLayout conversationMoreButton;
    @NonNull
    public final LinearLayout staffSection;
    @NonNull
    public final LinearLayout staffContainer;
    @NonNull
    public final LinearLayout staffMoreButton;
    @NonNull
    public final LinearLayout noticeSection;
    @NonNull
    public final LinearLayout noticeContainer;
    @NonNull
    public final LinearLayout noticeMoreButton;
    /**
     * stubEmpty and stubLoading hold ViewStubProxy wrappers rather than views, so their layouts
     * exist only once the stub has been inflated.
     */
    @NonNull
    public final ViewStubProxy stubEmpty;
    @NonNull
    public final ViewStubProxy stubLoading;
    @NonNull
    public final NestedScrollView resultContainer;

    /**
     * The arguments must come in exactly this order. Many neighbours share the LinearLayout type,
     * so a swapped pair would still compile but wire the wrong view.
     */
    public TxiActivityMessageSearchBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout historyContainer, LinearLayout conversationSection, LinearLayout conversationContainer,
            LinearLayout conversationMoreButton, LinearLayout staffSection, LinearLayout staffContainer,
            LinearLayout staffMoreButton, LinearLayout noticeSection, LinearLayout noticeContainer,
            LinearLayout noticeMoreButton, ViewStubProxy stubEmpty, ViewStubProxy stubLoading,
            NestedScrollView resultContainer) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.historyContainer = historyContainer;
        this.conversationSection = conversationSection;
        this.conversationContainer = conversationContainer;
        this.conversationMoreButton = conversationMoreButton;
        this.staffSection = staffSection;
        this.staffContainer = staffContainer;
        this.staffMoreButton = staffMoreButton;
        this.noticeSection = noticeSection;
        this.noticeContainer = noticeContainer;
        this.noticeMoreButton = noticeMoreButton;
        this.stubEmpty = stubEmpty;
        this.stubLoading = stubLoading;
        this.resultContainer = resultContainer;
    }
}
