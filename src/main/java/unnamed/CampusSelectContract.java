package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;

/**
 * Presenter contract of the campus picker (TXASelectCampusActivity asks it of CampusSelectPresenter):
 * which rows are the current and the chosen campus, the campus list and the switch.
 */
public interface CampusSelectContract extends BasePresenter {
    /**
     * 是否为之前选择的校区（列表第一项）
     */
    boolean isCurrentCampus(TXACampusModel campus);

    /**
     * 通知校区被选
     */
    void onCampusSelected(TXACampusModel campus);

    /**
     * 是否为新选择的校区
     */
    boolean isChosenCampus(TXACampusModel campus);

    /**
     * 是否有多余的校区显示，显示“更多校区”的标签
     */
    boolean hasOtherCampuses(TXACampusModel campus);

    /**
     * 请求带名字过滤的校区列表
     */
    RequestHandle requestCampus(String name);

    /**
     * 切换到新选择的校区
     */
    void switchCampus();
}
