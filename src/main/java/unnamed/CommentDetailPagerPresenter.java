/*
 * Drives the comment pager view for one course, lesson and student. loadLessons, loadComments and
 * remindStudent all read the ids stored by setIds or setLessonId. remindStudent depends on
 * loadComments, because loadComments is the only place bindWeiXinStatus is set. Each kind of
 * request keeps its own handle, so a new call cancels the one before it. destroy cancels them all
 * and drops the view, and every callback first checks that the view is still there and active.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * destroy nulls view, so every callback checks for null or an inactive view before touching it.
 */
public class CommentDetailPagerPresenter implements CommentDetailPagerContract {
    public CommentDetailView view;
    public long courseId;
    public long studentId;
    public long lessonId;
    /**
     * Stays 0 until loadComments finds a matching comment. While it is 0, a bound remind shows the
     * unbind-student dialog instead of sending anything.
     */
    public int bindWeiXinStatus;


    /**
     * Passed to every request. Set to null in destroy.
     */
    public Object requestTag = new Object();

    /**
     * One handle per request kind. A new request of the same kind cancels the one held here.
     */
    public RequestHandle commentsCall;
    public RequestHandle courseLessonsCall;
    public RequestHandle shareCall;

    /**
     * Both come from the same CampusComponents instance of the view's context. Comments and
     * reminders go through commentRepository, lessons through lessonRepository.
     */
    public LessonCommentRepository commentRepository;
    public SchedulePresenter lessonRepository;

    public CommentDetailPagerPresenter(CommentDetailView view) {
        this.view = view;
        // Registers itself with the view before the repositories are looked up.
        this.view.setPresenter(this);
        // view.getTxContext() must already work during construction, since both repositories are
        // looked up here.
        commentRepository = CampusComponents.getInstance(view.getTxContext()).getContactService();
        lessonRepository = CampusComponents.getInstance(view.getTxContext()).getCourseService();
    }

    @Override
    public void init() {

    }

    @Override
    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void setIds(long courseId, long lessonId, long studentId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.studentId = studentId;
    }

    @Override
    public TXSharePosterModel buildSharePoster(TXECommentModel model) {
        // A null model yields no poster. model.student, teacher and audio must be non-null.
        if (model == null) {
            return null;
        }
        TXSharePosterModel share = new TXSharePosterModel();
        // Every poster built here gets type 1.
        share.type = 1;
        // The direction flag is the inverse of isFromTeacher.
        share.isStudent2Teacher = !model.isFromTeacher();
        share.studentName = model.student.name;
        share.studentAvatarUrl = model.student.avatarUrl;
        share.teacherName = model.teacher.name;
        share.score = model.score;
        share.shareUrl = model.shareQrUrl;
        share.content = model.content;

        // Adds the one audio length, so the poster's audioSeconds list must already exist; it is
        // not created here.
        share.audioSeconds.add(model.audio.getLength());
        // Whether the score is shown follows isFirstComment, not whether a score is set.
        share.isShowScore = model.isFirstComment();
        // Image and video lists are created only when there is media. Otherwise those poster
        // fields are left untouched.
        if (!model.images.isEmpty()) {
            // URLs keep the media order; for example, two images give imageUrls with their two
            // URLs in the same order. model.images and model.videos must be non-null even when
            // empty.
            share.imageUrls = new ArrayList<>();
            for (TXMediaModel image : model.images) {
                share.imageUrls.add(image.getUrl());
            }
        }
        if (!model.videos.isEmpty()) {
            share.videoCoverUrls = new ArrayList<>();
            for (TXMediaModel video : model.videos) {
                share.videoCoverUrls.add(video.getCoverUrl());
            }
        }
        return share;
    }

    @Override
    public void destroy() {
        // Each pending call is cancelled and dropped. Callbacks that still arrive see a null view
        // and return.
        requestTag = null;
        if (commentsCall != null) {
            commentsCall.cancel();
            commentsCall = null;
        }
        if (courseLessonsCall != null) {
            courseLessonsCall.cancel();
            courseLessonsCall = null;
        }
        if (shareCall != null) {
            shareCall.cancel();
            shareCall = null;
        }
        // Any later call to remindStudent or loadLessons would fail on this null view.
        view = null;
    }

