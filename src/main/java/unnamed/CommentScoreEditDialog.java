/*
 * Full-width dialog anchored to the bottom that lists score records above a rating control and
 * reports the chosen rating to a listener on confirm. Factory.newInstance packs the starting score
 * and the record list into arguments; readArguments unpacks them and uses rootView, so it must run
 * after createContentView, and onRefresh feeds the list to the base list view. The rating widget
 * and the score label stay in step through formatScore, which reads scores as hundredths. Each row
 * asks getLineState for its position in the list.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class CommentScoreEditDialog extends BaseListDialogFragment<TXECommentScoreRecordModel>
        implements CommentScoreRecordHolder.LineStateProvider {


    /**
     * Use this builder instead of the constructor so the arguments are set.
     */
    public static final Factory FACTORY = new Factory();
    public View rootView;
    /**
     * Set through setCompleteListener; null means confirm only dismisses.
     */
    public CommentScoreEditDialog.ScoreConfirmListener listener;
    /**
     * Holds the list read from arguments until onRefresh gives it to the list view.
     */
    public List<? extends TXECommentScoreRecordModel> scoreList;

    // 0: only item, 1: first item, 2: middle item, 3: last item
    @Override
    public int getLineState(TXECommentScoreRecordModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Finds the row with indexOf, so equal models share the first match's position. E.g. with
        // three rows, indexes 0, 1 and 2 give 1, 2 and 3; a single row gives 0; a model absent
        // from a list of two or more gives 2.
        int index = mListView.getAllData().indexOf(model);
        int total = mListView.getAllData().size();
        return index == 0 ? (total == 1 ? 0 : 1) :
                index == total - 1 ? 3 : 2;
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public boolean isItemSelected(TXECommentScoreRecordModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Rows are never selected, and the click and load-more handlers below only reject null
        // arguments, so the list is for display only.
        return false;
    }

    @Override
    public void onItemClick(TXECommentScoreRecordModel data, View view) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onLoadMore(TXECommentScoreRecordModel lastData) {
        Intrinsics.checkNotNullParameter(lastData, "lastData");
    }


    @Override
    public void readArguments() {
        Bundle arguments = getArguments();
        // Reads the list stored by Factory.newInstance under the same key; no arguments leaves it
        // null.
        scoreList = (List<TXECommentScoreRecordModel>) (arguments != null
                ? arguments.getSerializable("intent.data.list") : null);
        Number score = null;
        Bundle args = getArguments();
        if (args != null) {
            // getInt gives 0 when the key is absent, so arguments without a score set the rating
            // to 0.
            score = args.getInt("intent.in.int.score");
        }
        if (score != null) {
            int scoreInt = score.intValue();
            // rootView must already be inflated by createContentView at this point.
            TXRatingView ratingView = (TXRatingView) rootView.findViewById(R.id.rv_score);
            Intrinsics.checkNotNullExpressionValue(ratingView, "mRootView.rv_score");
            ratingView.setRating(scoreInt);
            TextView tvScoreValue = (TextView) rootView.findViewById(R.id.tv_score_value);
            Intrinsics.checkNotNullExpressionValue(tvScoreValue, "mRootView.tv_score_value");
            tvScoreValue.setText(formatScore(scoreInt));
        }
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.txe_dialog_comment_score_edit, null, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont\u2026_score_edit, null, false)");
        // Kept in a field because readArguments and the click and rating handlers find their views
        // through it.
        rootView = view;
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.ll_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        ((ImageButton) rootView.findViewById(R.id.ib_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        ((Button) rootView.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismisses first, then reads the rating from the still inflated widget; the
                // listener gets the raw value, e.g. 350 while the label shows 3.5.
                dismiss();
                CommentScoreEditDialog.ScoreConfirmListener confirmListener = listener;
                if (confirmListener != null) {
                    CommentScoreEditDialog commentscoredialog = CommentScoreEditDialog.this;
                    if (rootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        throw null;
                    }
                    TXRatingView ratingView = (TXRatingView) rootView.findViewById(R.id.rv_score);

                    Intrinsics.checkNotNullExpressionValue(ratingView, "mRootView.rv_score");
                    confirmListener.onScoreConfirmed(commentscoredialog, ratingView.getRating());
                }
            }
        });
        ((TXRatingView) rootView.findViewById(R.id.rv_score)).setOnRatingChangeListener(new TXRatingView.OnRatingChangeListener() {
            @Override
            public final void onRatingChanged(int rating) {
                TextView tvScoreValue = (TextView) rootView.findViewById(R.id.tv_score_value);
                Intrinsics.checkNotNullExpressionValue(tvScoreValue, "mRootView.tv_score_value");
                // Updates the label as the rating changes, on the same hundredths scale as the
                // initial score.
                tvScoreValue.setText(formatScore(rating));
            }
        });
        return rootView;
    }

    @Override
    public CellHolder<TXECommentScoreRecordModel> onCreateCell(int type) {
        return new CommentScoreRecordHolder(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is inflated before the dialog exists and stored in the base class field
        // mContentView.
        mContentView = createContentView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = new Dialog(activity, R.style.TXBottomDialog);
            dialog.setContentView(mContentView);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The dialog fills the window and slides in from the bottom.
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.gravity = Gravity.BOTTOM;
                window.setAttributes(attrs);
                // Enter and exit use the drop-menu animation from the base resources.
                window.setWindowAnimations(com.baijiahulian.tianxiao.base.R.style.TXDropMenuAnimation);
                return dialog;
            }

            // Reached when the dialog has no window; it throws, as does the branch below with no
            // host activity.
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onRefresh() {
        // Shows all stored records at once; onLoadMore does nothing, so no further pages come.
        mListView.setAllData((List<TXECommentScoreRecordModel>) scoreList);
    }

    /**
     * Reads score as hundredths: a nonzero remainder prints one decimal, otherwise a whole number,
     * e.g. 120 gives 1.2 and 400 gives 4. The default locale decides the decimal separator.
     */
    public final String formatScore(int score) {
        String formatStr = "";
        if (score % 100 > 0) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            formatStr = String.format(locale, "%1$.1f", Arrays.copyOf(new Object[]{(float) score / 100f}, 1));
            Intrinsics.checkNotNullExpressionValue(formatStr, "java.lang.String.format(locale, format, *args)");
        } else {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            formatStr = String.format(locale, "%d", Arrays.copyOf(new Object[]{score / 100}, 1));
            Intrinsics.checkNotNullExpressionValue(formatStr, "java.lang.String.format(locale, format, *args)");
        }

        return formatStr;
    }

    /**
     * Returns this so it can be chained onto Factory.newInstance.
     */
    public final CommentScoreEditDialog setCompleteListener(CommentScoreEditDialog.ScoreConfirmListener completeListener) {
        this.listener = completeListener;
        return this;
    }

    /**
     * score is the raw rating value, in hundredths as formatScore reads it.
     */
    public interface ScoreConfirmListener {
        void onScoreConfirmed(CommentScoreEditDialog dialog, int score);
    }

    public static final class Factory {
        public final CommentScoreEditDialog newInstance(int score, List<? extends TXECommentScoreRecordModel> list) {
            CommentScoreEditDialog ce = new CommentScoreEditDialog();
            Bundle args = new Bundle();
            // Keys must match those in readArguments; the list must be Serializable at runtime or
            // this cast throws.
            args.putInt("intent.in.int.score", score);
            args.putSerializable("intent.data.list", (Serializable) list);
            ce.setArguments(args);
            return ce;
        }
    }
}
