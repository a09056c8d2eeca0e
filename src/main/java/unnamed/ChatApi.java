package unnamed;

/**
 * No endpoints are declared; only the base class's behaviour is available.
 */
public class ChatApi extends BaseApi {

    public ChatApi(CampusContext mContext) {
        super(mContext);
    }

}
