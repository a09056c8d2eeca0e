/*
 * Shows one week of per-class comment statistics on the comment home screen, with a presenter that
 * owns the current week and loads the data. onCreateView binds the views and wires the taps.
 * onActivityCreated then builds the presenter, initialises it and enters the loading state, which
 * draws the week header and starts a load. The presenter answers through showClassStatus or
 * showError. The week arrows and the error area only forward to the presenter, and updateWeek
 * redraws the header. The views must exist before the presenter is created, because the loading
 * state touches them directly.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.classstatus.TXECommentClassStatusActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评 首页班级状态
 */

public class ClassStatusFragment extends TxBaseFragment implements CommentHomeClassStatusView {

    /**
     * Assigned only through setPresenter; every call on it assumes that assignment has already
     * happened.
     */
    public CommentHomeClassStatusContract presenter;
    public TextView previousWeekView, nextWeekView, dateView, moreView;
    public LinearLayout classesLayout, loadingLayout, errorLayout, emptyLayout;

    /**
     * Stores the campus context in the arguments bundle, which the fragment framework keeps when
     * the fragment is recreated.
     */
    public static ClassStatusFragment newInstance(CampusContext txContext) {
        ClassStatusFragment fragment = new ClassStatusFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, txContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The new object is not kept here. The presenter field is filled only through
        // setPresenter, so the next line needs this constructor to have called it.
        new CommentHomeClassStatusPresenter(this);
        presenter.init();
        showLoadingState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the fragment.
        presenter.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.txe_fragment_comment_class_status, container, false);
        previousWeekView = (TextView) view.findViewById(R.id.tv_previous_week);
        nextWeekView = (TextView) view.findViewById(R.id.tv_next_week);
        dateView = (TextView) view.findViewById(R.id.tv_date);
        moreView = (TextView) view.findViewById(R.id.tv_more);
        classesLayout = (LinearLayout) view.findViewById(R.id.ll_classes);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        previousWeekView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousWeek();
            }
        });
        nextWeekView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextWeek();
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClassStatusPage();
            }
        });
        // Tapping the error area asks the presenter to load the current week again.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadClassStatus();
            }
        });
        return view;
    }

    /**
     * Resets the panel to the loading layout and redraws the week range and arrow states from the
     * presenter. It then starts the load, whose answer arrives in showClassStatus or showError.
     */
    public void showLoadingState() {
        classesLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Both ends of the week are formatted with DateFormatter and placed into the week label
        // template.
        dateView.setText(getString(R.string.txe_comment_week, new DateFormatter(presenter.getWeekStartTime()).format(), new DateFormatter(presenter.getWeekEndTime()).format()));
        previousWeekView.setEnabled(presenter.hasPreviousWeek());

        nextWeekView.setEnabled(presenter.hasNextWeek());
        presenter.loadClassStatus();
    }

    @Override
    public void showError(RequestResult error) {
        classesLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Shows the request's error, passing the generic operation-failed text.
        error.showErrorMessage(getString(R.string.tx_operate_fail));
    }

    @Override
    public void showClassStatus(final List<TXECommentHomeClassStatusModel> models) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        final List<TXECommentHomeClassStatusModel> showModels = new ArrayList<>();
        // A null or empty list shows the empty layout; any earlier rows stay in classesLayout but
        // are hidden.
        if (models == null || models.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            classesLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            classesLayout.setVisibility(View.VISIBLE);
            // At most five classes are shown here. With eight models, subList(0, 5) keeps the
            // first five and the other three are not drawn.
            if (models.size() > 5) {
                showModels.addAll(models.subList(0, 5));
            } else {
                showModels.addAll(models);
            }
            // Clearing first keeps repeated results, such as those after a week change, from
            // stacking rows.
            classesLayout.removeAllViews();
            boolean isFirst = true;
            for (final TXECommentHomeClassStatusModel model : showModels) {
                View cellView = LayoutInflater.from(getContext()).inflate(R.layout.txe_cell_comment_class_status_with_divider, classesLayout, false);
                View lineView = cellView.findViewById(R.id.view_line);
                TextView classNameView = (TextView) cellView.findViewById(R.id.tv_class_name);
                TextView teacherNameView = (TextView) cellView.findViewById(R.id.tv_teacher_name);
                TextView avgRatioView = (TextView) cellView.findViewById(R.id.tv_comment_average);
                TextView ratioChangeView = (TextView) cellView.findViewById(R.id.tv_comment_change);
                TextView studentCommentRatioView = (TextView) cellView.findViewById(R.id.tv_student_comment_ratio_value);
                TextView teacherCommentRatioView = (TextView) cellView.findViewById(R.id.tv_teacher_comment_ratio_value);
                // Only the first row hides its divider, so dividers appear only between rows.
                if (isFirst) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                isFirst = false;
                classNameView.setText(model.className);
                // With no teachers, the name view keeps the layout's text. One teacher shows that
                // name; three teachers show the first name together with the count 3 through the
                // template.
                if (model.teachers != null && model.teachers.size() > 0) {
                    if (model.teachers.size() == 1)
                        teacherNameView.setText(model.teachers.get(0).name);
                    else {
                        teacherNameView.setText(getString(R.string.txe_comment_class_wait_teachers, model.teachers.get(0).name, model.teachers.size()));
                    }
                }
                // Scores arrive scaled by 100, so 8750 is shown as 87.5 through the ratio
                // template.
                avgRatioView.setText(getString(R.string.txe_comment_ratio, model.score / 100.0F));
                // A rise is shown in red with an up icon. A drop is shown in green with a down
                // icon and the sign removed, so -250 shows as 2.5. No change shows the placeholder
                // with the icon cleared.
                if (model.scoreChange > 0) {
                    ratioChangeView.setText(getString(R.string.txe_comment_ratio, model.scoreChange / 100.0F));
                    ratioChangeView.setTextColor(getResources().getColor(R.color.TX_CO_RED));
                    ratioChangeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.txe_ic_comment_increase_small), null, null, null);
                } else if (model.scoreChange < 0) {
                    ratioChangeView.setText(getString(R.string.txe_comment_ratio, -model.scoreChange / 100.0F));
                    ratioChangeView.setTextColor(getResources().getColor(R.color.TX_CO_GREEN));
                    ratioChangeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.txe_ic_comment_decrease_small), null, null, null);
                } else {
                    ratioChangeView.setText(getString(R.string.txe_comment_statics_text_placeholder));
                    ratioChangeView.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
                    ratioChangeView.setCompoundDrawables(null, null, null, null);
                }
                studentCommentRatioView.setText(getString(R.string.txe_comment_percent, model.studentCommentRatio));
                teacherCommentRatioView.setText(getString(R.string.txe_comment_percent, model.teacherCommentRatio));
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the lesson comment page for this class, using the model's
                        // recentLessonId.
                        TXELessonCommentActivity.start(ClassStatusFragment.this, model.classId, model.recentLessonId);
                    }
                });
                classesLayout.addView(cellView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Opens the full class status page for the week the presenter currently holds.
     */
    public void openClassStatusPage() {
        TXECommentClassStatusActivity.launch(this, new DateFormatter(presenter.getWeekStartTime()));
    }

    @Override
    public void hideLoading() {
        // The cast assumes the fragment is hosted by TXECommentHomeActivity; any other host throws
        // ClassCastException here.
        TXECommentHomeActivity activity = (TXECommentHomeActivity) getActivity();
        activity.hideStatusTab();
    }

    @Override
    public void showLoading() {
        TXECommentHomeActivity activity = (TXECommentHomeActivity) getActivity();
        activity.showStatusTab();
    }

    /**
     * The presenter owns week navigation; these methods only forward the tap.
     */
    public void goToNextWeek() {
        presenter.nextWeek();
    }

    public void goToPreviousWeek() {
        presenter.previousWeek();
    }


    /**
     * Redraws the header and arrow states for a new week without touching the class rows or
     * starting a load.
     */
    @Override
    public void updateWeek(long startTime, long endTime, boolean hasPrevious, boolean hasNext) {
        dateView.setText(getString(R.string.txe_comment_week, new DateFormatter(startTime).format(), new DateFormatter(endTime).format()));
        previousWeekView.setEnabled(hasPrevious);
        nextWeekView.setEnabled(hasNext);
    }

    @Override
    public void setPresenter(CommentHomeClassStatusContract presenter) {
        this.presenter = presenter;
    }


}
