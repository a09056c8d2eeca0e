/*
 * Calls the help centre presenter makes on its screen; isActive and getTxContext give it the
 * screen's state and campus.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

import java.util.List;

/**
 * The help centre list as its presenter drives it.
 */
public interface HelpCenterView {
    CampusContext getTxContext();

    boolean isActive();

    void setPresenter(HelpCenterPresenter presenter);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showItems(List<TXPHelpCenterModel> models);

    void openUrl(String url);
}
