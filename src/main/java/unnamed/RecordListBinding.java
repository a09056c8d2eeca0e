package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for a list layout; the footer and its divider reach the constructor but are not kept.
 */
public abstract class RecordListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewStubHolder emptyStub;

    @NonNull
    public final ViewStubHolder loadingStub;

    /**
     * Only the list and the two stubs are stored; the remaining arguments go no further than this
     * constructor.
     */
    public RecordListBinding(Object bindingComponent, View root, int localFieldCount,
                                View footerDivider, LinearLayout footer, RecyclerView recyclerView,
                                ViewStubHolder emptyStub, ViewStubHolder loadingStub) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
        this.loadingStub = loadingStub;
    }
}
