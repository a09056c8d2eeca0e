/*
 * Web API client bound to a CampusContext, adding nothing to WebBaseApi.
 */
package unnamed;

public class ChatApi extends WebBaseApi {

    public ChatApi(CampusContext mContext) {
        super(mContext);
    }

}
