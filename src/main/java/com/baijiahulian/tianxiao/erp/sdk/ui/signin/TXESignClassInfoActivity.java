/*
 * Shows one class's summary and its lesson list, and leads to single-lesson, quick and batch
 * sign-in. The summary is first filled from intent extras with "--" placeholders, then redrawn
 * from the class detail fetched over the network. Lessons load through onRefresh and scroll to the
 * newest lesson. The onEventMainThread handlers react only to events whose id matches courseId:
 * they patch a lesson's sign counts, reload the class detail or call showContent.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassRefreshEvent;
import unnamed.ConfirmDialog;
import unnamed.SchedulePresenter;
import unnamed.LessonChangeEvent;
import unnamed.LessonChangedEvent;
import unnamed.ServerUrls;
import unnamed.ServiceDataRequester;
import unnamed.SignLessonCell;
import unnamed.StudentQuitClassEvent;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

public class TXESignClassInfoActivity extends BaseListActivity<TXECourseLessonModel> implements View.OnClickListener {

    public SchedulePresenter repository;

    public long courseId;
    /**
     * Starts as a partial model built from the intent extras; applyClassDetail replaces it with
     * each fetched detail.
     */
    public TXEClassDetailModel classDetail;

    public TextView courseTypeText;
    public TextView courseNameText;
    public TextView studentCountText;
    public TextView teacherNamesText;
    public TextView tutorNamesText;
    public TextView roomNamesText;
    public TextView batchSignButton;
    public TextView quickSignButton;

    /**
     * The course type is stored as a Serializable extra and read back with getSerializableExtra in
     * preInit.
     */
    public static void launch(CampusContext context, long courseId, TXErpModelConst.OrgCourseType orgCourseType,
                             String orgCourseName, int studentCount) {
        Intent intent = new Intent(context.getAndroidContext(), TXESignClassInfoActivity.class);
        intent.putExtra("intent.in.int.course.id", courseId);
        intent.putExtra("intent.in.enum.course.type", orgCourseType);
        intent.putExtra("intent.in.int.course.name", orgCourseName);
        intent.putExtra("intent.in.int.student.count", studentCount);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Rebinds with first=false, so empty lists show the "no teacher" or "no room" text instead of
     * "--". A null model makes bindClassDetail return early, leaving the views as they were.
     */
    public final void applyClassDetail(TXEClassDetailModel model){
        this.classDetail = model;
        bindClassDetail(false);
    }

    /**
     * Positions of 0 or below are ignored, so the -1 "no new lesson" value never scrolls.
     */
    public final void scrollToPosition(int position) {
        //移动到新课程
        if (position > 0) {
            listView.scrollToPosition(position);
        }
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_sign_class_info);
        return false;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_class_info_lv;
    }

    @Override
    public void preInit() {
        super.preInit();
        repository = CampusComponents.getInstance(this).getCourseService();
        //获取传入的参数
        courseId = 0;
        classDetail = new TXEClassDetailModel();
        if(getIntent()!=null)
        {
            courseId = getIntent().getLongExtra("intent.in.int.course.id", 0);
            classDetail.orgCourseId = courseId;
            // A missing extra leaves courseType null, which bindClassDetail treats like any
            // non-1v1 type.
            classDetail.courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("intent.in.enum.course.type");
            classDetail.courseName = getIntent().getStringExtra("intent.in.int.course.name");
            classDetail.studentCount = getIntent().getIntExtra("intent.in.int.student.count", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupHeader();
        bindViews();

        //联网补充信息
        loadClassDetail(new ServiceDataRequester.ModelResultListener<TXEClassDetailModel>() {
            @Override
            public void onModelResult(RequestResult api, TXEClassDetailModel modelResult, Object context) {
                applyClassDetail(modelResult);
            }
        });
    }


    public final void setupHeader() {
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_sign_class));
        // The right button opens a web page whose URL is built from courseId.
        setRightTextButton(getString(R.string.txe_sign_excel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXWebViewFragment.launch(TXESignClassInfoActivity.this,
                        ServerUrls.buildCourseSignUrl(courseId));
            }
        });
    }

    public final void bindViews() {
        courseTypeText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_course_type);
        courseNameText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_course_name);
        studentCountText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_student_count);
        teacherNamesText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_teacher_names);
        tutorNamesText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_tutor_names);
        roomNamesText = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_room_names);
        batchSignButton = (TextView) findViewById(R.id.txe_activity_sign_class_info_tv_batch_sign);
        quickSignButton = (TextView) findViewById(R.id.txe_activity_sign_class_tv_quick_sign);

        batchSignButton.setOnClickListener(this);
        quickSignButton.setOnClickListener(this);

        // Must run after the findViewById calls above, since bindClassDetail writes to all these
        // views.
        bindClassDetail(true);
    }

    /**
     * When first is true, empty teacher, tutor and room lists show "--". Later binds show the
     * no-teacher or no-room strings instead. A 1v1 course hides the student count; any other type,
     * including null, shows it.
     */
    public final void bindClassDetail(boolean first){
        if(classDetail == null){
            return;
        }
        if (classDetail.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            courseTypeText.setText(R.string.tx_course_type_tag_1v1);
            courseTypeText.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            studentCountText.setVisibility(View.GONE);
        } else {
            courseTypeText.setText(R.string.tx_course_type_tag_multitude);
            courseTypeText.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            studentCountText.setVisibility(View.VISIBLE);
        }
        courseNameText.setText(classDetail.courseName);
        studentCountText.setText(getString(R.string.txe_sign_student_count, classDetail.studentCount));

        List<String> teacherList = classDetail.teacherNameList;
        if (teacherList != null && teacherList.size() > 0) {
            // Names are joined with spaces and the trailing space trimmed, e.g. ["A", "B"] becomes
            // "A B".
            StringBuilder builder = new StringBuilder();
            for (String teacher : classDetail.teacherNameList) {
                builder.append(teacher);
                builder.append(" ");
            }
            teacherNamesText.setText(getString(R.string.txe_sign_teachers, builder.toString().trim()));
        } else {
            teacherNamesText.setText(first?"--":getString(R.string.txe_sign_teachers,
                    getString(R.string.txe_sign_no_teacher)));
        }

        teacherList = classDetail.tutorNameList;
        if (teacherList != null && teacherList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String teacher : classDetail.tutorNameList) {
                builder.append(teacher);
                builder.append(" ");
            }
            tutorNamesText.setText(getString(R.string.txe_sign_tutors, builder.toString().trim()));
        } else {
            tutorNamesText.setText(first?"--":getString(R.string.txe_sign_tutors,
                    getString(R.string.txe_sign_no_teacher)));
        }
        List<String> roomNameList = classDetail.roomNameList;
        if (roomNameList != null && roomNameList.size() > 0) {
            // Room names are joined the same way but shown without a label string.
            StringBuilder builder = new StringBuilder();
            for (String roomName : roomNameList) {
                builder.append(roomName);
                builder.append(" ");
            }
            roomNamesText.setText(builder.toString().trim());
        } else {
            roomNamesText.setText(first?"--":getString(R.string.txe_sign_no_class_room));
        }
    }

    /**
     * Successful results are applied here; failures only show a toast, and the previous summary
     * stays. It is called with a null listener after a student leaves the class.
     */
    public final void loadClassDetail(final ServiceDataRequester.ModelResultListener<TXEClassDetailModel> listener){
        repository.fetchClassDetail(this, courseId, listener, new ServiceDataRequester.ModelCallback<TXEClassDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEClassDetailModel model, Object context) {
                if(!isActive()){
                    return;
                }
                if(response.code == 0L)
                {
                    applyClassDetail(model);
                }
                else{
                    ToastUtil.showShortText(TXESignClassInfoActivity.this, response.message);
                }
            }
        }, null);
    }
    /**
     * Unlike the batch selection screen, this loop breaks on the first lesson matching
     * newLessonId, and no selectable list is built.
     */
    public final void loadLessons() {
        repository.fetchCourseLessonListByCourse(this, courseId, new ServiceDataRequester.ModelCallback<TXCourseLessonListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCourseLessonListModel model, Object context) {
                if (!isActive()) {
                    return;
                }
                if(response.code == 0L){
                    int newLesson = -1;
                    List<TXECourseLessonModel> list = model.list;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i ++) {
                            TXECourseLessonModel lesson = list.get(i);
                            if (lesson.lessonId == model.newLessonId) {
                                //记住新课程的位置
                                newLesson = i;
                                break;
                            }
                        }
                    }

                    listView.setAllData(list);
                    //如果有新的课程，移动到新课程
                    final int finalNewLesson = newLesson;
                    // Posted so the scroll runs after setAllData has been handed to the list, and
                    // only for an index inside the current data.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listView.getAllData() != null && finalNewLesson > 0 && finalNewLesson < listView.getAllData().size()) {
                                scrollToPosition(finalNewLesson);
                            }
                        }
                    });
                } else {
                    listView.showLoadError(TXESignClassInfoActivity.this, response.code, response.message);
                }
            }
        }, null);

    }

    @Override
    public CellHolder<TXECourseLessonModel> onCreateCell(int viewType) {
        // Every row uses the same cell type, because this screen has no selection state.
        return new SignLessonCell();
    }

    @Override
    public void onItemClick(TXECourseLessonModel data, View view) {
        if (data == null) {
            return;
        }
        // Opens sign-in for the tapped lesson by its id.
        TXESignLessonActivity.launch(this, data.lessonId, false);
    }

    @Override
    public void onLoadMore(TXECourseLessonModel data) {

    }

    @Override
    public void onRefresh() {
        loadLessons();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_sign_class_tv_quick_sign) {
            // Quick sign gets the current classDetail, whether partial or fetched.
            TXESignFastActivity.start(this, classDetail);
        } else if (v.getId() == R.id.txe_activity_sign_class_info_tv_batch_sign) {
            // Batch sign first asks for confirmation; cancel only closes the dialog, and confirm
            // closes it before opening lesson selection for this course.
            ConfirmDialog.showConfirm(this, null, getString(R.string.txe_sign_batch_notice)
                            + getString(R.string.txe_sign_batch_hint),
                    getString(R.string.tx_cancel),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_confirm),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            TXESignBatchSelectLessonActivity.start(
                                    TXESignClassInfoActivity.this,
                                    courseId);

                        }
                    });
        }
    }

    /********************************* event **********************************/
    @SuppressWarnings("unused")
    public void onEventMainThread(LessonChangedEvent event) {
        // Updates the first row with the event's lessonId, and only when its signCount differs. An
        // equal signCount leaves the row, including totalSignCount, untouched.
        if (event == null) {
            return;
        }
        if (listView.getAllData() == null || listView.getAllData().size() == 0) {
            return;
        }
        for (TXECourseLessonModel lesson : listView.getAllData()) {
            if (event.lessonId == lesson.lessonId
                    && lesson.signCount != event.signCount) {
                lesson.signCount = event.signCount;
                lesson.totalSignCount = event.totalSignCount;
                listView.notifyItemChanged(lesson);
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LessonChangeEvent holder) {
        if(holder == null){//不处理
            return;
        }
        if(holder.timestamp != courseId){//不是当前课程的事件不处理。
            return;
        }
        // showContent is called here instead of reloading, unlike the StudentQuitClassEvent handler,
        // which fetches the class detail again.
        showContent();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ClassRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Same as the LessonChangeEvent handler: the event's timestamp is compared with courseId
        // before showContent is called.
        if(event.timestamp != courseId){//不是当前课程的事件不处理。
            return;
        }
        showContent();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudentQuitClassEvent holder) {
        if (holder == null) {
            return;
        }
        if(holder.courseId != courseId){//不是当前课程的事件不处理。
            return;
        }
        // Re-fetches the class detail so the summary is redrawn from the server.
        loadClassDetail(null);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BatchLessonChangedEvent holder) {
        if(holder == null){//不处理
            return;
        }
        if(holder.courseId != courseId){//不是当前课程的事件不处理。
            return;
        }
        // A batch change for this course only calls showContent; the lesson list is not reloaded
        // here.
        showContent();
    }
}
