/*
 * Implementers start the request and return its handle at once, rather than waiting for the
 * result.
 */
package unnamed;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * Loads the next page of a drop-down filter list after its last item; returns the request so the
 * filter can cancel it.
 */
public interface OnLoadMoreListener {
    RequestHandle loadMore(TXFilterDataModel lastItem);
}
