/*
 * Shows comment statistics for a campus: a score, student and teacher comment counts and ratios,
 * and an optional comparison row, with a switch that changes the statistics type. onCreateView
 * looks up the views and wires the clicks, then onActivityCreated builds the presenter and calls
 * resetStatics, which puts placeholders in place and asks the presenter to load. The presenter
 * reports back through showLoading, hideLoading, showStatics and showLoadError; a failure reveals
 * the reload layout, whose click loads again. The presenter is released in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeStaticsModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;
import com.baijiahulian.tianxiao.model.TXIntegerModel;
import com.baijiahulian.tianxiao.views.TXSwitchView;

public class CommentHomeStaticsFragment extends TxBaseFragment implements CommentHomeStaticsView {
    /**
     * Assigned only through setPresenter; resetStatics, onSwitchChanged, the reload click and
     * onDestroy all dereference it.
     */
    public CommentHomeStaticsPresenter presenter;

    public ImageView explanationIcon;
    public TextView scoreText;
    public TextView scoreLabel;
    public TextView compareStateText;
    public TextView compareText;
    public TextView compareLabel;
    public TextView studentRatioText;
    public TextView studentNumText;
    public TextView studentNumLabel;
    public TextView studentRatioLabel;
    public TextView teacherRatioText;
    public TextView teacherNumText;
    public TextView teacherNumLabel;
    public TextView teacherRatioLabel;
    public TXSwitchView switchView;
    public LinearLayout reloadLayout;

    /**
     * Puts the campus context into the arguments bundle through CampusUtils, so it is kept when
     * the fragment is recreated.
     */
    public static CommentHomeStaticsFragment newInstance(CampusContext campusContext) {
        CommentHomeStaticsFragment fragment = new CommentHomeStaticsFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args,campusContext);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Formats a comment count into text and picks the label that matches its scale. A value up to
     * 9999, negatives included, is shown as is; up to 999999 it is split into units of 10000 plus
     * one tenth digit, so 12345 gives qian 1 and bai 2 and passes 1.2 to the amount format;
     * anything larger shows a fixed maximum string. A model that is not normal shows the
     * placeholder with the plain label.
     */
    public final void setCountText(TextView text, TextView label, TXIntegerModel model) {
        if (!model.isNormal()) {
            text.setText(getString(R.string.txe_comment_statics_text_placeholder));
            label.setText(getString(R.string.txe_comment_number));
        } else {
            int value = model.value;
            if (value <= 9999) {
                text.setText(String.valueOf(value));
                label.setText(getString(R.string.txe_comment_number));
            } else if (value > 9999 && value <= 999999) {
                // The thousands digit of the remainder is truncated, not rounded: 19999 passes
                // 1.9.
                int qian = value / 10000;
                int bai = (value % 10000) / 1000;
                text.setText(getString(R.string.txe_comment_amount_format, qian + bai / 10.0));
                label.setText(getString(R.string.txe_comment_number_gt_9999));
            } else {
                text.setText(getString(R.string.txe_comment_amount_max_number));
                label.setText(getString(R.string.txe_comment_number_gt_999999));
            }
        }
    }

    @Override
    public void setPresenter(CommentHomeStaticsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the explanation dialog on the child fragment manager, passing this fragment along.
     */
    public void showExplanation() {
        CommentStaticsExplanationDialog.showDialog(getChildFragmentManager(), this);
    }

    /**
     * Clears stale values before a load: hides the reload layout, makes the comparison views
     * INVISIBLE so they still keep their space, fills each value text with the placeholder, then
     * asks the presenter to load.
     */
    public void resetStatics() {
        reloadLayout.setVisibility(View.GONE);
        compareStateText.setVisibility(View.INVISIBLE);
        compareText.setVisibility(View.INVISIBLE);
        compareLabel.setVisibility(View.INVISIBLE);
        String defaultText = getString(R.string.txe_comment_statics_text_placeholder);
        scoreText.setText(defaultText);
        studentRatioText.setText(defaultText);
        studentNumText.setText(defaultText);
        teacherRatioText.setText(defaultText);
        teacherNumText.setText(defaultText);
        presenter.loadStatics();
    }

    /**
     * Sets the type before loading so the new request uses the tab just selected.
     */
    public void onSwitchChanged(int position) {
        presenter.setType(position);
        presenter.loadStatics();
    }

    /**
     * Shows the reload layout so the user can retry, and shows the operate-fail message through
     * the result.
     */
    @Override
    public void showLoadError(RequestResult responseError) {
        reloadLayout.setVisibility(View.VISIBLE);
        responseError.showError(getString(R.string.tx_operate_fail));
    }

    /**
     * Casts the host activity, so this fragment must be attached to a TXECommentHomeActivity or
     * the cast throws ClassCastException; hideLoading makes the same cast.
     */
    @Override
    public void showLoading() {
        ((TXECommentHomeActivity)getActivity()).showStaticsTab();
    }

    @Override
    public void hideLoading() {
        ((TXECommentHomeActivity)getActivity()).hideStaticsTab();
    }

    /**
     * Fills each value from the model, using the placeholder for any entry that is not normal. The
     * score is divided by 100, so a value of 8750 passes 87.5 to the ratio format; the two ratios
     * are shown as raw integers.
     */
    @Override
    public void showStatics(TXECommentHomeStaticsModel model) {
        reloadLayout.setVisibility(View.GONE);
        if (model.score.isNormal()) {
            scoreText.setText(getString(R.string.txe_comment_ratio, (float) model.score.value / 100));
        } else {
            scoreText.setText(getString(R.string.txe_comment_statics_text_placeholder));
        }

        setCountText(studentNumText, studentNumLabel, model.studentCommentCount);
        if (model.studentCommentRatio.isNormal()) {
            studentRatioText.setText(String.valueOf(model.studentCommentRatio.value));
        } else {
            studentRatioText.setText(getString(R.string.txe_comment_statics_text_placeholder));
        }

        setCountText(teacherNumText, teacherNumLabel, model.teacherCommentCount);
        if (model.teacherCommentRatio.isNormal()) {
            teacherRatioText.setText(String.valueOf(model.teacherCommentRatio.value));
        } else {
            teacherRatioText.setText(getString(R.string.txe_comment_statics_text_placeholder));
        }

        // An isShowComparison of 0 shows the comparison row; any other value hides all three of
        // its views.
        if (model.isShowComparison == 0) {
            compareStateText.setVisibility(View.VISIBLE);
            compareText.setVisibility(View.VISIBLE);
            compareLabel.setVisibility(View.VISIBLE);
            // A value that is not normal and a value of zero both show the zero percent text in
            // the neutral colour with no state word. Positive values use the above word in red,
            // negative ones the below word in green with the sign dropped, so -5 shows 5 percent.
            if (!model.comparison.isNormal()) {
                compareStateText.setVisibility(View.INVISIBLE);
                compareText.setText(getString(R.string.txe_comment_percent_zore));
                compareText.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
            } else if (model.comparison.value > 0) {
                compareStateText.setVisibility(View.VISIBLE);
                compareStateText.setText(getString(R.string.txe_comment_city_compare_above));
                compareStateText.setTextColor(getResources().getColor(R.color.TX_CO_RED_V3));
                compareText.setTextColor(getResources().getColor(R.color.TX_CO_RED_V3));
                compareText.setText(getString(R.string.txe_comment_percent, model.comparison.value));
            } else if (model.comparison.value < 0) {
                compareStateText.setVisibility(View.VISIBLE);
                compareStateText.setText(getString(R.string.txe_comment_city_compare_below));
                compareStateText.setTextColor(getResources().getColor(R.color.TX_CO_GREEN_V3));
                compareText.setTextColor(getResources().getColor(R.color.TX_CO_GREEN_V3));
                compareText.setText(getString(R.string.txe_comment_percent, -model.comparison.value));
            } else {
                compareStateText.setVisibility(View.INVISIBLE);
                compareText.setText(getString(R.string.txe_comment_percent_zore));
                compareText.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
            }
        } else {
            compareStateText.setVisibility(View.INVISIBLE);
            compareText.setVisibility(View.INVISIBLE);
            compareLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after onCreateView, so the views resetStatics touches are already bound. The presenter
     * built here is not kept in a local; presenter must already be set through setPresenter when
     * resetStatics calls loadStatics.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new CommentHomeStaticsPresenterImpl(this);
        resetStatics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.txe_fragment_comment_home_statics, container, false);
        explanationIcon = (ImageView) view.findViewById(R.id.iv_explanation);
        scoreText = (TextView) view.findViewById(R.id.tv_score);
        TextView maxScoreText = (TextView) view.findViewById(R.id.tv_max_score);
        scoreLabel = (TextView) view.findViewById(R.id.tv_score_lable);
        compareStateText = (TextView) view.findViewById(R.id.tv_compare_state);
        compareText = (TextView) view.findViewById(R.id.tv_compare);
        compareLabel = (TextView) view.findViewById(R.id.tv_compare_lable);
        studentRatioText = (TextView) view.findViewById(R.id.tv_student_ratio);
        studentNumText = (TextView) view.findViewById(R.id.tv_student_num);
        studentNumLabel = (TextView) view.findViewById(R.id.tv_student_num_lable);
        studentRatioLabel = (TextView) view.findViewById(R.id.tv_student_ratio_lable);
        teacherRatioText = (TextView) view.findViewById(R.id.tv_teacher_ratio);
        teacherNumText = (TextView) view.findViewById(R.id.tv_teacher_num);
        teacherNumLabel = (TextView) view.findViewById(R.id.tv_teacher_num_lable);
        teacherRatioLabel = (TextView) view.findViewById(R.id.tv_teacher_ratio_lable);
        reloadLayout = (LinearLayout) view.findViewById(R.id.ll_reload);
        switchView = (TXSwitchView) view.findViewById(R.id.sv_switch);
        // The three labels are built from HTML in their string resources.
        scoreLabel.setText(Html.fromHtml(getString(R.string.txe_comment_student_score_lable)));
        studentRatioLabel.setText(Html.fromHtml(getString(R.string.txe_comment_student_ratio)));
        teacherRatioLabel.setText(Html.fromHtml(getString(R.string.txe_comment_teacher_ratio)));
        explanationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExplanation();
            }
        });
        // Each tab switch reloads through onSwitchChanged.
        switchView.setSwitchListener(new TXSwitchView.OnSwitchListener() {
            @Override
            public void onSwitched(int currentSelectTabIndex) {
                onSwitchChanged(currentSelectTabIndex);
            }
        });
        // Retries the load after a failure; showLoadError is what makes this layout visible.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadStatics();
            }
        });
        return view;
    }

    /**
     * Releases the presenter, which must be non-null here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }


}
