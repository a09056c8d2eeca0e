/*
 * Builds requests for the organisation profile and photo endpoints. Each method passes a tag, a
 * path, optional parameters and the callback to the inherited get and returns its RequestHandle.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.Hashtable;

public class OrgInfoApi extends WechatApi {

    public OrgInfoApi(CampusContext context) {
        super(context);
    }

    public RequestHandle getOrgInfo(Object tag, ApiResultListener callback) {
        return get(tag, "/orginfo/get.json", null, callback);
    }

    public RequestHandle getOrgBase(Object tag, ApiResultListener callback) {
        return get(tag, "/orginfo/base.json", null, callback);
    }

    public RequestHandle updateOrgInfo(Object tag, long logoStorageId, String introduce, String tags, TXMapAddressModel address, ApiResultListener callback) {
        // Hashtable rejects null values, so a null introduce or tags throws NullPointerException.
        Hashtable<String, String> params = new Hashtable<>(9);
        params.put("logoStorageId", String.valueOf(logoStorageId));
        params.put("introduce", introduce);
        params.put("tags", tags);
        // The address is sent as JSON only when present; otherwise addressDetail is left out.
        if (address != null)
            params.put("addressDetail", JsonUtils.toJson(address));
        return get(tag, "/orginfo/update.json", params, callback);
    }

    public RequestHandle listPhotos(Object tag, ApiResultListener callback) {
        return get(tag, "/orginfo/photo/list.json", null, callback);
    }

    public RequestHandle addPhoto(Object tag, long storageId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>(1);
        params.put("storageId", String.valueOf(storageId));
        return get(tag, "/orginfo/photo/add.json", params, callback);
    }

    public RequestHandle deletePhotos(Object tag, String ids, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>(1);
        // The ids string is sent as given, and a null value throws NullPointerException.
        params.put("ids", ids);
        return get(tag, "/orginfo/photo/delete.json", params, callback);
    }

}
