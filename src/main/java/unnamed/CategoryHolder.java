/*
 * Mutable holder for a single category model reference, null until assigned.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

public class CategoryHolder {
    public TXWLCategoryModel category;
}
