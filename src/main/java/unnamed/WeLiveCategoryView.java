package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

import java.util.List;

/**
 * View side of the category screen. The presenter is delivered through WeLiveBaseView, and
 * isActive lets callers skip updates on a closed screen.
 */
public interface WeLiveCategoryView extends WeLiveBaseView<MvpPresenter> {

    CampusContext getTxContext();

    boolean isActive();

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    //展示独立分类
    void showCategory(TXWLCategoryModel category);

    //展示分类列表
    void showCategoryList(List<TXWLCategoryModel> categories, String selectedName);

    //设置选中分类
    void setSelectedCategory(long parentCategoryId, String selectedCategoryName);

}
