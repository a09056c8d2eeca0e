/*
 * Has only a public category field and a no-argument constructor, so the poster sets the category
 * after construction.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * Posted when a live-lesson category is removed, with that category; the lesson create screen then
 * drops it from the lesson. It starts empty.
 */
public class CategoryRemovedEvent {
    public TXWLCategoryModel category;

    public CategoryRemovedEvent() {
    }
}