    @Override
    public void remindStudent() {
        // Every callback branch hides the loading indicator, unless the view has gone.
        view.showLoading();
        // ManagerFacade.addListener checks the binding with the view's context and answers through
        // this BindCallback.
        ManagerFacade.addListener(view.getTxContext(), new CrmBus.BindCallback() {
            @Override
            public void onError(long errorCode, String message) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showRemindFailed(RequestResult.fromError(errorCode, message));
            }

            @Override
            public void onResult(boolean isBind, String bindUrl) {
                if (view == null || !view.isActive()) {
                    return;
                }
                // There are three outcomes. If not bound, the bind dialog is shown. If bound but
                // bindWeiXinStatus is 0, the unbind-student dialog is shown with bindUrl.
                // Otherwise the remind request is sent, and the loading indicator stays up until
                // it answers.
                if (!isBind) {
                    view.hideLoading();
                    view.showBindWechatDialog();
                } else if (bindWeiXinStatus == 0) {
                    view.hideLoading();
                    view.showUnbindStudentDialog(bindUrl);
                } else {
                    // The previous call is cancelled so that only the latest result updates the
                    // view.
                    if (shareCall != null) {
                        shareCall.cancel();
                    }
                    // Sends a one-element array holding this student together with the current
                    // lessonId. A response code of 0 counts as success; any other code is passed
                    // to showRemindFailed.
                    shareCall = commentRepository.batchRemoveComments(requestTag, new long[]{studentId}, lessonId, new Callbacks.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult response, Object data) {
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            view.hideLoading();
                            if (response.code == 0) {
                                view.showRemindSuccess();
                            } else {
                                view.showRemindFailed(response);
                            }
                        }
                    }, null);
                }
            }
        });
    }

    @Override
    public void loadComments() {
        // Cancelling the earlier fetch keeps a stale list from overwriting a newer one.
        if (commentsCall != null) {
            commentsCall.cancel();
        }
        // Unlike loadLessons, this method never shows or hides the loading indicator.
        commentsCall = commentRepository.fetchComments(requestTag, lessonId, studentId, new Callbacks.ListCallback<TXECommentModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentModel> data, Object tag) {
                if (view == null || !view.isActive()) {
                    return;
                }
                if (response.code == 0) {
                    // For example, with a teacher comment followed by a student comment with
                    // student.id 5 and commentId 0, the status comes from the second one.
                    for (TXECommentModel comment : data) {
                        // Takes the status from the first student-side comment with a student id
                        // above 0 and a commentId of 0 or less. If none matches, the previous
                        // value is kept. data must be non-null when code is 0.
                        if (!comment.isFromTeacher() && comment.student != null && comment.student.id > 0 && comment.commentId <= 0) {
                            bindWeiXinStatus = comment.student.bindWeiXinStatus;
                            break;
                        }
                    }
                    // Receives the whole list, teacher comments included, after the status scan.
                    onCommentsLoaded(data);
                } else {
                    // Failures go to the comments error, kept apart from the lessons and remind
                    // errors.
                    view.showCommentsLoadError(response);
                }
            }
        });
    }

    /**
     * 加载课程列表
     */
    @Override
    public void loadLessons() {
        // Shown before the request and hidden on any response while the view is active.
        view.showLoading();
        if (courseLessonsCall != null) {
            courseLessonsCall.cancel();
        }
        courseLessonsCall = lessonRepository.fetchCourseLesson(requestTag, courseId, studentId, new Callbacks.ListCallback<TXECourseLessonModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECourseLessonModel> data, Object tag) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A code of 0 with null data is also shown as a load error.
                if (response.code == 0 && data != null) {
                    // stays at data.size() when the lesson is not in the list
                    int position = data.size();
                    // For example, lessons with ids 10, 20 and 30 and a lessonId of 20 give
                    // position 1. A lessonId of 40 gives 3, one past the last index, and
                    // setLessons must accept that.
                    for (int i = 0; i < data.size(); i++) {
                        // The first matching lesson wins.
                        if (data.get(i).lessonId == lessonId) {
                            position = i;
                            break;
                        }
                    }
                    view.setLessons(data, position);
                } else {
                    view.showLessonsLoadError(response);
                }
            }
        }, null);
    }

    public final void onCommentsLoaded(List<TXECommentModel> comments) {
    }
}
