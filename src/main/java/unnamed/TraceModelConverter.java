package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // The trace keeps its content as rich text ([{type 1 text, value}]), as the trace cell reads it.
        JsonArray richText = new JsonArray();
        if (!TextUtils.isEmpty(comment.content)) {
            JsonObject text = new JsonObject();
            text.addProperty("type", 1);
            text.addProperty("value", comment.content);
            richText.add(text);
        }
        trace.content = richText.toString();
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
        // The comment keeps the text items of the trace's rich text, one a line; content that is no
        // rich text is kept as it is.
        JsonArray richText = JsonUtils.parseArray(trace.content);
        StringBuilder text = new StringBuilder();
        if (richText != null) {
            for (JsonElement item : richText) {
                TXRichTextModel model = TXRichTextModel.modelWithJson(item);
                if (model.type == 1) {
                    text.append(text.length() > 0 ? "\n" : "").append(model.value);
                }
            }
        }
        comment.content = richText == null ? trace.content : text.toString();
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
