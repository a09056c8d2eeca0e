/*
 * A help-centre presenter whose requests go to the type-one fetch. Each list result goes to the
 * shared onListLoaded, with parent passed to the fetch as the request's extra argument.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

import java.util.List;

/**
 * The help centre's first tab (tree nodes of tab 1); typeFilter opens that category at once.
 */
public class RootHelpCenterPresenter extends HelpCenterPresenter {

    public RootHelpCenterPresenter(HelpCenterView view, int typeFilter) {
        super(view, typeFilter);
    }

    @Override
    public RequestHandle createRequest(long parentId, TXPHelpCenterModel parent) {
        return dataManager.fetchHelpCenterTypeOne(this, parentId, new ServiceDataRequester.ListCallback<TXPHelpCenterModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXPHelpCenterModel> models, Object data) {
                onListLoaded(response, models, data);
            }
        }, parent);
    }
}
