package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Converts between a follow-up trace (as the trace list shows it) and the follow-up comment the
 * comment screens and the draft store use. A trace made from a comment has type 1 (a comment
 * trace).
 */
public final class TraceModelConverter {

    private TraceModelConverter() {
    }

    public static TXCTraceModel fromCommentModel(TXCCommentModel comment) {
        TXCTraceModel trace = new TXCTraceModel();
        trace.id = comment.commentId;
        trace.type = 1;
        // The trace keeps its content as rich text, as the trace cell reads it.
        TXCommentContentModel content = new TXCommentContentModel();
        content.text = new TXRichTextLocalModel(comment.content);
        trace.content = content.getRichTextJson();
        trace.createTime = comment.createTime;
        trace.communicateType = comment.commentType.getValue();
        trace.callStatus = comment.callStatus.getValue();
        trace.growthComment = TXModelConst.BoolType.valueOf(comment.growthComments);
        trace.isDraft = comment.isDraft;
        trace.studentType = comment.studentType;
        trace.draftStudent = comment.draftStudent;
        trace.recordStats = comment.recordStats;
        if (comment.creator != null) {
            trace.creator.name = comment.creator.name;
        }
        return trace;
    }

    public static TXCTraceModel fromComment(TXCCommentModel comment) {
        return fromCommentModel(comment);
    }

    public static TXCCommentModel toRequestModel(TXCTraceModel trace) {
        TXCCommentModel comment = new TXCCommentModel();
        comment.commentId = trace.id;
        // The comment keeps the text of the trace's rich text (its text items, one a line).
        TXCommentContentModel content = TXCommentContentModel.parseJson(trace.content);
        comment.content = content.text != null ? content.text.value : "";
        comment.createTime = trace.createTime;
        comment.commentType = TXCrmModelConst.CommunicationType.valueOf(trace.communicateType);
        comment.callStatus = TXCrmModelConst.CallStatus.valueOf(trace.callStatus);
        comment.growthComments = trace.growthComment.getValue();
        comment.isDraft = trace.isDraft;
        comment.studentType = trace.studentType;
        comment.draftStudent = trace.draftStudent;
        comment.recordStats = trace.recordStats;
        if (trace.creator != null) {
            comment.creator.name = trace.creator.name;
        }
        return comment;
    }

    /**
     * The label of a communication type; empty for none.
     */
    public static String c(int communicateType) {
        switch (TXCrmModelConst.CommunicationType.valueOf(communicateType)) {
            case TEL:
                return AppContextHolder.getInstance().getString(R.string.txc_commni_tel);
            case BOOKING:
                return AppContextHolder.getInstance().getString(R.string.txc_commni_yuyue);
            case WEIXIN:
                return AppContextHolder.getInstance().getString(R.string.txc_commni_weixin);
            case OTHER:
                return AppContextHolder.getInstance().getString(R.string.txc_commni_other);
            default:
                return "";
        }
    }
}
