package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * This holds one category and starts empty.
 */
public class CategoryHolder2 {
    public TXWLCategoryModel category;

    public CategoryHolder2() {
    }
}
