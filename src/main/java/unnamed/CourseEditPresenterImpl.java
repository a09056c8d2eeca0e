/*
 * Backs the course create/edit screen: it loads a course into `courseDetail`, lets the view's
 * setters change its type, charge and schedule fields, and on save validates the view's inputs,
 * copies them into the model and sends it. Separate charge type, charge unit and consume rule are
 * kept for class courses and for 1v1, so switching the course type brings back the last values
 * chosen for that type. Every server callback first checks that the view is still active. The
 * constructor only sets defaults; `loadCourseDetail` must run for the org rules and the real model
 * to arrive, and `destroy` cancels all pending work.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSaveModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseSaveModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CourseEditPresenterImpl implements CourseEditContract {

    /**
     * Passed as the tag of every request made here; `destroy` clears it.
     */
    public Object requestTag;
    public CourseEditView view;

    /**
     * A value of 0 or below means a new course: the load fills in defaults, save asks for
     * confirmation first, and the saved result is reported as new.
     */
    public long courseId;//课程ID

    /**
     * Each task holds only the latest request of its kind, so starting another one or calling
     * `destroy` can cancel it.
     */
    public RequestHandle detailTask;
    public RequestHandle saveTask;
    public RequestHandle uploadTask;
    public Subscription imageSubscription;
    public AccountService courseApi;
    public MediaUploader fileApi;

    /**
     * The single model being edited; setters write into it and `validateAndFill` adds the view's
     * text inputs just before save.
     */
    public TXECourseDetailModel courseDetail;
    /**
     * These six fields are per-type memory: setters record a value under the current course type,
     * and `setCourseType` copies the remembered values back into `courseDetail`.
     */
    public TXErpModelConst.ChargeUnit oneVOneChargeUnit;
    public TXErpModelConst.ChargeType oneVOneChargeType;
    public TXErpModelConst.ChargeUnit courseChargeUnit;
    public TXErpModelConst.ChargeType courseChargeType;
    public TXErpModelConst.CourseConsumeRule oneVOneConsumeRule;
    public TXErpModelConst.CourseConsumeRule courseConsumeRule;

    /**
     * Registers itself with the view and takes both services from the view's context; it does not
     * load anything.
     */
    public CourseEditPresenterImpl(CourseEditView view, long courseId) {
        this.view = view;
        view.setPresenter(this);
        this.courseId = courseId;
        this.courseApi = CampusComponents.getInstance(view.getTxContext()).getAccountService();
        this.fileApi = CampusComponents.getInstance(view.getTxContext()).getCacheHelper();
        init();
    }

    @Override
    public void init() {
        // Defaults before any load: 1v1 charges HOUR by FREQUENCY, class courses TERM by
        // FREQUENCY; both consume rules stay null until the org rules load.
        this.courseDetail = new TXECourseDetailModel();
        this.oneVOneChargeType = TXErpModelConst.ChargeType.HOUR;
        this.oneVOneChargeUnit = TXErpModelConst.ChargeUnit.FREQUENCY;
        this.courseChargeType = TXErpModelConst.ChargeType.TERM;
        this.courseChargeUnit = TXErpModelConst.ChargeUnit.FREQUENCY;
    }

    @Override
    public void loadCourseDetail() {
        // Cancels an earlier load so that only the latest response fills the model.
        if (detailTask != null) detailTask.cancel();
        view.showLoading();
        detailTask = courseApi.loadCourseDetail(requestTag, courseId, new ServiceDataRequester.ModelCallback<TXECourseDetailModel>() {
            @Override
            public void onModelResult(RequestResult result, TXECourseDetailModel model, Object tag) {
                // Results that arrive after the view is gone are dropped entirely, loading
                // indicator included.
                if (view == null || !view.isActive()) return;
                view.hideLoading();

                if (result.code == 0L && model != null) {
                    // 1v1 课程不使用 TERM 收费方式和 LESSON_START 消课规则
                    if (TXErpModelConst.OrgCourseType.OneVOne == model.type) {
                        if (TXErpModelConst.ChargeType.TERM == model.chargeType)
                            model.chargeType = TXErpModelConst.ChargeType.HOUR;
                        if (TXErpModelConst.CourseConsumeRule.LESSON_START == model.consumeRuleType)
                            model.consumeRuleType = TXErpModelConst.CourseConsumeRule.IN_CLASS;
                    }
                    // The organisation's 1v1 default is rewritten for every course type, as a class
                    // or new course switched to 1v1 takes it.
                    if (TXErpModelConst.CourseConsumeRule.LESSON_START == model.commonRule.defaultVipConsumeRule)
                        model.commonRule.defaultVipConsumeRule = TXErpModelConst.CourseConsumeRule.IN_CLASS;

                    // Each consume rule starts from the org default, then the loaded course's own
                    // rule overwrites the one for its type below.
                    courseConsumeRule = model.commonRule.defaultConsumeRule;
                    oneVOneConsumeRule = model.commonRule.defaultVipConsumeRule;
                    // New course: it starts as a class course with the TERM/FREQUENCY defaults and
                    // the org's class consume rule. For example, courseId 0 gives type COURSE and
                    // chargeType TERM.
                    if (courseId <= 0) {
                        model.type = TXErpModelConst.OrgCourseType.COURSE;
                        model.chargeType = courseChargeType;
                        model.chargeUnit = courseChargeUnit;
                        model.consumeRuleType = courseConsumeRule;
                    } else if (model.type == TXErpModelConst.OrgCourseType.COURSE) {
                        courseChargeType = model.chargeType;
                        courseChargeUnit = model.chargeUnit;
                        courseConsumeRule = model.consumeRuleType;
                    } else if (model.type == TXErpModelConst.OrgCourseType.OneVOne) {
                        oneVOneChargeType = model.chargeType;
                        oneVOneChargeUnit = model.chargeUnit;
                        oneVOneConsumeRule = model.consumeRuleType;
                    }
                    // Replacing the model drops anything the setters wrote before the load
                    // finished.
                    courseDetail = model;

                    view.showCourseDetail(model);
                } else view.showLoadError();
            }
        }, null);
    }

    @Override
    public void save() {
        // A failed check has already shown its toast; nothing is sent.
        if (!validateAndFill()) return;
        // New courses go through a confirm dialog, whose button dismisses it and then saves;
        // existing ones save at once.
        if (courseId <= 0) {
            view.showCreateConfirm(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                    saveCourse();
                }
            });
        } else saveCourse();
    }

    /**
     * 保存课程
     */
    public final void saveCourse() {
        // Cancels an earlier save so that a second tap replaces the first request.
        if (saveTask != null) saveTask.cancel();
        view.showProgress();
        saveTask = courseApi.saveCourse(requestTag, courseDetail, new ServiceDataRequester.ModelCallback<TXECourseSaveModel>() {
            @Override
            public void onModelResult(RequestResult result, TXECourseSaveModel model, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideProgress();
                if (result.code == 0L) {
                    // On success with no body, progress is hidden but no event is posted and the
                    // view is not told.
                    if (model == null) return;
                    EventUtils.postEvent(new ArrangeEvent());
                    boolean newCourse = courseId <= 0;
                    // The result mixes server values (id, detail URL, arrange permission) with
                    // name, type and cover taken from the local model.
                    TXCourseSaveModel result_ = new TXCourseSaveModel();
                    result_.courseId = model.id;
                    result_.courseName = courseDetail.name;
                    result_.courseType = courseDetail.type;
                    result_.courseUrl = model.detailUrl;
                    result_.coverUrl = courseDetail.coverUrl;
                    result_.showArrangeCourse = model.arrangePermission.getValue();// 是否显示排课按钮
                    view.onCourseSaved(result_, newCourse);
                } else result.handleError();
            }
        }, null);
    }

    /**
     * 校验值并填充内容
     */
    public final boolean validateAndFill() {
        // Checks run in order and the first failure shows a toast and returns false;
        // `courseDetail` is written only after all of them pass.
        String courseName = view.getCourseName();
        //课程名不能为空
        if (TextUtils.isEmpty(courseName)) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_name_require));
            return false;
        }

        //课程名不能存在emoji表情
        String filteredName = TextHighlighter.removeEmoji(courseName);
        // The name is rejected if stripping emoji changed it or left it empty; for example, a name
        // of letters alone comes back unchanged and passes.
        if (TextUtils.isEmpty(filteredName) || !TextUtils.equals(filteredName, courseName)) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_name_emoji));
            return false;
        }

        //单价须在 0 到 1000000 之间
        double price = view.getPrice();
        // The price must lie in [0, 1000000] when compared to 2 decimals: -0.01 and 1000000.01
        // fail, 0 and 1000000.00 pass.
        if (MoneyFormatter.compare(0.0, price, 2) > 0 || MoneyFormatter.compare(price, 1000000, 2) > 0) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_price_error));
            return false;
        }

        // Both counts are read for every course and stored later, even when the block below does
        // not check them.
        int lessonCount = view.getLessonCount();
        int enrollCount = view.getEnrollCount();

        //收费方式为 TERM，或未设置收费方式的班课，校验课次和人数
        if (TXErpModelConst.ChargeType.TERM == this.courseDetail.chargeType
                || (TXErpModelConst.ChargeType.NOT_SET == this.courseDetail.chargeType
                && TXErpModelConst.OrgCourseType.COURSE == this.courseDetail.type)) {
            // The lesson count must be 1 to 3650 and the enrol count 1 to 100000, and only for
            // TERM charging or for an unset charge type on a class course.
            if (lessonCount <= 0 || lessonCount > 3650) {
                ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_times_error));
                return false;
            }
            if (enrollCount <= 0 || enrollCount > 100000) {
                ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_people_error));
                return false;
            }
        }

        //课程体系为必填时，不能为空
        if (TXModelConst.BoolType.TRUE == this.courseDetail.commonRule.courseSystemIsUsed
                && TXModelConst.BoolType.TRUE == this.courseDetail.commonRule.isCourseSystemRequired
                && this.courseDetail.courseSystem.id <= 0) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_course_system_required_tips));
            return false;
        }

        //课程分类为必填时，不能为空
        if (TXModelConst.BoolType.TRUE == this.courseDetail.commonRule.isCategoryRequired &&
                (this.courseDetail.courseCategories == null || this.courseDetail.courseCategories.isEmpty())) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_course_category_required_tips));
            return false;
        }

        // The custom fields are read from the view only for class courses; for 1v1 both lists stay
        // null, so the stored custom fields end up empty.
        List<TXCustomFieldsModel.Field> requiredFields = null;
        List<TXCustomFieldsModel.Field> courseFields = null;
        if (TXErpModelConst.OrgCourseType.COURSE == this.courseDetail.type) {
            requiredFields = view.getRequiredCustomFields();
            courseFields = view.getCustomFields();
            //非（1V1）类型的课程且有必填字段且必填字段内容为空，校验必填字段
            if (hasRequiredField(this.courseDetail.customFields) && (requiredFields == null || requiredFields.isEmpty()))
                return false;
        }

        //排课类型为课程时需要判断上课时间和下课时间
        if (this.courseDetail.type == TXErpModelConst.OrgCourseType.COURSE
                && this.courseDetail.startTime.getTime() != 0
                && this.courseDetail.endTime.getTime() != 0
                && this.courseDetail.startTime.getTime() > this.courseDetail.endTime.getTime()) {
            // Times are compared only when both are set (a time of 0 means unset); a start at
            // 10:00 with an end at 09:00 is rejected.
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.tx_add_course_startTime_after_endTime));
            return false;
        }

        courseDetail.name = courseName;
        // Converts the price to a whole count of hundredths by multiplying by 100 and casting to
        // long; for example, 12.50 becomes 1250.
        courseDetail.price = (long) MoneyFormatter.multiply(price, 100);
        courseDetail.lessonCount = lessonCount;
        courseDetail.enrollCount = enrollCount;
        courseDetail.teachers = view.getOrgTeachers();
        courseDetail.tutors = view.getTutors();
        courseDetail.description = view.getDescription();
        // The custom fields are rebuilt from scratch: required fields first, then the others.
        courseDetail.customFields.clear();
        if (requiredFields != null && !requiredFields.isEmpty())
            courseDetail.customFields.addAll(requiredFields);
        if (courseFields != null && !courseFields.isEmpty())
            courseDetail.customFields.addAll(courseFields);
        return true;
    }

    /**
     * 判断课程自定义字段集合里面是否存在必填字段
     */
    public final boolean hasRequiredField(List<TXCustomFieldsModel.Field> customList) {
        // A null or empty list counts as having no required field.
        if (customList == null || customList.isEmpty()) return false;
        for (TXCustomFieldsModel.Field field : customList)
            if (field.isRequired()) return true;
        return false;
    }

    /**
     * 根据课程类型、收费模式和收费周期更新界面状态
     */
    public final void updateChargeState() {
        if (this.courseDetail == null || this.view == null) return;
        // The course-only options are shown just for class courses charged by TERM or HOUR.
        boolean visible = TXErpModelConst.OrgCourseType.COURSE == this.courseDetail.type &&
                (TXErpModelConst.ChargeType.TERM == this.courseDetail.chargeType
                        || TXErpModelConst.ChargeType.HOUR == this.courseDetail.chargeType);
        this.view.setCourseVisible(visible);

        // `&&` binds tighter than `||`, so trial is disabled when the unit is NOT_SET, or when the
        // unit is FREQUENCY with TERM charging. For example, FREQUENCY with HOUR gives enabled,
        // and FREQUENCY with TERM gives disabled.
        boolean trialEnable = TXErpModelConst.ChargeUnit.NOT_SET == this.courseDetail.chargeUnit
                || TXErpModelConst.ChargeUnit.FREQUENCY == this.courseDetail.chargeUnit
                && TXErpModelConst.ChargeType.TERM == this.courseDetail.chargeType ? false : true;
        this.view.setTrialEnabled(trialEnable);
    }

    /**
     * 根据收费模式更新相关选项的状态
     */
    public final void updateTermEditable() {
        if (this.courseDetail == null || this.view == null) return;
        // By precedence this is true for TERM charging on any course type, or for an unset charge
        // type on a class course; the same flag drives both view options.
        boolean hiddenOption = TXErpModelConst.ChargeType.TERM == this.courseDetail.chargeType
                || TXErpModelConst.ChargeType.NOT_SET == this.courseDetail.chargeType
                && TXErpModelConst.OrgCourseType.COURSE == this.courseDetail.type;

        this.view.setPublic(hiddenOption);
        this.view.setOnlineEnabled(hiddenOption);
    }

    /**
     * 获取课程类型
     */
    @Override
    public TXErpModelConst.OrgCourseType getCourseType() {
        // The getters read the model directly, so before a load they return the blank model's
        // values from `init`.
        return this.courseDetail.type;
    }

    /**
     * 获取课程的收费类型
     */
    @Override
    public TXErpModelConst.ChargeType getChargeType() {
        return this.courseDetail.chargeType;
    }

    /**
     * 获取上课时间
     */
    @Override
    public DateFormatter getStartTime() {
        return this.courseDetail.startTime;
    }

    /**
     * 获取下课时间
     */
    @Override
    public DateFormatter getEndTime() {
        return this.courseDetail.endTime;
    }

    /**
     * 获取收费周期
     */
    @Override
    public TXErpModelConst.ChargeUnit getChargeUnit() {
        return this.courseDetail.chargeUnit;
    }

    /**
     * 获取课程的消课规则
     */
    @Override
    public TXErpModelConst.CourseConsumeRule getConsumeRuleType() {
        return this.courseDetail.consumeRuleType;
    }

    /**
     * 获取课程系统
     */
    @Override
    public TXAttrModel getCourseSystem() {
        return this.courseDetail.courseSystem;
    }

    /**
     * 获取课程分类
     */
    @Override
    public List<TXAttrModel> getCourseCategories() {
        return this.courseDetail.courseCategories;
    }

    /**
     * 获取试听标识
     */
    @Override
    public int getAuditionFlag() {
        return this.courseDetail.auditionFlag;
    }

    /**
     * 设置课程类型
     *
     * @param type 课程类型
     */
    @Override
    public void setCourseType(TXErpModelConst.OrgCourseType type) {
        if (this.courseDetail == null || this.view == null) return;
        // Swaps in the remembered charge fields of the new type; a type that is neither COURSE nor
        // OneVOne keeps the current ones.
        this.courseDetail.type = type;
        if (type == TXErpModelConst.OrgCourseType.COURSE) {
            this.courseDetail.chargeType = this.courseChargeType;
            this.courseDetail.chargeUnit = this.courseChargeUnit;
            this.courseDetail.consumeRuleType = this.courseConsumeRule;
            // Custom fields are shown for class courses only; 1v1 clears them from the view.
            this.view.setCustomFields(this.courseDetail.customFields);
        } else if (type == TXErpModelConst.OrgCourseType.OneVOne) {
            this.courseDetail.chargeType = this.oneVOneChargeType;
            this.courseDetail.chargeUnit = this.oneVOneChargeUnit;
            this.courseDetail.consumeRuleType = this.oneVOneConsumeRule;
            this.view.setCustomFields(null);
        }

        // Sign-up and sync are offered only for class courses.
        this.view.setAllowSignUp(type == TXErpModelConst.OrgCourseType.COURSE);
        this.view.setConsumeRule(this.courseDetail.consumeRuleType);
        this.view.setChargeAndCourseType(this.courseDetail.chargeType, this.courseDetail.type);
        this.view.setChargeUnitAndType(this.courseDetail.chargeUnit, this.courseDetail.chargeType);
        this.view.setSyncEnabled(type == TXErpModelConst.OrgCourseType.COURSE);
        // Runs after the view setters so that the derived states use the swapped-in charge fields.
        updateChargeState();
        updateTermEditable();
    }

    /**
     * 设置收费模式
     *
     * @param type 收费模式
     */
    @Override
    public void setChargeType(TXErpModelConst.ChargeType type) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.chargeType = type;
        // Remembered under the current type so that `setCourseType` can restore it later.
        if (this.courseDetail.type == TXErpModelConst.OrgCourseType.COURSE)
            this.courseChargeType = type;
        else if (this.courseDetail.type == TXErpModelConst.OrgCourseType.OneVOne)
            this.oneVOneChargeType = type;
        this.view.setChargeAndCourseType(type, this.courseDetail.type);
        this.view.setChargeUnitAndType(this.courseDetail.chargeUnit, this.courseDetail.chargeType);

        // A change of charge type affects both the course-only visibility and the term options.
        updateChargeState();
        updateTermEditable();
    }

    /**
     * 设置课程开始时间
     *
     * @param startTime 开始时间
     */
    @Override
    public void setStartTime(@NonNull DateFormatter startTime) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.startTime = startTime;
        this.view.setStartTime(startTime);
        // 上课时间晚于下课时间时清空下课时间
        if (this.courseDetail.endTime.getTime() != 0 && startTime.getTime() > this.courseDetail.endTime.getTime()) {
            this.courseDetail.endTime = new DateFormatter(0);
            this.view.setEndTime(this.courseDetail.endTime);
        }
    }

    /**
     * 设置课程结束时间
     *
     * @param endTime 结束时间
     */
    @Override
    public void setEndTime(@NonNull DateFormatter endTime) {
        if (this.courseDetail == null || this.view == null) return;
        // No comparison is made here; an end before the start is caught by `validateAndFill`.
        this.courseDetail.endTime = endTime;
        this.view.setEndTime(endTime);
    }

    /**
     * 设置收费周期
     *
     * @param unit 收费周期
     */
    @Override
    public void setChargeUnit(TXErpModelConst.ChargeUnit unit) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.chargeUnit = unit;
        if (this.courseDetail.type == TXErpModelConst.OrgCourseType.COURSE)
            this.courseChargeUnit = unit;
        else if (this.courseDetail.type == TXErpModelConst.OrgCourseType.OneVOne)
            this.oneVOneChargeUnit = unit;
        this.view.setChargeUnitAndType(this.courseDetail.chargeUnit, this.courseDetail.chargeType);
        // Only the charge state is refreshed, since the term options depend on charge type and
        // course type and not on the unit.
        updateChargeState();
    }

    /**
     * 设置课程的消课规则
     *
     * @param rule 消课规则
     */
    @Override
    public void setConsumeRuleType(TXErpModelConst.CourseConsumeRule rule) {
        if (this.courseDetail == null || this.view == null) return;
        // Remembered under the current type, like charge type and unit.
        if (this.courseDetail.type == TXErpModelConst.OrgCourseType.COURSE)
            this.courseConsumeRule = rule;
        else if (this.courseDetail.type == TXErpModelConst.OrgCourseType.OneVOne)
            this.oneVOneConsumeRule = rule;
        this.courseDetail.consumeRuleType = rule;
        this.view.setConsumeRule(rule);
    }

    /**
     * 设置课程系统
     *
     * @param system 课程系统
     */
    @Override
    public void setCourseSystem(TXAttrModel system) {
        if (this.courseDetail == null || this.view == null) return;
        // These remaining setters just store the value in the model and echo it to the view; they
        // are ignored until a model and view exist.
        this.courseDetail.courseSystem = system;
        this.view.setCourseSystem(system);
    }

    /**
     * 设置课程分类
     *
     * @param attrs 课程分类
     */
    @Override
    public void setCourseCategories(List<TXAttrModel> attrs) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.courseCategories = attrs;
        this.view.setCourseCategories(attrs);
    }

    /**
     * 设置试听标识
     *
     * @param flag 试听标识
     */
    @Override
    public void setAuditionFlag(int flag) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.auditionFlag = flag;
        this.view.setAuditionFlag(flag);
    }

    /**
     * 设置课程详细地址
     *
     * @param addr 地址
     */
    @Override
    public void setAddressDetail(TXMapAddressModel addr) {
        if (this.courseDetail == null || this.view == null) return;
        this.courseDetail.addressDetail = addr;
        this.view.setAddress(addr);
    }

    /**
     * 上传封面
     */
    @Override
    public void uploadCover(Context context, TXImageModel image) {
        // Stops an earlier compression so that only the last picked image goes on to upload.
        if (imageSubscription != null && !imageSubscription.isUnsubscribed())
            imageSubscription.unsubscribe();
        view.showProgress();
        imageSubscription = ImageCompressor
                .compress(context, image)
                .subscribe(new Action1<TXImageModel>() {
                    @Override
                    public void call(TXImageModel imageModel) {
                        // Cancels an earlier upload so that an older image cannot overwrite the
                        // cover.
                        if (uploadTask != null) uploadTask.cancel();
                        uploadTask = fileApi.uploadImage(requestTag, 0, imageModel.getFilePath(), imageModel.getWidth(), imageModel.getHeight(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                            @Override
                            public void onModelResult(RequestResult result, TXFileResultModel model, Object tag) {
                                if (view == null || !view.isActive()) return;
                                view.hideProgress();
                                if (result.code == 0L) {
                                    if (model == null) return;
                                    // The uploaded URL lands in the model, which is saved with it
                                    // and copied into the save result.
                                    courseDetail.coverUrl = model.url;
                                    view.setCoverUrl(courseDetail.coverUrl);
                                } else result.handleError();
                            }

                            // Progress updates are ignored; the progress indicator stays until the
                            // result arrives.
                            @Override
                            public void onProgress(long progress, long total, Object tag) {
                            }
                        }, null);
                    }
                });
    }

    @Override
    public void destroy() {
        // Cancels each pending request and the compression, then clears them; the view reference
        // stays, and late callbacks are filtered by `isActive`.
        if (detailTask != null) {
            detailTask.cancel();
            detailTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel();
            saveTask = null;
        }
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
            imageSubscription = null;
        }
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
        requestTag = null;
    }
}
