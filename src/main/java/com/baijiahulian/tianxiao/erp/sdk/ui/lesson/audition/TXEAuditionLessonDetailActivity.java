/*
 * Shows one trial-lesson arrangement for a student and, in edit mode, lets the user save a remark
 * for it. Launcher packs the campus, lesson id, student id and an edit flag into an Intent.
 * onCreate reads them back, wires the remark counter, the student grid and the cancel and save
 * buttons, then builds the presenter and asks it to load the lesson. The presenter reports back
 * through the LessonDetailView callbacks: showLessonDetail fills every view from the model, and
 * the finish and error methods close or keep the screen. The presenter field must have been set
 * through setPresenter before onCreate reads it, or the null checks throw.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson.audition;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiLineTextView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;
import com.baijiahulian.tianxiao.views.text.TXEditText;

import java.util.HashMap;
import java.util.List;

import unnamed.PresenterLifecycle;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AuditionLessonDetailPresenter;
import unnamed.LessonDetailView;
import unnamed.LoadingDialogs;
import unnamed.AuditionLessonDetailContract;
import unnamed.StudentListAdapter;
import unnamed.RequestResult;
import unnamed.ToastUtil;

/**
 * Description 试听课安排界面
 */
public final class TXEAuditionLessonDetailActivity extends BaseTitleActivity implements LessonDetailView {

    /**
     * Shared entry point for opening this screen; it uses the marker constructor with null, which
     * only forwards to the no-arg constructor.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Assigned only through setPresenter; every read goes through a null check that throws an
     * uninitialized-property exception instead of returning null.
     */
    public AuditionLessonDetailContract presenter;

    /**
     * Built in onCreate before the lesson is requested, so showLessonDetail can hand it the
     * student list.
     */
    public StudentListAdapter<TXEStudentModel> studentAdapter;

    /**
     * Taken from the intent extra; on its own it only picks the title, and whether the remark is
     * editable also depends on the lesson lock in showLessonDetail.
     */
    public boolean editMode;

