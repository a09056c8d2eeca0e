package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Ordered by lifecycle: 0 not started, 1 waiting for a comment, 2 commented.
 */
public enum TXErpModelConst$LessonCommentStatus {
    @SerializedName("0") NOT_BEGIN(0), // 未开始
    @SerializedName("1")WAIT_COMMENT(1), // 待点评
    @SerializedName("2")COMMENTED(2), // 已点评
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$LessonCommentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints such as 3 or -5 give NULL, so NULL is also the result for bad input.
     */
    public static TXErpModelConst$LessonCommentStatus valueOf(int value){
        switch (value){
            case 0: return NOT_BEGIN;
            case 1: return WAIT_COMMENT;
            case 2: return COMMENTED;
            default: return NULL;
        }
    }
}
