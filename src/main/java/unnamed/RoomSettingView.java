package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * desc: 课堂视图
 */

public interface RoomSettingView extends WeLiveBaseView<WeLiveRoomContract> {

    /**
     * 展示课堂信息
     * @param model 课堂信息实体
     */
    void onRoomInfo(TXWLRoomModel model);

    /**
     * Shows the loading indicator.
     */
    void showLoading();

    /**
     * Hides the loading indicator.
     */
    void hideLoading();

    /**
     * 获取通用课堂信息
     * @return 通用课堂信息
     */
    CampusContext getTxContext();

    /**
     * 展示消息
     * @param message 消息内容
     */
    void showMessage(String message);
}
