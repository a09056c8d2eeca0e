/*
 * Builds the help-center tree request: getTreeNode sends the tab index and node id as string
 * parameters in a GET to /helpcenter/getTreeNode.json and returns the handle.
 */
package unnamed;

import java.util.Hashtable;

public class HelpCenterTreeApi extends WebBaseApi {
    public HelpCenterTreeApi(CampusContext txContext) {
        super(txContext);
    }

    public RequestHandle getTreeNode(Object tag, int tabIndex, long nodeId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("tabIndex", String.valueOf(tabIndex));
        params.put("id", String.valueOf(nodeId));
        return get(tag, "/helpcenter/getTreeNode.json", params, callback);
    }
}
