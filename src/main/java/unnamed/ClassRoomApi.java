/*
 * Fetches a school's class rooms through ClassRoomClient and hands the raw result to requestList,
 * which delivers TXCClassRoomModel items to the caller's callback.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassRoomModel;

public class ClassRoomApi extends ServiceDataRequester {

    public ClassRoomClient classRoomService;

    public ClassRoomApi(CampusContext context) {
        super(context);
        classRoomService = new ClassRoomClient(context);
    }

    public RequestHandle fetchClassRoom(Object tag, String classSchoolId, final ListCallback<TXCClassRoomModel> callback, final Object inTag) {
       return classRoomService.getClassRooms(tag, classSchoolId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // inTag is passed through unchanged to the callback.
                requestList(result, TXCClassRoomModel.class, callback, inTag);
            }
        });
    }

}
