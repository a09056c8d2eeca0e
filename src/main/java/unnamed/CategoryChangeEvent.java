/*
 * Carries the category before and after the move as two public fields, both null until they are
 * set.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * Event: a lesson moved from one category to another.
 */
public class CategoryChangeEvent {
    public TXWLCategoryModel previousCategory;
    public TXWLCategoryModel currentCategory;
}
