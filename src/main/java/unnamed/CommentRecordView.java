package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordStatisticsInfoModel;

import java.util.List;

/**
 * 点评记录
 */
public interface CommentRecordView extends BaseView<CommentListContract> {

    /**
     * Screen contract: statistics, the comment list page by page, and its load errors.
     */
    CampusContext getTxContext();

    boolean isActive();

    void clearStatistics();

    /**
     * 展示统计信息
     */
    void showStatistics(TXECommentRecordStatisticsInfoModel statistics);

    /**
     * 展示点评列表
     */
    void showComments(List<TXECommentRecordModel> data, int listType);

    /**
     * Shows a failed load of the first page (listType 1) or of a later one.
     */
    void showCommentsError(long code, String message, int listType);


}
