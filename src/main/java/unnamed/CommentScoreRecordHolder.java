/*
 * Binds one score-record entry into a timeline-style list cell. The cell shows a marker icon with
 * line segments above and below it, the teacher's avatar and name, the new score as a rating, and
 * the update time. initView must run before bindData, because every lookup goes through mRootView
 * and an unset root throws UninitializedPropertyAccessException. The optional LineStateProvider
 * picks, for each record, the marker image and which of the two segments appear, so consecutive
 * cells can form one vertical line.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

/**
 * Acts as a list cell holder. getLayoutRes names the layout to inflate, initView receives the
 * inflated root, and bindData fills that root for each record.
 */
public final class CommentScoreRecordHolder
    implements CellHolder<TXECommentScoreRecordModel> {
    /**
     * May be null. Without a provider, every cell gets the current-marker icon and no line
     * segments.
     */
    public final LineStateProvider lineStateProvider;
    /**
     * Root of the inflated cell, set by initView. bindData looks up the child views through it on
     * every call instead of caching them.
     */
    public View mRootView;

    /**
     * Stores the provider as given, null included. No views are touched until initView runs.
     */
    public CommentScoreRecordHolder(
        LineStateProvider lineStateProvider) {
        this.lineStateProvider = lineStateProvider;
    }

    @Override
    public void bindData(TXECommentScoreRecordModel model,
        boolean selected) {
        // Throws at once if model is null, before any view is changed.
        Intrinsics.checkParameterIsNotNull(model, "model");
        LineStateProvider provider = this.lineStateProvider;
        if (provider != null) {
            // Line states: 1 draws the current-marker icon with only the lower segment. 2 draws a
            // grey dot with both segments. 3 draws a grey dot with only the upper segment. Any
            // other value gives the icon with neither segment, the same as having no provider.
            switch (provider.getLineState(model)) {
                // Start of a run: the upper segment is hidden so nothing extends above the marker,
                // and the lower segment stays visible.
                case 1:
                    View view =
                        this.mRootView;
                    // Every branch checks mRootView again before each lookup and throws if
                    // initView has not set it.
                    if (view != null) {
                        ((ImageView) view.findViewById(
                            R.id.iv_current))
                            .setImageResource(
                                R.drawable.txe_ic_current);
                        View view2 =
                            this.mRootView;
                        if (view2 != null) {
                            TXDivider topLine = (TXDivider) view2.findViewById(
                                R.id.up_line);
                            // Throws if the layout has no up_line view, so a changed layout fails
                            // here rather than with a NullPointerException later.
                            Intrinsics.checkExpressionValueIsNotNull(topLine,
                                "mRootView.up_line");
                            // GONE also removes the segment's space from the layout, not only its
                            // drawing.
                            topLine.setVisibility(View.GONE);
                            View view3 =
                                this.mRootView;
                            if (view3 != null) {
                                TXDivider downLine = (TXDivider) view3.findViewById(
                                    R.id.down_line);
                                Intrinsics.checkExpressionValueIsNotNull(downLine,
                                    "mRootView.down_line");
                                downLine.setVisibility(View.VISIBLE);
                            } else {
                                // Reached only when mRootView is null. Intrinsics throws
                                // UninitializedPropertyAccessException naming the property.
                                Intrinsics.throwUninitializedPropertyAccessException(
                                    "mRootView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(
                                "mRootView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
                    break;
                // Middle of a run: both segments show, and the grey dot replaces the
                // current-marker icon.
                case 2:
                    View view4 =
                        this.mRootView;
                    if (view4 != null) {
                        ((ImageView) view4.findViewById(
                            R.id.iv_current))
                            .setImageResource(
                                R.drawable.txe_oval_f0f0f0_12);
                        View view5 =
                            this.mRootView;
                        if (view5 != null) {
                            TXDivider topLine2 = (TXDivider) view5.findViewById(
                                R.id.up_line);
                            Intrinsics.checkExpressionValueIsNotNull(topLine2,
                                "mRootView.up_line");
                            topLine2.setVisibility(View.VISIBLE);
                            View view6 =
                                this.mRootView;
                            if (view6 != null) {
                                TXDivider downLine2 = (TXDivider) view6.findViewById(
                                    R.id.down_line);
                                Intrinsics.checkExpressionValueIsNotNull(downLine2,
                                    "mRootView.down_line");
                                downLine2.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(
                                    "mRootView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(
                                "mRootView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
                    break;
                // End of a run: only the upper segment shows, so the line stops at this marker.
                case 3:
                    View view7 =
                        this.mRootView;
                    if (view7 != null) {
                        ((ImageView) view7.findViewById(
                            R.id.iv_current))
                            .setImageResource(
                                R.drawable.txe_oval_f0f0f0_12);
                        View view8 =
                            this.mRootView;
                        if (view8 != null) {
                            TXDivider topLine3 = (TXDivider) view8.findViewById(
                                R.id.up_line);
                            Intrinsics.checkExpressionValueIsNotNull(topLine3,
                                "mRootView.up_line");
                            topLine3.setVisibility(View.VISIBLE);
                            View view9 =
                                this.mRootView;
                            if (view9 != null) {
                                TXDivider downLine3 = (TXDivider) view9.findViewById(
                                    R.id.down_line);
                                Intrinsics.checkExpressionValueIsNotNull(downLine3,
                                    "mRootView.down_line");
                                downLine3.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(
                                    "mRootView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(
                                "mRootView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
                    break;
                // Unknown states fall back to a lone marker with no segments.
                default:
                    View view10 =
                        this.mRootView;
                    if (view10 != null) {
                        ((ImageView) view10.findViewById(
                            R.id.iv_current))
                            .setImageResource(
                                R.drawable.txe_ic_current);
                        View view11 =
                            this.mRootView;
                        if (view11 != null) {
                            TXDivider topLine4 = (TXDivider) view11.findViewById(
                                R.id.up_line);
                            Intrinsics.checkExpressionValueIsNotNull(topLine4,
                                "mRootView.up_line");
                            topLine4.setVisibility(View.GONE);
                            View view12 =
                                this.mRootView;
                            if (view12 != null) {
                                TXDivider downLine4 = (TXDivider) view12.findViewById(
                                    R.id.down_line);
                                Intrinsics.checkExpressionValueIsNotNull(downLine4,
                                    "mRootView.down_line");
                                downLine4.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(
                                    "mRootView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(
                                "mRootView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
            }
        } else {
            // Gives the same result as the default case above, so the two must be changed together
            // to keep the same look.
            View view13 =
                this.mRootView;
            if (view13 != null) {
                ((ImageView) view13.findViewById(
                    R.id.iv_current))
                    .setImageResource(
                        R.drawable.txe_ic_current);
                View view14 =
                    this.mRootView;
                if (view14 != null) {
                    TXDivider topLine5 = (TXDivider) view14.findViewById(
                        R.id.up_line);
                    Intrinsics.checkExpressionValueIsNotNull(topLine5,
                        "mRootView.up_line");
                    topLine5.setVisibility(View.GONE);
                    View view15 =
                        this.mRootView;
                    if (view15 != null) {
                        TXDivider downLine5 = (TXDivider) view15.findViewById(
                            R.id.down_line);
                        Intrinsics.checkExpressionValueIsNotNull(downLine5,
                            "mRootView.down_line");
                        downLine5.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                throw null;
            }
        }
        // A missing teacher gives a null avatar URL, which is still passed to the image loader
        // along with the avatar options.
        TXECommentUserModel teacher =
            model.teacher;
        String avatarUrl =
            teacher != null ? teacher.avatar
                : null;
        // The avatar, name, score and time block reads mRootView again for each view and throws
        // where it is unset, as the marker code above does.
        View view16 = this.mRootView;
        if (view16 != null) {
            ImageLoader.displayImage(avatarUrl,
                (TXAvatarView) view16.findViewById(
                    R.id.iv_avatar),
                ImageHelper.createAvatarOptions());
            View view17 = this.mRootView;
            if (view17 != null) {
                TextView textView = (TextView) view17.findViewById(
                    R.id.tv_name);
                Intrinsics.checkExpressionValueIsNotNull(textView,
                    "mRootView.tv_name");
                TXECommentUserModel nameTeacher =
                    model.teacher;
                // A missing teacher sets null text on the name view.
                textView.setText(
                    nameTeacher != null ? nameTeacher.name
                        : null);
                View view18 = this.mRootView;
                if (view18 != null) {
                    TXRatingView rv_score = (TXRatingView) view18.findViewById(
                        R.id.rv_score);
                    Intrinsics.checkExpressionValueIsNotNull(rv_score,
                        "mRootView.rv_score");
                    // newScore goes straight to the rating view, with no scaling or range check
                    // here.
                    rv_score.setRating(model.newScore);
                    View view19 =
                        this.mRootView;
                    if (view19 != null) {
                        TextView textView2 = (TextView) view19.findViewById(
                            R.id.tv_time);
                        Intrinsics.checkExpressionValueIsNotNull(textView2,
                            "mRootView.tv_time");
                        // A null update time sets null text. Otherwise the time is shown through
                        // toDisplayString.
                        DateFormatter updateTime = model.updateTime;
                        textView2.setText(
                            updateTime != null ? updateTime.toDisplayString()
                                : null);
                        // The normal exit. Every path that reaches the throws below means
                        // mRootView was unset.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(
                        "mRootView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException(
                    "mRootView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        // Reached when mRootView is null at the avatar lookup.
        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        throw null;
    }

    @Override
    public int getLayoutRes() {
        // bindData expects this layout to contain iv_current, up_line, down_line, iv_avatar,
        // tv_name, rv_score and tv_time.
        return R.layout.txe_cell_comment_score_record;
    }

    @Override
    public void initView(View view) {
        // Must receive the inflated root before bindData runs. A null view throws here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.mRootView =
            view;
    }

    /**
     * Returns the line state for a record. Values 1, 2 and 3 each have their own look in bindData,
     * and anything else falls back to the lone-marker look.
     */
    public interface LineStateProvider {
        int getLineState(
            TXECommentScoreRecordModel model);
    }
}
