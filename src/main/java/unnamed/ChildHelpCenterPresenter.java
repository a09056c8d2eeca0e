/*
 * Presenter for the help centre's second tab: it keeps the base presenter's list handling and
 * swaps in only the type-two fetch.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

import java.util.List;

/**
 * The help centre's second tab (tree nodes of tab 2).
 */
public class ChildHelpCenterPresenter extends HelpCenterPresenter {

    public ChildHelpCenterPresenter(HelpCenterView view) {
        super(view);
    }

    @Override
    public RequestHandle createRequest(long parentId, TXPHelpCenterModel parent) {
        // The parent model travels as the request data, and the result goes straight to the base
        // presenter's onListLoaded.
        return dataManager.fetchHelpCenterTypeTwo(this, parentId, new ServiceDataRequester.ListCallback<TXPHelpCenterModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXPHelpCenterModel> models, Object data) {
                onListLoaded(response, models, data);
            }
        }, parent);
    }
}
