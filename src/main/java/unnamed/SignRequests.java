/*
 * Wraps the sign-in API client in callback-based requests. Each fetch, sign, edit or search method
 * forwards its arguments to one SignInApi call and returns that call's RequestHandle. When the
 * ApiResultListener fires, the method hands the raw result to an inherited requestModel,
 * requestList or requestData helper, along with the model class where one applies. Several methods
 * first join a long array or list into a comma-separated id string, or fill id sets on lesson
 * models, before sending. Apart from the requests, the class keeps an in-memory list of sign
 * students that callers set, read as copies and clear.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonScheduleByTimeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonsSignInListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignBatchEditLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignFastCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignLessonsUnionStudentsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentUnionBatchSignModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSuccessModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXStudentSignListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;


public class SignRequests extends ServiceDataRequester {

    /**
     * Created once in the constructor from the same campus context given to the superclass; every
     * request method goes through it.
     */
    public SignInApi signClient;
    /**
     * Null until the first setSignStudents call; clearSignStudents and getSignStudents both handle
     * that null state.
     */
    public List<TXESignStudentModel> signStudents;

    public SignRequests(CampusContext campusContext) {
        super(campusContext);
        signClient = new SignInApi(campusContext);
    }

    /**
     * 获取直接签到信息
     */
    public RequestHandle fetchFastCourse(Object tagContext, long lessonScheduleId,
                                         final ModelCallback<TXESignFastCourseModel> callback,
                                         final Object callbackKey) {
        // The listener runs when the API call completes; the result is parsed as
        // TXESignFastCourseModel and delivered to callback with callbackKey.
        return signClient.getFastSignInCourseView(tagContext, lessonScheduleId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignFastCourseModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * 直接签到
     */
    public RequestHandle signWithChargeUnit(Object tagContext, long lessonScheduleId,
                                            TXErpModelConst.ChargeUnit chargeUnit,
                                            int hours, int deduplicate,
                                            String remark, int leaderId,
                                            final ModelCallback<TXESignSuccessModel> callback,
                                            final Object callbackKey) {
        // All sign-in parameters, including hours and deduplicate, are forwarded as given with no
        // checks here.
        return signClient.saveFastSignInBatch(tagContext, lessonScheduleId, chargeUnit,
                hours, deduplicate, remark, leaderId, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        requestModel(apiResult, TXESignSuccessModel.class, callback, callbackKey);
                    }
                });
    }

    public RequestHandle batchEditLessons(Object tagContext, List<TXESignBatchEditLessonModel> lessons,
                                          final DataCallback callback,
                                          final Object callbackKey) {
        // Changes the caller's lesson objects in place before sending, so the list passed in keeps
        // the new id sets even if the request later fails.
        for (TXESignBatchEditLessonModel lesson : lessons) {
            // 转换用户
            if (lesson.teacher != null && lesson.teacher.teacherId > 0) {
                // A null teacher or one with teacherId 0 or below leaves teacherUserIds as it was;
                // otherwise it is replaced by a new set holding only that one id.
                lesson.teacherUserIds = new HashSet<>();
                lesson.teacherUserIds.add(lesson.teacher.teacherId);
            }
            // A null or empty tutors list leaves tutorUserIds untouched.
            if (lesson.tutors != null && !lesson.tutors.isEmpty()) {
                // tutorUserIds is rebuilt from scratch, and because it is a set, tutors with ids
                // 5, 5 and 9 give {5, 9}.
                lesson.tutorUserIds = new HashSet<>();
                for (TXEOrgTeacherModel tutor : lesson.tutors) {
                    lesson.tutorUserIds.add(tutor.teacherId);
                }
            }
        }
        // No model class is involved here, so requestData forwards the result with only the
        // callback and key.
        return signClient.batchEditFastSignIn(tagContext, lessons, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, callbackKey);
            }
        });
    }

    public RequestHandle fetchSignResultsByIds(Object tagContext, long[] lessonScheduleIds,
                                                                    long originLessonId, long teacherId, int courseId, String consumeContent, int tutorId,
                                               int pageOffset, int pageLength,
                                               final ModelCallback<TXESignResultModel> callback,
                                               final Object callbackKey) {
        // ids stays null when the array is null or empty, so the client receives null rather than
        // an empty string.
        String ids = null;
        if (lessonScheduleIds != null && lessonScheduleIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (long id : lessonScheduleIds) {
                // Every id is preceded by a comma, and substring(1) drops the first one: {12, 34,
                // 56} builds ",12,34,56" and becomes "12,34,56".
                sb.append(",")
                        .append(id);
            }
            ids = sb.substring(1);
        }
        // The filter arguments (teacher, course, consume content, tutor) and the paging values are
        // forwarded unchanged to batchSignWithRemark.
        return signClient.batchSignWithRemark(tagContext, ids, originLessonId, teacherId, courseId, consumeContent,
                tutorId, pageOffset, pageLength,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        requestModel(apiResult, TXESignResultModel.class, callback, callbackKey);
                    }
                }
        );
    }

    public RequestHandle fetchSignResults(Object tagContext, long lessonScheduleId,
                                          List<Long> originLessonIds,
                                          int pageOffset, int pageLength,
                                          final ModelCallback<TXESignResultModel> callback) {
        // Joins ids the same way as fetchSignResultsByIds but from a boxed List; a null element
        // would throw NullPointerException when unboxed into id.
        String ids = null;
        if (originLessonIds != null && originLessonIds.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (long id : originLessonIds) {
                sb.append(",")
                        .append(id);
            }
            ids = sb.substring(1);
        }
        return signClient.batchSignStudents(tagContext, lessonScheduleId, ids, pageOffset, pageLength, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignResultModel.class, callback, responseInfo);
            }
        });
    }

    /**
     * 转课加签
     */
    public RequestHandle signStudentsUnionBatch(Object tagContext, long studentId,
                                                long[] originLessonIds,
                                                List<TXESignStudentUnionBatchSignModel> lessonSchdule,
                                                int pageOffset,
                                                final ModelCallback<TXESignResultModel> callback,
                                                final Object callbackKey) {
        // Null or empty originLessonIds gives null ids; a single id such as {7} gives "7" with no
        // comma.
        String ids = null;
        if (originLessonIds != null && originLessonIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (long id : originLessonIds) {
                sb.append(",")
                        .append(id);
            }
            ids = sb.substring(1);
        }

        // The lesson schedule list is serialized to a JSON string with JsonUtils before the call;
        // only pageOffset is sent, with no page length.
        return signClient.batchUnionSign(tagContext, studentId, ids, JsonUtils.toJson(lessonSchdule), pageOffset, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignResultModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * 获取签到结果通过事务id
     */
    public RequestHandle fetchSignRecords(Object tagContext, long signId, long lessonScheduleId,
                                          final ListCallback<TXESignRecordModel> callback,
                                          final Object callbackKey) {
        // The result is a list, so requestList with TXESignRecordModel as the element type is used
        // instead of requestModel.
        return signClient.getSignRecords(tagContext, signId, lessonScheduleId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXESignRecordModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * 查询学生名字
     */
    public RequestHandle searchStudentsByPhone(Object tagContext, String phone,
                                               final ModelCallback<TXESignSearchModel> callback,
                                               final Object callbackKey) {
        // The phone string goes unchanged to searchCourseByStudentName, and the response is parsed
        // as TXESignSearchModel.
        return signClient.searchCourseByStudentName(tagContext, phone, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignSearchModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * 查询课程
     */
    public RequestHandle searchStudentsByKeyword(Object tagContext, String keyword,
                                                 final ModelCallback<TXESignSearchModel> callback,
                                                 final Object callbackKey) {
        // The keyword goes unchanged to searchCourseByCourseName and is parsed into the same
        // TXESignSearchModel as the phone search.
        return signClient.searchCourseByCourseName(tagContext, keyword, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignSearchModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * 查询签到结果
     */
    public RequestHandle fetchLessonsSignInList(Object tagContext, long studentId, long lessonScheduleId,
                                                int pageOffset, int pageLength,
                                                final ModelCallback<TXELessonsSignInListModel> callback,
                                                final Object callbackKey) {
        return signClient.getLessonsSignInByTime(tagContext, studentId, lessonScheduleId, pageOffset, pageLength, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXELessonsSignInListModel.class, callback, callbackKey);
            }
        });
    }

    public RequestHandle fetchStudentSignList(Object tagContext, long lessonScheduleId,
                                              final ModelCallback<TXStudentSignListModel> callback) {
        return signClient.getLessonStudents(tagContext, lessonScheduleId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXStudentSignListModel.class, callback, responseInfo);
            }
        });
    }

    /**
     * 获取签到页面选择时间附近时间的课程数据
     */
    public RequestHandle fetchLessonScheduleByTime(Object tagContext, int classId,
                                                   long selectedStartTimeMillis, long selectedEndTimeMillis,
                                                   long originLessonId, TXErpModelConst.OrgCourseType courseType,
                                                   long originTeacherId, long originStuId, long topLessonId,
                                                   final ModelCallback<TXELessonScheduleByTimeModel> callback,
                                                   final Object callbackKey) {
        // All nine query arguments are forwarded in the same order to getLessonScheduleByTime
        // without conversion.
        return signClient.getLessonScheduleByTime(tagContext, classId, selectedStartTimeMillis, selectedEndTimeMillis,
                originLessonId, courseType, originTeacherId, originStuId, topLessonId,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        requestModel(apiResult, TXELessonScheduleByTimeModel.class, callback, callbackKey);
                    }
                });
    }

    public RequestHandle fetchLessonsUnionStudents(Object tagContext, long lessonId,
                                                   long[] lessonScheduleIds,
                                                   final ModelCallback<TXESignLessonsUnionStudentsModel> callback,
                                                   final Object callbackKey) {
        // Uses the same comma joining as the other batch methods, so a null or empty
        // lessonScheduleIds sends null.
        String ids = null;
        if (lessonScheduleIds != null && lessonScheduleIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (long id : lessonScheduleIds) {
                sb.append(",")
                        .append(id);
            }
            ids = sb.substring(1);
        }
        return signClient.getLessonsUnionStudents(tagContext, lessonId, ids, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignLessonsUnionStudentsModel.class, callback, callbackKey);
            }
        });
    }

    /**
     * Empties the list in place rather than setting it to null, so a later getSignStudents returns
     * an empty copy either way.
     */
    public void clearSignStudents() {
        if (signStudents != null) {
            signStudents.clear();
        }
    }

    public List<TXESignStudentModel> getSignStudents() {
        // Returns a new ArrayList on every call, never null, so callers can change the result
        // without touching the stored list.
        return signStudents == null ? new ArrayList<TXESignStudentModel>()
                : new ArrayList<>(signStudents);
    }

    public void setSignStudents(List<TXESignStudentModel> students) {
        // The stored list is created lazily and then reused. Elements are copied in, so later
        // changes to the caller's list do not show here, and passing null just clears it.
        if (signStudents == null) {
            signStudents = new ArrayList<>();
        }
        signStudents.clear();
        if (students != null) {
            signStudents.addAll(students);
        }
    }

    public RequestHandle searchSignStudents(Object tagContext, String name,
                                            final ModelCallback<TXESignSearchModel> callback,
                                            final Object callbackKey) {
        // Like the two search methods above, the response is parsed as TXESignSearchModel.
        return signClient.searchCourse(tagContext, name, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXESignSearchModel.class, callback, callbackKey);
            }
        });
    }
}
