/*
 * Shows one teacher's header (avatar, name, phone with a dial button) and that teacher's lessons
 * in a course, loaded through OrderService.getTeacherLessons. preInit reads the service and the
 * serialized "data" extra before onCreate calls initViews, so teacherInfo is set before the header
 * is filled. onRefresh reloads the whole list, while removeLesson edits the loaded list in place
 * and shifts the index of the lessons after the removed one.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTeacherInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import unnamed.LessonCellAdapter;
import unnamed.ImageHelper;
import unnamed.IntentUtils;
import unnamed.LogUtils;
import unnamed.LongPair;
import unnamed.OrderService;
import unnamed.ServiceDataRequester;
import unnamed.CourseRefreshEvent;
import unnamed.CourseLessonChangedEvent;

/**
 * Screen showing one teacher's contact details and that teacher's lessons in a course. It
 * refreshes when a CourseRefreshEvent or CourseLessonChangedEvent event arrives, and drops a single lesson
 * when a LongPair event arrives.
 */
public class TXCourseTeacherDetailActivity extends BaseListActivity<TXECourseLessonModel> implements View.OnClickListener {

    /**
     * Log tag used when removeLesson catches an exception.
     */
    public static final String TAG9 = TXCourseTeacherDetailActivity.class.getSimpleName();
    public TXCourseTeacherInfoModel teacherInfo;
    public OrderService presenter;

    public static void start(CampusContext ctx, TXCourseTeacherInfoModel model) {
        Intent intent = new Intent(ctx.getAndroidContext(), TXCourseTeacherDetailActivity.class);
        intent.putExtra("data", model);
        CampusUtils.putCampusToIntent(intent, ctx);
        ctx.getAndroidContext().startActivity(intent);
    }

    /**
     * The result comes back to the fragment under request code 1.
     */
    public static void startForResult(Fragment fragment, TXCourseTeacherInfoModel model, CampusContext ctx) {
        Intent intent = new Intent(fragment.getActivity(), TXCourseTeacherDetailActivity.class);
        intent.putExtra("data", model);
        CampusUtils.putCampusToIntent(intent, ctx);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public boolean isParamsValid() {
        // Setting the layout here is a side effect; the method always accepts the parameters, and
        // the view with the id from getListViewId must exist in this layout.
        setContentView(R.layout.tx_activity_course_teacher_detail);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_layout_course_teacher_lesson_list;
    }

    @Override
    public void preInit() {
        super.preInit();
        presenter = CampusComponents.getInstance(this).getOrderService();
        // Without the "data" extra an empty model is used, so initViews never reads a null
        // teacherInfo.
        if (this.getIntent() != null)
            teacherInfo = (TXCourseTeacherInfoModel) this.getIntent().getSerializableExtra("data");
        if (teacherInfo == null)
            teacherInfo = new TXCourseTeacherInfoModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        setBackTitle(getString(R.string.teacher_course_teacher_info_title));
        TextView nameTV = (TextView) findViewById(R.id.tx_activity_teacher_course_list_name);
        TextView phoneTV = (TextView) findViewById(R.id.tx_activity_teacher_course_list_phone);
        CommonImageView avatarIV = (CommonImageView) findViewById(R.id.tx_activity_teacher_course_list_headview);
        View dailView = findViewById(R.id.tx_activity_teacher_course_list_dial);
        ImageLoader.displayImage(String.valueOf(teacherInfo.avatar), avatarIV, ImageHelper.createAvatarOptions());
        nameTV.setText(String.valueOf(teacherInfo.teacherName));
        String phone = teacherInfo.mobile;
        // With no phone number the placeholder text is shown and the dial view is disabled;
        // otherwise the number is stored as the view tag, which onClick reads back.
        if (TextUtils.isEmpty(phone)) {
            phone = getString(R.string.teacher_course_teacher_detail_dial_no_number);
            dailView.setEnabled(false);
        } else {
            dailView.setEnabled(true);
            dailView.setTag(phone);
            dailView.setOnClickListener(this);
        }
        phoneTV.setText(phone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tx_activity_teacher_course_list_dial)
            IntentUtils.callPhone(this, (String) view.getTag());
    }

    @Override
    public void onRefresh() {
        loadLessons();
    }

    public final void loadLessons() {
        presenter.getTeacherLessons(this, teacherInfo.courseId, teacherInfo.teacherId, new ServiceDataRequester.ModelCallback<TXCourseLessonListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCourseLessonListModel model, Object data) {
                // Replies that arrive after the activity is no longer active are dropped.
                if (!isActive()) return;

                if (response.code == 0L) {
                    // For a non-empty list, the lesson whose id equals newLessonId becomes the
                    // selected item; if none matches, resultData stays null. A null or empty list
                    // shows an empty list.
                    if (model != null && model.list != null && model.list.size() != 0) {
                        TXECourseLessonModel resultData = null;
                        if (model.list != null && model.list.size() > 0)
                            for (TXECourseLessonModel temp : model.list) {
                                if (temp.lessonId == model.newLessonId) {
                                    resultData = temp;
                                    break;
                                }
                            }
                        listView.setAllData(model.list);
                        listView.setSelectedData(resultData);
                    } else {
                        listView.setAllData(new ArrayList<TXECourseLessonModel>());
                    }
                } else {
                    // Failure codes show the load-error state with the server code and message.
                    listView.showLoadError(TXCourseTeacherDetailActivity.this, response.code, response.message);
                }
            }
        }, null);
    }


    @Override
    public void onItemClick(TXECourseLessonModel data, View view) {
        TXELessonDetailActivity.launch(this, data.lessonId);
    }

    @Override
    public CellHolder<TXECourseLessonModel> onCreateCell(int type) {
        return new LessonCellAdapter(this, TXErpModelConst.OrgCourseType.COURSE);
    }

    /**
     * A course refresh event reloads the whole lesson list.
     */
    public void onEventMainThread(CourseRefreshEvent event) {
        onRefresh();
    }

    /**
     * Left empty because the whole list comes in a single request.
     */
    @Override
    public void onLoadMore(TXECourseLessonModel data) {
    }


    /**
     * 辅助函数，直接删除一个课程
     */
    public void removeLesson(long lessonId) {
        // One pass removes the matching lesson and decrements the index of every lesson after it.
        // Example: with indexes 1, 2 and 3, removing the lesson at index 2 leaves the former third
        // lesson at index 2. The flag is set only after removal, so the removed lesson itself is
        // not decremented. Any exception during the pass is logged under TAG9 and not rethrown.
        try {
            boolean triggered = false;
            for (TXECourseLessonModel model : (List<TXECourseLessonModel>) listView.getAllData()) {
                if (triggered) {           //模型往后移
                    model.index--;
                    listView.updateData(model, model);
                }
                if (model.lessonId == lessonId) { //触发后续修改
                    listView.removeData(model);
                    triggered = true;
                }
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG9, "delete lesson e:" + e.getLocalizedMessage());
        }
    }

    /**
     * 接收从相应班级中删除一个课程事件
     */
    public void onEventMainThread(LongPair event) {
        // The second value of the pair is used as the lesson id to remove.
        removeLesson(event.second);
    }

    /**
     * A changed lesson triggers a full reload rather than a local edit.
     */
    public void onEventMainThread(CourseLessonChangedEvent event) {
        onRefresh();
    }

}
