/*
 * Two paging calls for the class list and one call that takes the expanded class's model to load
 * its lessons.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

/**
 * 待点评班级列表：分页加载班级，展开一个班级时加载它的待点评课次。
 */
public interface ClassWaitContract extends PresenterLifecycle {

    void refresh();

    void loadMore();

    void loadWaitLessons(TXECommentHomeClassWaitModel classWait);
}
