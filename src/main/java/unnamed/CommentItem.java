/*
 * Pairs a comment model with its checked state.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXCommentModel;

/**
 * Comment选中状态{@link TXCommentModel}
 */
public class CommentItem {
    public TXCommentModel comment;
    public boolean checked;
}
