/*
 * Loads paged student receivers for one class and type and passes them to the view, grouped under
 * letter titles. Mode 1 is a refresh: it restarts at page 1 and resets grouping; any other mode
 * appends the next page. Both requests use the lock object as their tag. destroy cancels pending
 * requests and clears lock. Callbacks return early once the view is inactive.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageRecordStaticsModel;

import java.util.ArrayList;
import java.util.List;

public class StudentReceiverPresenter implements ReceiverPresenter {

    public ReceiverView view;
    public WechatMessageManager repository;

    public Object lock = new Object();
    public RequestHandle listRequest;
    public RequestHandle statsRequest;
    public long classId;
    public int type;
    /**
     * Set from the server's more value plus one after each successful page.
     */
    public int pageNo;

    public boolean firstLoad = true;
    /**
     * Kept across pages so a load-more page that continues the same letter gets no second title.
     */
    public String lastInitial = "";

    public StudentReceiverPresenter(ReceiverView view, long classId, int type) {
        this.view = view;
        this.view.setPresenter(this);
        this.classId = classId;
        this.type = type;
        repository = DataManager.getInstance(view.getTxContext()).getWechatMessageManager();
    }

    @Override
    public void destroy() {
        if (listRequest != null)
            listRequest.cancel();
        if (statsRequest != null)
            statsRequest.cancel();
        lock = null;
    }

    @Override
    public void loadData(final int mode) {
        if (mode == 1)
            pageNo = 1;
        // Cancels the previous list request so only the newest one delivers results.
        if (listRequest != null)
            listRequest.cancel();
        listRequest = repository.listStudentReceivers(lock, classId, type, pageNo, new ServiceDataRequester.ListCallback<TXMStudentReceiverModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMStudentReceiverModel> models, Object more) {
                if (!view.isActive())
                    return;
                if (0L == response.code) {
                    // If more is 2, the next load asks for page 3.
                    pageNo = ((Integer) more) + 1;
                    if (mode == 1) {
                        view.onRefreshSuccess(buildGroupedList(models, 1));
                        // Statistics are requested with the first refresh only.
                        if (firstLoad) {
                            requestStatistics();
                            firstLoad = false;
                        }
                    } else {
                        view.onLoadMoreSuccess(buildGroupedList(models, 2));
                    }
                } else {
                    if (mode == 1)
                        view.onRefreshFailed(response.code, response.message);
                    else
                        view.onLoadMoreFailed(response.code, response.message);
                }
            }
        });
        // For type 0, statistics are also requested on every call, besides the first-refresh
        // request.
        if (type == 0)
            requestStatistics();
    }

    // Inserts a group title entry before each run of receivers sharing the same initial
    public final List<TXMStudentReceiverModel> buildGroupedList(List<TXMStudentReceiverModel> models, int mode) {
        // A refresh clears the last letter so the first item always gets a title.
        if (mode == 1)
            lastInitial = "";
        List<TXMStudentReceiverModel> receivers = new ArrayList<>();
        for (TXMStudentReceiverModel model : models) {
            if (model.initial == null)
                model.initial = "";
            // Any initial that is not letters, including an empty one, is grouped under "#".
            if (!TextHighlighter.isLetters(model.initial))
                model.initial = "#";
            // Letters compare without case, so with initials "a", "A", "b", "3" the result is
            // title a, a, A, title b, b, title #, 3; the first item of each group has isFirst set.
            if (!lastInitial.equalsIgnoreCase(model.initial)) {
                TXMStudentReceiverModel groupModel = new TXMStudentReceiverModel();
                groupModel.isGroupTitle = true;
                groupModel.initial = model.initial;
                receivers.add(groupModel);
                model.isGroupTitle = false;
                model.isFirst = true;
                receivers.add(model);
                lastInitial = model.initial;
            } else {
                model.isGroupTitle = false;
                receivers.add(model);
            }
        }
        return receivers;
    }

    public final void requestStatistics() {
        statsRequest = repository.loadRecordStatistics(lock, classId, new ServiceDataRequester.ModelCallback<TXMWechatMessageRecordStaticsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMWechatMessageRecordStaticsModel model, Object more) {
                if (!view.isActive())
                    return;
                // Counts reach the view only on code 0 with a model; failures are not reported.
                if (0L == response.code && model != null)
                    view.onCountsLoaded(model.unreadCount, model.readCount);
            }
        });
    }

    @Override
    public void init() {}

}
