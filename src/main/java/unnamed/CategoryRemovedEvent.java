package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * This holds one category and starts empty.
 */
public class CategoryRemovedEvent {
    public TXWLCategoryModel category;

    public CategoryRemovedEvent() {
    }
}
