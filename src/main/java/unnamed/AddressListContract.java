package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * Presenter of the saved-address list: loading, deleting, the manage (edit) state and the limit on
 * how many addresses may be saved.
 */
public interface AddressListContract extends PresenterLifecycle {

    /**
     * 切换管理（编辑）状态
     */
    void setEditMode(boolean editMode);

    /**
     * 删除地址
     *
     * @param address 要删除的地址
     */
    void deleteAddress(TXMapAddressModel address);

    /**
     * 加载地址列表
     */
    void loadAddresses();

    boolean isEditMode();

    boolean canAddAddress(int count);

    boolean isRecentAddress(long id);
}
