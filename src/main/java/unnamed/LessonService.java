package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTableItemModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassPlanModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddLessonDefaultInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel;

import java.util.List;
import java.util.Set;

/**
 * A campus's lesson requests for the ERP schedule screens: lesson detail and remark, batch edits
 * and deletes of a class's lessons, the course table, the campus lesson time spans and the
 * lessons a makeup may join.
 */
public class LessonService extends ServiceDataRequester {

    public LessonApi courseApi;
    public MakeupApi makeupApi;

    public LessonService(CampusContext campusContext) {
        super(campusContext);
        courseApi = new LessonApi(campusContext);
        makeupApi = new MakeupApi(campusContext);
    }

    /**
     * Batch edit of the given lessons of a class: only a non-empty name, a positive room or start
     * time, non-empty teacher sets, a time span or student info are changed.
     */
    public RequestHandle updateLessons(Object tag, long classId, Set<Long> lessonIds, String lessonName, long roomId,
                                       long startTime, Set<Long> teacherIds, Set<Long> assistantIds,
                                       TXELessonTimeModel timeModel, TXELessonUpdateStudentInfo studentInfo,
                                       final ModelCallback<TXELessonArrangeResultModel> callback) {
        return courseApi.updateLessons(tag, classId, lessonIds, lessonName, roomId, startTime, teacherIds, assistantIds,
                timeModel, studentInfo, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        requestModel(result, TXELessonArrangeResultModel.class, callback, null);
                    }
                });
    }

    public RequestHandle arrangeLessons(Object tag, long classId, Set<Long> lessonIds, String lessonName, long roomId,
                                        long startTime, Set<Long> teacherIds, Set<Long> assistantIds,
                                        TXELessonTimeModel timeModel, TXELessonUpdateStudentInfo studentInfo,
                                        ModelCallback<TXELessonArrangeResultModel> callback) {
        return updateLessons(tag, classId, lessonIds, lessonName, roomId, startTime, teacherIds, assistantIds,
                timeModel, studentInfo, callback);
    }

    /**
     * Sends the class's lessons as they are to the batch edit, which answers whether they can
     * be arranged (status 0) or why not.
     */
    public RequestHandle arrangeLesson(Object tag, long classId, Set<Long> lessonIds,
                                       ModelCallback<TXELessonArrangeResultModel> callback) {
        return updateLessons(tag, classId, lessonIds, null, 0L, 0L, null, null, null, null, callback);
    }

    /**
     * Saves one lesson of the class as edited: name, room, day, time span, teacher and tutors.
     */
    public RequestHandle editLesson(Object tag, long classId, long lessonId, String lessonName, long roomId,
                                    long startDay, Set<Long> teacherIds, Set<Long> tutorIds,
                                    TXELessonTimeModel timeModel, final DataCallback callback) {
        return courseApi.updateLesson(tag, classId, lessonId, lessonName, roomId, startDay, teacherIds, tutorIds,
                timeModel, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        requestData(result, callback, null);
                    }
                });
    }

    /**
     * Arranges new lessons of the class from startDay on: one plan (name, room, time, teachers,
     * tutors), repeated repeatCount times every repeatUnit (day or week), skipping the avoid
     * dates; giveLesson 1 arranges them as free lessons. confirm 0 lets the server report
     * conflicts first; 1 arranges anyway. arrangementType 1: by this repeat rule.
     */
    public RequestHandle createLessons(Object tag, long classId, long startDay, Set<Long> avoidDateIds, int confirm,
                                       int giveLesson, int repeatCount, int repeatUnit, List<TXEClassPlanModel> classPlan,
                                       Set<Long> studentIds, final ModelCallback<TXELessonArrangeResultModel> callback) {
        return courseApi.batchLesson(tag, classId, 1, startDay, avoidDateIds, confirm, giveLesson, repeatCount, repeatUnit,
                classPlan, studentIds, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        requestModel(result, TXELessonArrangeResultModel.class, callback, null);
                    }
                });
    }

    public RequestHandle batchDelete(Object tag, long classId, Set<Long> lessonIds,
                                     final ModelCallback<TXELessonArrangeResultModel> callback) {
        return courseApi.deleteLessons(tag, classId, lessonIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXELessonArrangeResultModel.class, callback, null);
            }
        });
    }

    /**
     * What a new lesson of the class starts with (room, teachers, time).
     */
    public RequestHandle fetchAddLessonDefaultInfo(Object tag, long classId,
                                                   final ModelCallback<TXEAddLessonDefaultInfoModel> callback) {
        return courseApi.initPageByClassId(tag, classId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXEAddLessonDefaultInfoModel.class, callback, null);
            }
        });
    }

    /**
     * The course table between startTime and endTime, filtered by campus, class type, teacher,
     * room and student (0 or less: no filter).
     */
    public RequestHandle getCourseTableList(Object tag, long campusId, int classType, long teacherId, long roomId,
                                            long startTime, long endTime, long studentUserId,
                                            final ListCallback<TXCourseTableItemModel> callback, final Object ext) {
        return courseApi.timeTableFiltered(tag, campusId, classType, teacherId, roomId, null, startTime, endTime,
                studentUserId, -1, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        requestList(result, TXCourseTableItemModel.class, callback, ext);
                    }
                });
    }

    public RequestHandle getLessonDetail(Object tag, long lessonId, final ModelCallback<TXELessonDetailModel> callback) {
        return courseApi.lessonDetail(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXELessonDetailModel.class, callback, null);
            }
        });
    }

    /**
     * One student's audition of a lesson: the lesson with its auditor.
     */
    public RequestHandle requestLessonDetail(Object tag, long lessonId, long userId,
                                             final ModelCallback<TXELessonDetailModel> callback, final Object ext) {
        return courseApi.auditionLesson(tag, lessonId, userId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXELessonDetailModel.class, callback, ext);
            }
        });
    }

    /**
     * One student's view of a lesson: sign-in, consumption, comments and makeup.
     */
    public RequestHandle fetchLesson(Object tag, long lessonId, long studentUserId,
                                     final ModelCallback<com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel> callback) {
        return courseApi.lessonDetailForStudent(tag, lessonId, studentUserId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel.class, callback, null);
            }
        });
    }

    /**
     * Arranges the student's audition of the lesson, or changes its remark.
     */
    public RequestHandle updateLessonRemark(Object tag, long lessonId, long userId, String remark,
                                            final DataCallback callback, final Object ext) {
        return courseApi.saveAudition(tag, lessonId, userId, remark, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * The campus's lesson time spans (start and end time of day).
     */
    public RequestHandle getLessonTimes(Object tag, final ListCallback<TXELessonTimeModel> callback, final Object ext) {
        return courseApi.listTimeSpans(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXELessonTimeModel.class, callback, ext);
            }
        });
    }

    public RequestHandle fetchLessonTimes(Object tag, ListCallback<TXELessonTimeModel> callback, Object ext) {
        return getLessonTimes(tag, callback, ext);
    }

    /**
     * Adds the time span (id 0) or changes it; the callback gets the span as saved.
     */
    public RequestHandle saveLessonTime(Object tag, TXELessonTimeModel lessonTime,
                                        final ModelCallback<TXELessonTimeModel> callback, final Object ext) {
        return courseApi.saveTimeSpan(tag, lessonTime.id, lessonTime.startTime, lessonTime.endTime, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXELessonTimeModel.class, callback, ext);
            }
        });
    }

    public RequestHandle submitLessonTime(Object tag, TXELessonTimeModel lessonTime,
                                          ModelCallback<TXELessonTimeModel> callback, Object ext) {
        return saveLessonTime(tag, lessonTime, callback, ext);
    }

    public RequestHandle deleteLessonTime(Object tag, long lessonTimeId, final DataCallback callback, final Object ext) {
        return courseApi.deleteTimeSpan(tag, lessonTimeId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    public RequestHandle queryMakeupLessons(Object tag, long teacherId, List<Long> classIds, long startTime,
                                            long endTime, long orgId, long studentUserId, int type,
                                            final ListCallback<TXEMakeupPickLessonModel> callback, final Object ext) {
        return makeupApi.listPickLessons(tag, teacherId, classIds, startTime, endTime, orgId, studentUserId, type, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXEMakeupPickLessonModel.class, callback, ext);
            }
        });
    }
}
