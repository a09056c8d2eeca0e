/*
 * Shows one reply of a comment in a list cell built from the txe_item_comment_reply layout.
 * initView stores the root view, and bindData, which needs that view, reads data.replyItem, picks
 * the backgrounds, divider and triangle from data.bgType, then fills in the name, time and
 * rich-text content. The content view gets a MediaPreviewer that forwards each preview request
 * (views, media models and index) to the listener given to the constructor, so the holder never
 * opens a preview itself.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentReplyModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;
import com.baijiahulian.tianxiao.views.TXDivider;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CommentReplyHolder implements CellHolder<TXECommentModelV2> {
    /**
     * Receives the preview requests from the reply content; it is invoked once per showPreview
     * call, and its Unit result is ignored.
     */
    public final Function3<List<? extends View>, List<? extends TXMediaModel>, Integer, Unit> listener;
    /**
     * Set by initView; bindData finds every child view through it on each bind instead of caching
     * the children.
     */
    public View rootView;

    public CommentReplyHolder(Function3<? super List<? extends View>, ? super List<? extends TXMediaModel>, ? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Casting through the raw Function3 drops the wildcard bounds so the field can be invoked
        // with plain lists; invoke is the only call made on it.
        this.listener = (Function3<List<? extends View>, List<? extends TXMediaModel>, Integer, Unit>) (Function3) listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_item_comment_reply;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.rootView = view;
    }

    @Override
    public void bindData(TXECommentModelV2 data, boolean last) {
        // A null item, or an item without a reply, returns early and leaves the views exactly as
        // they were, including any listener from an earlier bind.
        if ((data != null ? data.replyItem : null) == null)
            return;
        // Reached when bindData runs before initView; the helper throws, so the throw null after
        // it never executes.
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        TXDivider divider = (TXDivider) rootView.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(divider, "mRootView.divider");
        // Every branch of the switch sets the divider again, so this value is overwritten; for
        // example, last false with bgType 0 still ends with the divider gone.
        divider.setVisibility(last ? View.GONE : View.VISIBLE);
        // bgType places the reply within its group: it picks the corners, the divider and the triangle
        switch (data.bgType) {
            // Case 0 hides the divider, shows the triangle, and pairs the single-corner reply
            // background with the bottom white cell background.
            case 0:
                TXDivider divider2 = (TXDivider) rootView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(divider2, "mRootView.divider");
                divider2.setVisibility(View.GONE);
                ((RelativeLayout) this.rootView.findViewById(R.id.rl_reply)).setBackgroundResource(R.drawable.tx_rect_fafafa_single_corner_16);
                ImageView iv_reply_triangle = (ImageView) rootView.findViewById(R.id.iv_reply_triangle);
                Intrinsics.checkNotNullExpressionValue(iv_reply_triangle, "mRootView.iv_reply_triangle");
                iv_reply_triangle.setVisibility(View.VISIBLE);
                ((LinearLayout) this.rootView.findViewById(R.id.cl_parent)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_bottom);
                break;
            // Case 1 matches case 0 for the divider and triangle but uses the top reply background
            // and the middle white cell background.
            case 1:
                TXDivider divider3 = (TXDivider) rootView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(divider3, "mRootView.divider");
                divider3.setVisibility(View.GONE);
                ((RelativeLayout) this.rootView.findViewById(R.id.rl_reply)).setBackgroundResource(R.drawable.tx_rect_fafafa_top_corner_16);
                ImageView iv_reply_triangle2 = (ImageView) rootView.findViewById(R.id.iv_reply_triangle);
                Intrinsics.checkNotNullExpressionValue(iv_reply_triangle2, "mRootView.iv_reply_triangle");
                iv_reply_triangle2.setVisibility(View.VISIBLE);
                ((LinearLayout) this.rootView.findViewById(R.id.cl_parent)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_middle);
                break;
            // Cases 2 and 3 show the divider and hide the triangle; case 2 uses middle backgrounds
            // on both layers.
            case 2:
                TXDivider divider4 = (TXDivider) rootView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(divider4, "mRootView.divider");
                divider4.setVisibility(View.VISIBLE);
                ((RelativeLayout) this.rootView.findViewById(R.id.rl_reply)).setBackgroundResource(R.drawable.tx_rect_fafafa_middle_corner_16);
                ImageView iv_reply_triangle3 = (ImageView) rootView.findViewById(R.id.iv_reply_triangle);
                Intrinsics.checkNotNullExpressionValue(iv_reply_triangle3, "mRootView.iv_reply_triangle");
                iv_reply_triangle3.setVisibility(View.GONE);
                ((LinearLayout) this.rootView.findViewById(R.id.cl_parent)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_middle);
                break;
            // Case 3 uses the bottom reply background and the bottom white cell background, the
            // same outer background as case 0.
            case 3:
                TXDivider divider5 = (TXDivider) rootView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(divider5, "mRootView.divider");
                divider5.setVisibility(View.VISIBLE);
                ((RelativeLayout) this.rootView.findViewById(R.id.rl_reply)).setBackgroundResource(R.drawable.tx_rect_fafafa_bottom_corner_16);
                ImageView iv_reply_triangle4 = (ImageView) rootView.findViewById(R.id.iv_reply_triangle);
                Intrinsics.checkNotNullExpressionValue(iv_reply_triangle4, "mRootView.iv_reply_triangle");
                iv_reply_triangle4.setVisibility(View.GONE);
                ((LinearLayout) this.rootView.findViewById(R.id.cl_parent)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_bottom);
                break;
            // Any other bgType, such as 7 or -1, looks like case 0, except that the white cell
            // keeps the middle background.
            default:
                TXDivider divider6 = (TXDivider) rootView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(divider6, "mRootView.divider");
                divider6.setVisibility(View.GONE);
                ((RelativeLayout) this.rootView.findViewById(R.id.rl_reply)).setBackgroundResource(R.drawable.tx_rect_fafafa_single_corner_16);
                ImageView iv_reply_triangle5 = (ImageView) rootView.findViewById(R.id.iv_reply_triangle);
                Intrinsics.checkNotNullExpressionValue(iv_reply_triangle5, "mRootView.iv_reply_triangle");
                iv_reply_triangle5.setVisibility(View.VISIBLE);
                ((LinearLayout) this.rootView.findViewById(R.id.cl_parent)).setBackgroundResource(R.drawable.txe_rect_bg_white_corner_middle);
                break;
        }
        TXECommentReplyModel replyItem = data.replyItem;

        TextView tv_reply_name = (TextView) this.rootView.findViewById(R.id.tv_reply_name);
        Intrinsics.checkNotNullExpressionValue(tv_reply_name, "mRootView.tv_reply_name");
        tv_reply_name.setText(replyItem.name);
        TextView tv_reply_time = (TextView) this.rootView.findViewById(R.id.tv_reply_time);
        Intrinsics.checkNotNullExpressionValue(tv_reply_time, "mRootView.tv_reply_time");
        // createTime must be non-null here. The rich-text call that follows keys the content by
        // the reply id plus "_reply", so id 42 gives "42_reply".
        tv_reply_time.setText(replyItem.createTime.toDisplayString());
        ((TXCommentView) rootView.findViewById(R.id.cl_reply_content)).setRichText(replyItem.content, replyItem.id + "_reply");
        ((TXCommentView) rootView.findViewById(R.id.cl_reply_content)).setListener(new MediaPreviewer() {
            @Override
            public final void showPreview(List<View> views, List<TXMediaModel> images, int index) {
                Intrinsics.checkNotNullExpressionValue(views, "views");
                Intrinsics.checkNotNullExpressionValue(images, "images");
                listener.invoke(views, images, index);
            }
        });
    }
}