    /**
     * Created lazily by findViewCached, mapping a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;

    public TXEAuditionLessonDetailActivity() {
    }

    /**
     * Static accessor used by the anonymous listeners; it throws the same uninitialized-property
     * exception as the inline checks when no presenter has been set.
     */
    public static final AuditionLessonDetailContract requirePresenter(TXEAuditionLessonDetailActivity activity) {
        AuditionLessonDetailContract lessonPresenter = activity.presenter;
        if (lessonPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return lessonPresenter;
    }

    /**
     * Builds the Intent for this activity; the three extra keys must match the ones onCreate
     * reads.
     */
    public static final class Launcher {

        public Launcher() {
        }

        /**
         * Opens the read-only form by storing false under the edit flag; a null txContext throws
         * before any Intent is built.
         */
        public final void launchDetail(CampusContext txContext, long lessonId,
                long studentId) {
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            final Intent intent = new Intent(txContext.getAndroidContext(),
                    TXEAuditionLessonDetailActivity.class);
            CampusUtils.putCampusToIntent(intent, txContext);
            intent.putExtra("intent.in.long.lesson.id", lessonId);
            intent.putExtra("intent.in.long.user.id", studentId);
            intent.putExtra("intent.in.bool.edit.state", false);
            txContext.getAndroidContext().startActivity(intent);
        }

        /**
         * 编辑态
         */
        public final void launchEdit(CampusContext txContext, long lessonId,
                long studentId) {
            // Same extras as launchDetail except the edit flag is true, which selects the arrange
            // title and allows the remark to be edited when the lesson is not locked.
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            final Intent intent = new Intent(txContext.getAndroidContext(),
                    TXEAuditionLessonDetailActivity.class);
            CampusUtils.putCampusToIntent(intent, txContext);
            intent.putExtra("intent.in.long.lesson.id", lessonId);
            intent.putExtra("intent.in.long.user.id", studentId);
            intent.putExtra("intent.in.bool.edit.state", true);
            txContext.getAndroidContext().startActivity(intent);
        }

        /**
         * Only used by the static launcher field, with null as the marker.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Inflates the layout and returns true without looking at the extras, so a missing id reaches
     * onCreate as the default 0.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(  R.layout.txe_activity_audition_lesson_detail);
        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // Missing ids fall back to 0 and are passed to the presenter unchanged.
        final long lessonId = this.getIntent().getLongExtra("intent.in.long.lesson.id", 0L);
        final long studentUserId = this.getIntent().getLongExtra("intent.in.long.user.id", 0L);
        
        // Missing flag means detail mode, with the detail title.
        this.editMode = this.getIntent().getBooleanExtra("intent.in.bool.edit.state", false);
        if (this.editMode) {
            this.setCenterTitle(this.getString(  R.string.txe_lesson_audition_arrange));
        } else {
            this.setCenterTitle(this.getString(  R.string.txe_lesson_audition_detail));
        }
        ((TXEditText) this.findViewCached(R.id.et_remark)).setLimitLength(100);
        ((TXEditText) this.findViewCached(R.id.et_remark))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                    }

                    // The counter uses the same 100 as setLimitLength above; for example, 37 typed
                    // characters format the arguments as 37 and 100, and a null Editable counts as
                    // 0.
                    @Override
                    public void afterTextChanged(Editable s) {
                        TextView countView = (TextView) TXEAuditionLessonDetailActivity.this
                                .findViewCached(R.id.tv_remark_text_count);
                        Intrinsics.checkNotNullExpressionValue(countView, "tv_remark_text_count");
                        countView.setText(getString(  R.string.txe_lesson_audition_remark_count_format,
                                new Object[]{s != null ? s.length() : 0, 100}));
                    }
                });
        // Click, remove and add callbacks only check their argument, so the grid is display-only;
        // the drawable is the placeholder head for students.
        this.studentAdapter = new StudentListAdapter<>(
                new StudentListAdapter.AdapterItemCallback<TXEStudentModel>() {

                    @Override
                    public String getAvatarUrl(TXEStudentModel stu) {
                        // A student whose avatar is null makes this check throw instead of
                        // returning null.
                        Intrinsics.checkNotNullParameter(stu, "model");
                        String avatar = stu.avatar;
                        Intrinsics.checkNotNullExpressionValue(avatar, "model.avatar");
                        return avatar;
                    }

                    @Override
                    public void onItemClick(TXEStudentModel stu) {
                        Intrinsics.checkNotNullParameter(stu, "model");
                    }

                    @Override
                    public void onItemRemove(TXEStudentModel stu) {
                        Intrinsics.checkNotNullParameter(stu, "model");
                    }

                    @Override
                    public CharSequence getDisplayName(TXEStudentModel s) {
                        Intrinsics.checkNotNullParameter(s, "model");
                        SpannableStringBuilder name = new SpannableStringBuilder();
                        // The prefix is added only when tempFlag is exactly 1; for a
                        // three-character adjustFlagStr the gray span covers indexes 0 to 3.
                        if (s.tempFlag == 1) {
                            name.append(s.adjustFlagStr);
                            // Only the adjust-flag prefix is grayed, and the name appended after
                            // it keeps the default color.
                            name.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TXEAuditionLessonDetailActivity.this,   R.color.TX_CO_GRAY_999999)), 0, s.adjustFlagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        name.append(s.name);
                        return name;
                    }

                    @Override
                    public void onAddClick() {
                    }
                },   R.drawable.tx_ic_default_student_head_u2);
        this.studentAdapter.setMaxCount(30);
        GridView studentGrid = (GridView) this.findViewCached(R.id.gv_students);
        Intrinsics.checkNotNullExpressionValue(studentGrid, "gv_students");
        studentGrid.setAdapter(this.studentAdapter);
        this.studentAdapter.setSelectedIndex(0);
        ((TextView) this.findViewCached(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Closes without calling the presenter, so an edited remark is discarded.
                finish();
            }
        });
        ((TextView) this.findViewCached(R.id.tv_save)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // The remark is sent as plain text; the result arrives through finishSaved,
                // finishAuditionSaved or showSaveError.
                AuditionLessonDetailContract lessonPresenter = requirePresenter(TXEAuditionLessonDetailActivity.this);
                AppCompatEditText remarkText = (TXEditText) findViewCached(R.id.et_remark);
                Intrinsics.checkNotNullExpressionValue(remarkText, "et_remark");
                lessonPresenter.saveRemark(String.valueOf(remarkText.getText()));
            }
        });
        // Creating the presenter is expected to call setPresenter on this view, because the next
        // check throws if the field is still null.
        new AuditionLessonDetailPresenter(this, lessonId, studentUserId);
        AuditionLessonDetailContract lessonPresenter = this.presenter;
        if (lessonPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        // Loading starts only after all listeners and the adapter exist, so the view callbacks can
        // use them.
        lessonPresenter.loadLessonDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A presenter that was never set makes destruction throw rather than being skipped.
        PresenterLifecycle basePresenter = this.presenter;
        if (basePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        basePresenter.destroy();
    }

    @Override
    public void setPresenter( AuditionLessonDetailContract presenter) {
        // Stores the presenter that the activity's other calls read; a null argument throws.
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void showLessonDetail(TXELessonDetailModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        TextView textView;
        EditText remarkText;
        LinearLayout bottomLayout;
        // Three cases: edit mode on an unlocked lesson enables the remark and shows the bottom
        // bar; edit mode on a locked lesson disables both and shows the lock tips below; detail
        // mode disables both and hides the tips.
        if (this.editMode && !model.isLessonLocked()) {
            ((TXEditText) this.findViewCached(R.id.et_remark)).setHint(
                      R.string.txe_lesson_audition_remark_edit_hint);
            remarkText = (EditText) this.findViewCached(R.id.et_remark);
            Intrinsics.checkNotNullExpressionValue(remarkText, "et_remark");
            remarkText.setEnabled(true);
            bottomLayout = (LinearLayout) this.findViewCached(R.id.ll_bottom);
            Intrinsics.checkNotNullExpressionValue(bottomLayout, "ll_bottom");
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            ((TXEditText) this.findViewCached(R.id.et_remark)).setHint(
                      R.string.txe_lesson_audition_remark_empty_hint);
            remarkText = (EditText) this.findViewCached(R.id.et_remark);
            Intrinsics.checkNotNullExpressionValue(remarkText, "et_remark");
            remarkText.setEnabled(false);
            bottomLayout = (LinearLayout) this.findViewCached(R.id.ll_bottom);
            Intrinsics.checkNotNullExpressionValue(bottomLayout, "ll_bottom");
            bottomLayout.setVisibility(View.GONE);
        }

        // The lock tips appear only when an edit was requested but the lesson is locked,
        // explaining why editing is off.
        if (this.editMode && model.isLessonLocked()) {
            textView = (TextView) this.findViewCached(R.id.tv_lock_tips);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_lock_tips");
            textView.setVisibility(View.VISIBLE);
            // the tips show the day after the finance lock date
            SpannableString tips = new SpannableString(
                    "icon " + this.getString(
                             R.string.txe_finance_lock_date_audition_tips, new Object[]{
                            (new DateFormatter(model.financeLockDate + 86400000L)).toDateString()}));
            // the "icon" placeholder is replaced by the clock image
            tips.setSpan(
                    new ImageSpan(this, BitmapFactory.decodeResource(this.getResources(),
                              R.drawable.txe_ic_clock)), 0,
                    "icon".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The image span covers only the four characters of the "icon" prefix, so the
            // localized tip text after it stays as plain text.
            textView = (TextView) this.findViewCached(R.id.tv_lock_tips);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_lock_tips");
            textView.setText(tips);
        } else {
            textView = (TextView) this.findViewCached(R.id.tv_lock_tips);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_lock_tips");
            textView.setVisibility(View.GONE);
        }

        // A missing auditor passes null for both the avatar and the name rather than skipping the
        // views.
        String auditorAvatar = model.auditor != null ? model.auditor.avatar : null;
        ImageLoader.displayImage(auditorAvatar,
                (TXAvatarView) this.findViewCached(R.id.iv_auditor_avatar),
                ImageHelper.createStudentHeadOptions());
        TextView auditorNameView = (TextView) this.findViewCached(R.id.tv_auditor_name);
        Intrinsics.checkNotNullExpressionValue(auditorNameView, "tv_auditor_name");
        auditorNameView.setText(model.auditor != null ? model.auditor.name : null);
        ((TXEditText) this.findViewCached(R.id.et_remark)).setText(model.remark);
        textView = (TXMultiLineTextView) this.findViewCached(R.id.tv_course_name);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_course_name");
        textView.setText(model.className);
        textView = (TextView) this.findViewCached(R.id.tv_lesson_index);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_lesson_index");
        textView.setText(this.getString(
                  R.string.txe_lesson_index_format, new Object[]{model.number}));
        textView = (TXMultiLineTextView) this.findViewCached(R.id.tv_lesson_name);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_lesson_name");
        textView.setText(model.name);
        textView = (TextView) this.findViewCached(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_date");
        textView.setText(model.startTime.formatDate());
        String startTime = model.startTime.formatTime();
        String endTime = model.endTime.formatTime();
        // For a lesson from 23:00 to 00:00 the time line reads 23:00 and 24:00 instead of ending
        // before it starts.
        String endTimeText = endTime;
        // a lesson ending at midnight is shown as 24:00
        if (Intrinsics.areEqual(endTime, "00:00")) {
            endTimeText = "24:00";
        }

        textView = (TextView) this.findViewCached(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_time");
        textView.setText(this.getString(  R.string.txe_lesson_time_format,
                new Object[]{startTime, endTimeText}));
        textView = (TXMultiLineTextView) this.findViewCached(R.id.tv_teacher);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_teacher");
        textView.setText(model.getTeachersName());
        textView = (TXMultiLineTextView) this.findViewCached(R.id.tv_tutor);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_tutor");
        textView.setText(model.getTutorsName());
        textView = (TXMultiLineTextView) this.findViewCached(R.id.tv_room);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_room");
        TXEOrgRoomModel roomInfo = model.roomInfo;
        // A room is shown only when its id is positive; a null room or an id of 0 or less leaves
        // the text empty.
        textView.setText(roomInfo != null && roomInfo.id > 0L ? model.roomInfo.roomName : "");
        textView = (TextView) this.findViewCached(R.id.tv_student_section);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_student_section");
        List<TXEStudentModel> students = model.students;
        int formatRes =   R.string.txe_lesson_students_format;
        // A null student list counts as 0 in the section header.
        Object[] formatArgs = new Object[]{students != null ? students.size() : 0};
        textView.setText(this.getString(formatRes, formatArgs));
        List<TXEStudentModel> studentList = model.students;
        GridView studentGrid;
        // A null or empty list hides the grid and shows the empty text; otherwise the reverse.
        if (studentList != null && studentList.size() != 0) {
            textView = (TextView) this.findViewCached(R.id.tv_student_empty);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_student_empty");
            textView.setVisibility(View.GONE);
            studentGrid = (WrapContentGridView) this.findViewCached(R.id.gv_students);
            Intrinsics.checkNotNullExpressionValue(studentGrid, "gv_students");
            studentGrid.setVisibility(View.VISIBLE);
        } else {
            textView = (TextView) this.findViewCached(R.id.tv_student_empty);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_student_empty");
            textView.setVisibility(View.VISIBLE);
            studentGrid = (WrapContentGridView) this.findViewCached(R.id.gv_students);
            Intrinsics.checkNotNullExpressionValue(studentGrid, "gv_students");
            studentGrid.setVisibility(View.GONE);
        }

        // The list is passed to the adapter even when null or empty, after the grid visibility has
        // been chosen.
        this.studentAdapter.setItems(model.students);
        textView = (TextView) this.findViewCached(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_save");
        // Only bit 0 of adjustFlag picks the label: 3 & 1 = 1 gives the update text, 2 & 1 = 0
        // gives the arrange text.
        String saveText = (model.adjustFlag & 1) == 1
                ? this.getString(  R.string.txe_lesson_audition_update)
                : this.getString(  R.string.txe_lesson_audition_arrange);
        textView.setText(saveText);
    }

    /**
     * A view is looked up once and then served from the map; an id that finds no view stores null,
     * which reads as absent, so it is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void finishAuditionSaved() {
        // Shows the audition-specific success message before closing, unlike finishSaved, which
        // uses the generic one.
        ToastUtil.showShortResId(R.string.txe_lesson_audition_save_success);
        this.finish();
    }

    @Override
    public void finishSaved() {
        ToastUtil.showShortResId(R.string.tx_save_success);
        this.finish();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showLoadError(RequestResult result) {
        // The error is handled and the screen closes, since there is no lesson to show.
        Intrinsics.checkNotNullParameter(result, "result");
        result.handleError();
        this.finish();
    }

    @Override
    public void showSaveError(RequestResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // A failure is handled but the screen stays open, unlike showLoadError.
        result.handleError();
    }
}
