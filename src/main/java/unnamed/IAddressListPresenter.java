package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * Presenter of the saved-address list: loading, deleting, the manage (edit) state and the limit on
 * how many addresses may be saved.
 */
public interface IAddressListPresenter extends PresenterLifecycle {

    /**
     * 切换搜索状态
     */
    void setSearchEnabled(boolean enabled);

    /**
     * 返回选取的地址
     *
     * @param model 选取的地址
     */
    void showAddress(TXMapAddressModel model);

    /**
     * 未搜索到结果
     */
    void showEmptyState();

    boolean isAddressSelected();

    boolean isItemSelected(int position);

    boolean isSelectedId(long id);
}
