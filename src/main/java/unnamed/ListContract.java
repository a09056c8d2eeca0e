/*
 * Each method returns a new row view for the given parent. The error row is the only one that
 * takes data, namely the failure's reason code and message.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The rows a load-more list builds besides its items: footers, status rows and the header.
 */
public interface ListContract {

    View createLoadMoreView(ViewGroup parent);

    View createNoMoreView(ViewGroup parent);

    View createLoadingView(ViewGroup parent);

    View createEmptyView(ViewGroup parent);

    /**
     * The error row for the last failure: its reason code and message.
     */
    View createErrorView(ViewGroup parent, long reason, String message);

    View createHeaderView(ViewGroup parent);
}
