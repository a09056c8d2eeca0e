/*
 * Client for course endpoints on top of ApiRequestBase. Calls go under the base URL with "/course"
 * appended. transferOrder collects the student, the transfer-in and transfer-out classes and
 * optional custom fields and remark into a map, then sends it to "/order/transfer" through the
 * inherited get helper.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferParamModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutCourseModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.HashMap;
import java.util.List;

public class TransferCourseApi extends ApiRequestBase {

    public TransferCourseApi(CampusContext campusContext) {
        super(campusContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Appends the segment to the superclass URL for every environment, so each path in this
        // class is relative to it.
        return super.getBaseUrl(environmentType) + "/course";
    }

    /**
     * 调课
     */
    public RequestHandle transferOrder(Object tag, long studentId,
                                       TXETransferParamModel transferInModel,
                                       TXETransferRollOutCourseModel transferOutModel,
                                       List<TXCustomFieldsModel.SendField> fieldValueDTOList,
                                       TXESignUpRemarkModel orderRemakeDTO,
                                       ApiResultListener callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The student and both class models are always put, even when a model is null.
        map.put("studentId", studentId);
        map.put("transferInClass", transferInModel);
        map.put("transferOutClass", transferOutModel);
        // The optional custom fields and remark are left out when null instead of being sent as
        // null entries.
        if (fieldValueDTOList != null) map.put("fieldValueDTOList", fieldValueDTOList);

        if (orderRemakeDTO != null) map.put("orderRemakeDTO", orderRemakeDTO);
        // The caller's tag and listener are passed to the base helper, and its handle is returned.
        return get(tag, "/order/transfer", map, callback);
    }
}
