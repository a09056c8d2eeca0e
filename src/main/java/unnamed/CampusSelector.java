package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;

/**
 * Supplies the rules and the data source for a campus picker.
 */
public interface CampusSelector extends BasePresenter {
    /**
     * 校区是否可选
     */
    boolean canSelectCampus(TXACampusModel campus);

    /**
     * 通知校区被选
     */
    void onCampusSelected(TXACampusModel campus);

    /**
     * 校区是否可删除
     */
    boolean canRemoveCampus(TXACampusModel campus);

    /**
     * 校区是否有效
     */
    boolean isCampusValid(TXACampusModel campus);

    /**
     * 请求带名字过滤的校区列表
     */
    RequestHandle requestCampus(String name);

    /**
     * 重新获取列表
     */
    void refresh();
}
