/*
 * Turns a saved comment draft into a TXCommentModel marked as a draft, delegating to the draft's
 * comment when there is one.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXECommentDraftModel extends TXDataModel {
    public long classId;
    public long lessonId;
    public TXECommentModelV2 comment; // 草稿可为空

    public TXCommentModel convert() {
        if (comment != null) {
            return comment.convert(classId, lessonId, 0, true);
        }
        // With no comment, a blank draft carries just the class and lesson ids; this writes into
        // classModel and lesson, so TXCommentModel must create both.
        TXCommentModel commentModel = new TXCommentModel();
        commentModel.classModel.id = classId;
        commentModel.lesson.id = lessonId;
        commentModel.isDraft = true;
        return commentModel;
    }


}
