/*
 * Builds request parameters for the address and area endpoints and hands each set, with its path,
 * the caller's tag and listener, to the inherited get method, returning its RequestHandle.
 * getBaseUrl picks the host for the deployment environment. Every method builds a fresh Hashtable.
 * Insert and update fill it from a TXMapAddressModel by the same rules, and update also adds the
 * address id.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.Hashtable;

import unnamed.RequestHandle;

public class AddressApi extends TXAbsBaseApi {

    public AddressApi(CampusContext campus) {
        super(campus);
    }

    /**
     * Beta and online types get their own hosts, and any other environment type falls through to
     * the default host.
     */
    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        switch (type) {
            case TYPE_BETA:
                return "https://beta-m.campus-app.example";
            case TYPE_ONLINE:
                return "https://m.campus-app.example";
            default:
                return "http://test-m.campus-app.example";
        }
    }

    /**
     * 添加地址
     */
    public RequestHandle addAddress(Object tag, TXMapAddressModel addressModel,
                                    ApiResultListener listener) {
        // Hashtable rejects null values with a NullPointerException, so name and description must
        // be non-null here, while the optional fields below are guarded.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("name", addressModel.name);
        params.put("description", addressModel.description);
        // TextUtils.isEmpty is true for null and for an empty string, so a missing unit, province,
        // city or district is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(addressModel.unit)) {
            params.put("unit", addressModel.unit);
        }
        if (!TextUtils.isEmpty(addressModel.province)) {
            params.put("province", addressModel.province);
        }
        if (!TextUtils.isEmpty(addressModel.city)) {
            params.put("city", addressModel.city);
        }
        if (!TextUtils.isEmpty(addressModel.district)) {
            params.put("district", addressModel.district);
        }
        // Coordinates are always sent, turned into text with String.valueOf.
        params.put("longitude", String.valueOf(addressModel.longitude));
        params.put("latitude", String.valueOf(addressModel.latitude));

        return get(tag, "/address/addressInsert.json", params, listener);

    }

    /**
     * 删除地址
     */
    public RequestHandle deleteAddress(Object tag, long id,
                                       ApiResultListener listener) {
        Hashtable<String, String> params = new Hashtable<>();
        // The id goes out as its decimal text, e.g. 42 becomes "42".
        params.put("addressId", String.valueOf(id));

        return get(tag, "/address/addressDelete.json", params, listener);

    }

    /**
     * 获取地址列表
     */
    public RequestHandle getAddressList(Object tag,ApiResultListener listener) {
        // The list request needs no parameters, so an empty table is sent.
        Hashtable<String, String> params = new Hashtable<>();

        return get(tag, "/address/addressList.json", params, listener);

    }

    /**
     * 获取区域列表
     */
    public RequestHandle getAreaList(Object tag, long pId, int level,
                                     ApiResultListener listener) {
        Hashtable<String, String> params = new Hashtable<>();
        // pId is only sent when it is positive, so pId 0 with level 1 sends just level=1, while
        // level is always sent.
        if (pId > 0) {
            params.put("pId", String.valueOf(pId));
        }
        params.put("level", String.valueOf(level));

        return get(tag, "/address/areaList.json", params, listener);

    }

    /**
     * 更新地址
     */
    public RequestHandle updateAddress(Object tag, TXMapAddressModel addressModel,
                                       ApiResultListener listener) {
        Hashtable<String, String> params = new Hashtable<>();
        // Follows the same parameter rules as addAddress, plus addressId taken from the model's
        // id.
        params.put("addressId", String.valueOf(addressModel.id));
        params.put("name", addressModel.name);
        params.put("description", addressModel.description);
        if (!TextUtils.isEmpty(addressModel.unit)) {
            params.put("unit", addressModel.unit);
        }
        if (!TextUtils.isEmpty(addressModel.province)) {
            params.put("province", addressModel.province);
        }
        if (!TextUtils.isEmpty(addressModel.city)) {
            params.put("city", addressModel.city);
        }
        if (!TextUtils.isEmpty(addressModel.district)) {
            params.put("district", addressModel.district);
        }
        params.put("longitude", String.valueOf(addressModel.longitude));
        params.put("latitude", String.valueOf(addressModel.latitude));

        return get(tag, "/address/addressUpdate.json", params, listener);

    }
}
