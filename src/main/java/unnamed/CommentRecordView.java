package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordStatisticsInfoModel;

import java.util.List;

/**
 * 点评记录
 */
public interface CommentRecordView extends BaseView<CommentRecordPresenter> {

    /**
     * Screen contract: statistics, the comment list with its total count, and opening one record's
     * details.
     */
    CampusContext getTxContext();

    boolean isActive();

    void hideLoading();

    /**
     * 展示统计信息
     */
    void showStatistics(TXECommentRecordStatisticsInfoModel statistics);

    /**
     * 展示点评列表
     */
    void showComments(List<TXECommentRecordModel> data, int totalCount);

    /**
     * 跳转到点评记录详情页
     */
    void showRecordDetail(long recordId, String userName, int totalCount);


}
