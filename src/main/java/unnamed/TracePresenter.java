/*
 * Contract that the trace list and its cells call into. Each is-query tells a cell whether to
 * offer an action on one trace, and the matching method carries that action out. setGrowthMode
 * switches edit mode for the whole list, while refresh and loadMoreTraces drive paging. Lifecycle
 * calls come from PresenterLifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;

/**
 * What the follow-up trace list (TraceListFragment and its TraceCell) asks of TraceEditPresenter:
 * paging, the actions of a trace's menu and whether they apply. The names are the presenter's own.
 */
public interface TracePresenter extends PresenterLifecycle {

    /** The lead's name and avatar, handed to the comment editor. */
    void setExtra(String extraCode, String extraName);

    /** Whether the trace may be deleted. */
    boolean isDeleteAllowed(TXCTraceModel model);

    void editComment(TXCTraceModel model);

    /** Takes the trace out of the growth record. */
    void markNormalComment(TXCTraceModel model);

    /** Adds the trace to the growth record. */
    void markGrowthComment(TXCTraceModel model);

    /** Whether the trace can be added to the growth record. */
    boolean isNormalCommentable(TXCTraceModel model);

    /** Whether the trace can be taken out of the growth record. */
    boolean isGrowthCommentable(TXCTraceModel model);

    /** Whether the list may act on its traces (edit mode). */
    void setGrowthMode(boolean growthEnabled);

    /** Whether the trace may be edited. */
    boolean isEditAllowed(TXCTraceModel model);

    /** Whether the trace shows its "more" button. */
    boolean isActionable(TXCTraceModel model);

    void refresh();

    /** Asks to delete the trace: a draft goes at once, a published one after confirming. */
    void requestDeleteTrace(TXCTraceModel model);

    /**
     * Takes the trace directly, without the draft-or-confirm choice that requestDeleteTrace
     * describes.
     */
    void deleteTrace(TXCTraceModel trace);

    /** Loads the next page. */
    void loadMoreTraces();

    /** Loads the recording of a call trace. */
    void attachCallRecord(TXCTraceModel trace, long requestId);
}
