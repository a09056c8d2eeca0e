/*
 * Runs the comment record search through LessonCommentRepository and hands the results to the
 * BaseSearchListFragment list. onSearch returns the request handle and loadMore returns none. Each
 * row is a CommentRecordSearchCell that reads the session key from this fragment. A click launches
 * the comment detail screen with the record's ids.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2;

import java.util.List;

/**
 * Results of the comment record search: the records matching the keyword, in one page; a tap opens
 * the comment detail of that record.
 */
public class CommentRecordSearchFragment extends BaseSearchListFragment<TXECommentRecordModel> {

    public LessonCommentRepository repository;

    /**
     * The campus is stored in the fragment arguments, so it survives when the fragment is
     * recreated.
     */
    public static CommentRecordSearchFragment newInstance(CampusContext context) {
        CommentRecordSearchFragment fragment = new CommentRecordSearchFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before any search, since onSearch uses this repository.
        repository = CampusComponents.getInstance(this).getContactService();
    }

    @Override
    public RequestHandle onSearch(String key) {
        return repository.searchCommentRecords(this, key, new ServiceDataRequester.ListCallback<TXECommentRecordModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentRecordModel> data, Object extra) {
                // Answers that arrive after the fragment is no longer active are dropped.
                if (!isActive())
                    return;
                if (response.code == 0)
                    setListData(data);
                else
                    showLoadError(response.code, response.message);
            }
        }, null);
    }

    @Override
    public RequestHandle loadMore(TXECommentRecordModel lastItem) {
        // The search answers in a single page.
        return null;
    }

    @Override
    public CellHolder<TXECommentRecordModel> onCreateCell(int type) {
        return new CommentRecordSearchCell(this);
    }

    @Override
    public void onItemClick(TXECommentRecordModel item, View view) {
        // item.comment.student must be non-null. Its userId and name go to the detail screen along
        // with the class, lesson and record ids.
        TXECommentDetailActivityV2.LAUNCHER.launchWithTarget(this, item.classId, item.lessonId, item.comment.student.userId, item.id, item.comment.student.name);
    }
}
