package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * View side of the map address picker; the presenter drives search state, selection and empty
 * results.
 */
public interface MapAddressView2 extends BaseView {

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
