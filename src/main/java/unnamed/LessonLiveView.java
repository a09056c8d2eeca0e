package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Contract of the screen of an ended live lesson (its replay) towards its presenter
 * {@link LessonLivePresenter}.
 */
public interface LessonLiveView extends WeLiveBaseView<LessonLiveContract> {

    boolean isActive();

    CampusContext getTxContext();

    void showProgress();

    void hideProgress();

    void showStudentCount(int count);

    /** the invite card info of the lesson was (re)loaded */
    void onDataChanged();

    void openWebUrl(String url);

    void showInviteCardLoading();

    void onActionFailed(long errorCode, String error);

    void showShareDialog(ShareContent shareContent);

    void showMessage(String message);

    /** the latest messages of the discussion area */
    void showDiscussMessages(List<TXWLMessageModel> messages);

    /** @param action 1 first page (replaces the list), 2 further page (appended) */
    void onDataLoaded(List<TXWLMessageModel> data, int action);

    void onLoadFailed(long errorCode, String error, int action);

    void showRecallingMessage();

    void onMessageAdded(TXWLMessageModel message);
}
