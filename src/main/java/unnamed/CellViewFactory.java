/*
 * Contract for building a list's views: item views keyed by id and a view-type string, plus the
 * header, footer, empty, loading and error views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface CellViewFactory<T> {

    View createHeaderView(ViewGroup parent);

    View createItemView(ViewGroup parent, long id, String viewTypeId);

    View createFooterView(ViewGroup parent);

    View createEmptyView(ViewGroup parent);

    View createLoadingView(ViewGroup parent);

    View createErrorView(ViewGroup parent);
}
