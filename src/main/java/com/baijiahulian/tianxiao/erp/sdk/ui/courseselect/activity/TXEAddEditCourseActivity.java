/*
 * Creates a new course or edits an existing one, depending on the courseId extra: a value above
 * zero loads that course's details and then the organisation's common rules, otherwise only the
 * rules load and defaults apply. All form state collects in one TXCourseInfoModel, written by the
 * update*Ui methods, the picker results in onActivityResult and the validators; saveCourse reads
 * it back, checks it and passes it to doSubmitCourse. Charge type, charge unit and consume rule
 * are stored per course type, so switching between group and one-to-one restores each side's last
 * choice. A nested grid adapter manages the chosen teachers, with add and delete cells.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseDataInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSaveModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCommonRuleModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.addresslist.TXAddressListActivity;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.ArrangeEvent;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CourseRequestManager;
import unnamed.ConfirmDialog;
import unnamed.EventBus;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MediaUploader;
import unnamed.PopupMenu;
import unnamed.ServiceDataRequester;
import unnamed.TextHighlighter;
import unnamed.ToastUtil;

/**
 * Form screen driven by courseId: a value of zero or less means add mode and a positive value
 * means edit mode, which locks the type, charge type and charge unit. Data flows from the load
 * callbacks into courseInfo and the views, and from the views back into courseInfo when saving.
 */
@Deprecated
public class TXEAddEditCourseActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = TXEAddEditCourseActivity.class.getSimpleName();

    /**
     * Opens the screen in add mode; with no "courseId" extra, onCreate falls back to -1.
     */
    public static void startAdd(android.content.Context context) {
        context.startActivity(new Intent(context, TXEAddEditCourseActivity.class));
    }

    /**
     * Opens the screen in edit mode for the given course; onCreate reads the id back under the
     * same "courseId" key and fetches that course's details.
     */
    public static void startEdit(android.support.v4.app.Fragment fragment, long courseId) {
        Intent intent = new Intent(fragment.getContext(), TXEAddEditCourseActivity.class);
        intent.putExtra("courseId", courseId);
        fragment.startActivity(intent);
    }
    private ScrollView rootScrollView;
    private View infoExpandLayout;
    private ImageView infoExpandIcon;
    private LinearLayout infoMoreLayout;
    private View errorView;
    private View loadingLayout;

    private RelativeLayout timesRow;
    private RelativeLayout peopleRow;
    private RelativeLayout startDateRow;
    private RelativeLayout endDateRow;

    private TXSegmentedGroup typeSegment;
    private TextView typeText;
    private EditText nameEdit;
    private EditText timesEdit;
    private EditText peopleEdit;
    private EditText priceEdit;
    private TextView nameHint;
    private TextView timesHint;
    private TextView peopleHint;
    private TextView priceHint;
    private TextView consumeRuleText;
    private ImageButton consumeRuleButton;
    private RelativeLayout addCoverLayout;
    private CommonImageView coverImage;
    private TextView startDateText;
    private ImageButton startDateButton;
    private TextView endDateText;
    private ImageButton endDateButton;
    private EditText profileEdit;
    private TextView addressText;
    private ImageButton addressButton;
    private TextView teacherCountText;
    private GridView teacherGrid;
    private RelativeLayout viewAllTeacherRow;
    private ImageButton typeHelpButton;
    private ImageButton chargeTypeHelpButton;
    private RelativeLayout chargeTypeRow;
    private RelativeLayout chargeUnitRow;
    private TextView chargeTypeText;
    private ImageButton chargeTypeButton;
    private TextView chargeUnitText;
    private ImageButton chargeUnitButton;
    private TextView priceUnitsText;
    private TextView lockTipsText;

    /**
     * Upload service for the cover image, taken from CampusComponents in onCreate.
     */
    private MediaUploader fileService;
    /**
     * Service behind all course requests here: the common rules, the course details and the final
     * save.
     */
    private CourseRequestManager courseService;
    /**
     * Passed as the first argument of every cover upload, and set to null in onDestroy.
     */
    private Object uploadLock = new Object();
    /**
     * Subscription to the cover compression, kept so onDestroy can unsubscribe it if the screen
     * closes mid-compress.
     */
    private Subscription imageSubscription;

    /**
     * Working copy of the course, created in onCreate before any callback or listener writes to
     * it, and the object sent to the server on save.
     */
    private TXCourseInfoModel courseInfo;
    private TeacherGridAdapter teacherAdapter;
    /**
     * Id from the intent; zero or less means a new course, which also decides the title, the
     * confirm dialog and whether charge rows lock.
     */
    private long courseId;
    /**
     * URL of the last uploaded cover, set only after a successful upload.
     */
    private String coverUrl;

    /**
     * Formats and parses the start and end date labels; parsing also accepts the unpadded month
     * and day that the date pickers write, such as a month of 3 instead of 03.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Today's year, month and day from onCreate, used as the initial date of both date pickers;
     * month is zero-based as Calendar returns it.
     */
    private int year;
    private int month;
    private int dayOfMonth;

    /**
     * Value of the "from" extra, or -3 when absent, passed on in the ArrangeEvent posted after a
     * successful save.
     */
    private int fromSource;

    /**
     * Both the required and optional variants of the system and category rows exist in the layout;
     * showRequiredRows makes one of each visible and points systemText and categoryText at its
     * label.
     */
    private View systemRequiredRow;
    private View systemOptionalRow;
    private View categoryRequiredRow;
    private View categoryOptionalRow;
    private TextView systemText;
    private TextView categoryText;
    /**
     * Set only by showRequiredRows when the rules mark the field as required; saveCourse then
     * refuses to submit without a value.
     */
    private boolean systemRequired;
    private boolean categoryRequired;

    /**
     * Each pair holds the group-course value and the one-to-one value, so the type segment
     * listener can reapply the right set when the user switches course type.
     */
    private TXErpModelConst.CourseConsumeRule consumeRule;
    private TXErpModelConst.CourseConsumeRule consumeRule1v1;
    private TXErpModelConst.ChargeType chargeType;
    private TXErpModelConst.ChargeType chargeType1v1;
    private TXErpModelConst.ChargeUnit chargeUnit;
    private TXErpModelConst.ChargeUnit chargeUnit1v1;

    // 选中的班课分类列表
    private List<TXCourseDataInfoModel.Group> selectedGroups = new ArrayList<>();


    /**
     * Inflates the form layout as part of the base-class parameter check and always reports the
     * parameters as valid; every view that onCreate looks up comes from this layout.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_add_course);
        return true;
    }

    /**
     * 0 < times <= 3650
     */
    private boolean validateTimes() {
        // An empty field counts as 0, so it fails the range check and shows the error toast rather
        // than being submitted.
        int freq;
        if (!TextUtils.isEmpty(timesEdit.getText().toString())) {
            // The field's own watcher keeps the text within 1 to 3650, so here parseInt normally
            // sees a valid integer.
            freq = Integer.parseInt(timesEdit.getText().toString());
        } else {
            freq = 0;
        }
        if (freq <= 0 || freq > 3650) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_times_error);
            return false;
        }
        // courseInfo is only updated once the value passes, so a failed check leaves the previous
        // number in place.
        courseInfo.freq = freq;
        return true;
    }

    /**
     * 0 < people <= 100000
     */
    private boolean validatePeople() {
        // Same pattern as validateTimes: empty text becomes 0 and is rejected, and only a value
        // from 1 to 100000 reaches courseInfo.maxStudent.
        int people;
        if (!TextUtils.isEmpty(peopleEdit.getText().toString())) {
            people = Integer.parseInt(peopleEdit.getText().toString());
        } else {
            people = 0;
        }
        if (people <= 0 || people > 100000) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_people_error);
            return false;
        }
        courseInfo.maxStudent = people;
        return true;
    }

    /**
     * 0.01 <= price <= 1000000
     */
    private boolean validatePrice() {
        // Text that is empty or unparsable falls back to 0 and is rejected; for example "0.005"
        // parses but is below 0.01, so the toast shows and the price is not stored.
        double price;
        if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
            try {
                price = Double.parseDouble(priceEdit.getText().toString());
            } catch (NumberFormatException e) {
                LogUtils.logInfo(e.getMessage());
                price = 0;
            }
        } else {
            price = 0;
        }
        if (price < 0.01 || price > 1_000_000) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_price_error);
            return false;
        }
        courseInfo.coursePrice = price;
        return true;
    }

    /**
     * Fetches the organisation's course rules and only then reveals the form; courseData is null
     * in add mode and holds the loaded course in edit mode.
     */
    private void loadCommonRules(final TXCourseDataInfoModel courseData) {
        courseService.fetchCourseCommonRule(this, new ServiceDataRequester.ModelCallback<TXECourseCommonRuleModel>() {
            @Override
            public void onModelResult(RequestResult response, TXECourseCommonRuleModel model, Object id) {
                if (response.code == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    rootScrollView.setVisibility(View.VISIBLE);
                    // Runs before bindCourseToForm because it assigns systemText and categoryText,
                    // which binding then writes into; systemText stays null when the course system
                    // is unused.
                    showRequiredRows(model.courseSystemIsUsed, model.isCourseSystemRequired, model.isCategoryRequired);
                    if (courseData == null) {
                        // For a new course the group default is applied straight away, while the
                        // one-to-one default is only stored; it is shown once the user switches
                        // the segment to one-to-one.
                        consumeRule = model.defaultConsumeRule;
                        // One-to-one courses cannot use the lesson-start rule, so that default is
                        // swapped for IN_CLASS, the same mapping updateConsumeRuleUi applies.
                        if (model.defaultVipConsumeRule == TXErpModelConst.CourseConsumeRule.LESSON_START) {
                            consumeRule1v1 = TXErpModelConst.CourseConsumeRule.IN_CLASS;
                        } else {
                            consumeRule1v1 = model.defaultVipConsumeRule;
                        }
                        updateConsumeRuleUi(consumeRule);
                    } else {
                        bindCourseToForm(courseData);
                        // 补齐 提交表单时 缺少的字段
                        courseInfo.isDel = courseData.isDel;
                        courseInfo.status = courseData.status;
                    }
                } else {
                    response.logError();
                    // The error view's retry reuses courseData, so a course that already loaded is
                    // not fetched again.
                    showLoadError(courseData);
                }
            }
        }, null);
    }

    /**
     * First step of edit mode: loads the course and, on success, chains into loadCommonRules with
     * it so the form is bound only after the rules set up the required rows.
     */
    private void fetchCourseDetail() {
        courseService.fetchCourseDataInfo(this,
                courseId,
                new ServiceDataRequester.ModelCallback<TXCourseDataInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCourseDataInfoModel model, Object id) {
                        if (response.code == 0) {
                            loadCommonRules(model);
                        } else {
                            response.logError();
                            showLoadError(null);
                        }
                    }
                }, null);
    }

    private void setupActionBar() {
        // The title follows add or edit mode; the only menu item, id 0, triggers saveCourse.
        if (courseId <= 0) {
            setBackTitle(getString(R.string.tx_add_course_class_title));
        } else {
            setBackTitle(getString(R.string.tx_edit_course_class_title));
        }
        MenuItem menuItem = new MenuItem();
        menuItem.id = 0;
        menuItem.title = getString(R.string.tx_add_course_class_save);
        menuItem.type = 2;

        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object context) {
                saveCourse();
            }
        });
    }

    /**
     * Copies a loaded course into both courseInfo and the form views, so a save without edits
     * sends the same values back.
     */
    private void bindCourseToForm(TXCourseDataInfoModel course) {
        courseInfo.courseId = course.courseId;
        courseInfo.courseName = course.courseName;
        nameEdit.setText(courseInfo.courseName);
        nameEdit.setSelection(courseInfo.courseName.length());
        courseInfo.courseType = course.courseType;
        if (courseInfo.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            // Checking the segment fires its listener, which applies the per-type stored charge
            // and consume values; the three update calls below must come after it so the loaded
            // course's own values win.
            typeSegment.check(R.id.tx_add_course_type_1v1_segment_btn);
            typeText.setText(R.string.tx_add_course_type_1v1);
        } else {
            typeSegment.check(R.id.tx_add_course_type_multitude_segment_btn);
            typeText.setText(R.string.tx_add_course_type_multitude);
        }

        courseInfo.freq = course.freq;
        timesEdit.setText(courseInfo.freq > 0 ? String.valueOf(courseInfo.freq) : "");
        courseInfo.maxStudent = course.maxStudent;
        peopleEdit.setText(courseInfo.maxStudent > 0 ? String.valueOf(courseInfo.maxStudent) : "");
        courseInfo.coursePrice = course.coursePrice;
        priceEdit.setText(getString(R.string.tx_add_course_price_format, courseInfo.coursePrice));

        // Charge type goes first because updateChargeUnitUi decides the unit, for example forcing
        // FREQUENCY, from courseInfo.chargeType.
        updateChargeTypeUi(course.chargeType);
        updateChargeUnitUi(course.chargeUnit);
        updateConsumeRuleUi(course.consumeRule);

        ImageLoader.displayImage(course.coverUrl, coverImage,
                ImageHelper.createCourseEmptyOptions());
        // This local shadows the coverUrl field and is not used afterwards; the field is left as
        // it was.
        String coverUrl = course.coverUrl;
        // Groups are copied into selectedGroups and turned into display text and a JSON id list;
        // for groups named A and B the label reads "  A  B", since each name gets two leading
        // spaces.
        if (course.groups != null && course.groups.size() > 0) {
            List<Long> groupList = new ArrayList<>();
            selectedGroups.clear();
            selectedGroups.addAll(course.groups);
            StringBuilder categoryDisplay = new StringBuilder();
            categoryDisplay.append("");
            for (int i = 0; i < course.groups.size(); i++) {
                categoryDisplay.append("  ");
                categoryDisplay.append(course.groups.get(i).groupName);
                groupList.add(course.groups.get(i).groupId);
            }
            categoryText.setText(categoryDisplay.toString());
            courseInfo.group = JsonUtils.toJson(groupList);
        }
        // systemText is null when showRequiredRows found the course system unused, and then the
        // system id is not copied either.
        if (systemText != null && !TextUtils.isEmpty(course.courseSystemName)) {
            systemText.setText(course.courseSystemName);
            courseInfo.courseSystemId = course.courseSystemId;
        }
        courseInfo.address = course.address;
        if (course.address != null) {
            addressText.setText(courseInfo.address);
        }
        // A missing time or one of 0 millis leaves the label empty and courseInfo's time
        // untouched.
        if (course.startTime != null && course.startTime.getMillis() != 0) {
            courseInfo.startTime = course.startTime.getMillis();
            startDateText.setText(dateFormat.format(new Date(courseInfo.startTime)));
        }
        if (course.endTime != null && course.endTime.getMillis() != 0) {
            courseInfo.endTime = course.endTime.getMillis();
            endDateText.setText(dateFormat.format(new Date(courseInfo.endTime)));
        }

        // The adapter converts the course's teachers into its own list, and the id JSON is read
        // back from it so the two stay in step.
        teacherAdapter.setTeachersFromCourse(course.teachers);
        courseInfo.teacherIds = teacherAdapter.getTeacherIds();

        courseInfo.introduction = course.introduction;
        profileEdit.setText(course.introduction);

        // A locked lesson takes the click listener off the consume rule text and greys it out.
        // The consume rule button loses its listener as well.
        if (course.isLessonLocked()) {
            lockTipsText.setVisibility(View.VISIBLE);
            // The leading "icon" occupies characters 0 to 3, which the ImageSpan below replaces
            // with the clock bitmap; the space keeps a gap before the tip text.
            SpannableString tips = new SpannableString("icon " + getString(R.string.txe_finance_lock_date_course_tips));
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.txe_ic_clock);
            tips.setSpan(new ImageSpan(this, bmp), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            lockTipsText.setText(tips);
            consumeRuleText.setOnClickListener(null);
            consumeRuleButton.setOnClickListener(null);
            consumeRuleText.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BNINE));
        } else {
            lockTipsText.setVisibility(View.GONE);
            consumeRuleText.setOnClickListener(this);
            consumeRuleButton.setOnClickListener(this);
            consumeRuleText.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BTHREE));
        }
    }

    /**
     * Runs the checks in order and returns at the first failure with a toast; only when every
     * check passes does it submit, asking for confirmation first in add mode.
     */
    private void saveCourse() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_name_require);
            return;
        }
        // The length limit counts the trimmed name, so a name of 20 visible characters plus
        // surrounding spaces passes.
        if (nameEdit.getText().toString().trim().length() > 20) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_name_length_error);
            return;
        }
        // The name is rejected if stripping emoji changes it at all or leaves nothing, so only
        // emoji-free names are stored, trimmed.
        String removeEmoji = TextHighlighter.removeEmoji(nameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(removeEmoji) || !TextUtils.equals(removeEmoji, nameEdit.getText().toString().trim())) {
            ToastUtil.showShortResId(this, R.string.tx_add_course_name_emoji);
            return;
        }
        courseInfo.courseName = removeEmoji;

        // TERM needs a lesson count and a student limit; HOUR clears both to 0; NOT_SET needs them
        // only for group courses, matching which rows updateChargeTypeUi shows.
        if (TXErpModelConst.ChargeType.TERM == courseInfo.chargeType) {
            if (!validateTimes() || !validatePeople()) return;
        } else if (TXErpModelConst.ChargeType.HOUR == courseInfo.chargeType) {
            courseInfo.freq = 0;
            courseInfo.maxStudent = 0;
        } else if (TXErpModelConst.ChargeType.NOT_SET == courseInfo.chargeType) {
            if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType) {
                courseInfo.freq = 0;
                courseInfo.maxStudent = 0;
            } else {
                if (!validateTimes() || !validatePeople()) return;

            }
        }
        if (!validatePrice()) {
            return;
        }
        // One-to-one courses carry no dates, so both are zeroed even if labels still hold text
        // from the group mode.
        if (courseInfo.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            courseInfo.startTime = 0;
            courseInfo.endTime = 0;
        } else {
            try {
                // A label that is still empty leaves courseInfo's time as it was, which for an
                // edited course is the value from bindCourseToForm.
                if (!TextUtils.isEmpty(startDateText.getText().toString())) {
                    courseInfo.startTime = dateFormat.parse(startDateText.getText().toString()).getTime();
                }
                if (!TextUtils.isEmpty(endDateText.getText().toString())) {
                    courseInfo.endTime = dateFormat.parse(endDateText.getText().toString()).getTime();
                }
                // A start later than the end stops the save; equal dates pass because only after()
                // is tested.
                if (!TextUtils.isEmpty(startDateText.getText().toString()) &&
                        !TextUtils.isEmpty(endDateText.getText().toString()) &&
                        dateFormat.parse(startDateText.getText().toString()).after(
                                dateFormat.parse(endDateText.getText().toString()))) {
                    ToastUtil.showShortResId(this, R.string.tx_add_course_startTime_after_endTime);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        courseInfo.introduction = profileEdit.getText().toString();
        // Teacher ids are read from the adapter at save time, so additions and removals made in
        // the grid since loading are included.
        courseInfo.teacherIds = teacherAdapter.getTeacherIds();
        if (systemRequired && courseInfo.courseSystemId <= 0) {
            ToastUtil.showShortResId(this, R.string.txe_course_system_required_tips);
            return;
        }
        if (categoryRequired && TextUtils.isEmpty(courseInfo.group)) {
            ToastUtil.showShortResId(this, R.string.txe_course_category_required_tips);
            return;
        }
        // New courses go through a confirm dialog; cancel only closes it, and confirm closes it
        // and submits.
        if (courseId <= 0) {
            ConfirmDialog.showConfirmDialog(this,
                    null,
                    getString(R.string.txe_add_course_save_prompt),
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
                            doSubmitCourse(courseInfo);
                        }
                    });
        } else {
            doSubmitCourse(courseInfo);
        }
    }

    /**
     * Shows a loading dialog, sends the course and, on success, opens the success screen, posts an
     * ArrangeEvent carrying fromSource and closes this screen; on failure the server message
     * appears as a toast and the form stays open.
     */
    private void doSubmitCourse(TXCourseInfoModel courseInfo) {
        LoadingDialogs.showWithMessage(this, getString(R.string.tx_add_course_progress_title));
        courseService.saveCourse(this,
                courseInfo,
                new ServiceDataRequester.ModelCallback<TXCourseSaveModel>() {
                    @Override
                    public void onModelResult(RequestResult response, final TXCourseSaveModel model, Object id) {
                        // The reply may arrive after the screen has closed; returning early then
                        // skips the dialog, toast and navigation calls.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            // A success with no body only closes the loading dialog and leaves the
                            // form open.
                            if (model == null) {
                                return;
                            }
                            boolean isAdd = courseId <= 0;
                            TXEAddEditCourseSuccessActivity.launchSuccess(TXEAddEditCourseActivity.this,
                                    model,
                                    isAdd);

                            ArrangeEvent event = new ArrangeEvent();
                            event.fromSource = fromSource;
                            EventUtils.postEvent(event);
                            finish();
                        } else {
                            ToastUtil.showShortText(TXEAddEditCourseActivity.this, response.message);
                        }
                    }
                }, null);
    }

    /**
     * Picks which variant of the system and category rows to show and wires its click; the system
     * rows stay hidden unless courseSystemIsUsed is TRUE, while one category row is always shown.
     */
    private void showRequiredRows(TXModelConst.BoolType courseSystemIsUsed,
                                  TXModelConst.BoolType isCourseSystemRequired,
                                  TXModelConst.BoolType isCategoryRequired) {
        if (courseSystemIsUsed == TXModelConst.BoolType.TRUE) {
            if (isCourseSystemRequired == TXModelConst.BoolType.TRUE) {
                systemRequiredRow.setVisibility(View.VISIBLE);
                systemText = (TextView) findViewById(R.id.tx_add_course_system_required);
                systemRequiredRow.setOnClickListener(this);
                systemRequired = true;
            } else {
                systemOptionalRow.setVisibility(View.VISIBLE);
                systemText = (TextView) findViewById(R.id.tx_add_course_system_optional);
                systemOptionalRow.setOnClickListener(this);
            }
        }
        if (isCategoryRequired == TXModelConst.BoolType.TRUE) {
            categoryRequiredRow.setVisibility(View.VISIBLE);
            categoryText = (TextView) findViewById(R.id.tx_add_course_category_required);
            categoryRequiredRow.setOnClickListener(this);
            categoryRequired = true;
        } else {
            categoryOptionalRow.setVisibility(View.VISIBLE);
            categoryText = (TextView) findViewById(R.id.tx_add_course_category_optional);
            categoryOptionalRow.setOnClickListener(this);
        }
    }

    /**
     * Replaces the loading view with an error view inflated from its stub on first use; a tap
     * hides it and retries the step that failed.
     */
    private void showLoadError(final TXCourseDataInfoModel courseData) {
        loadingLayout.setVisibility(View.GONE);
        if (errorView == null) {
            errorView = ((ViewStub) findViewById(R.id.stub_error)).inflate();
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorView.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            // Edit mode retries the course fetch when no course arrived, or only
                            // the rules when it did; add mode retries the rules.
                            if (courseId > 0) {
                                if (courseData == null) {
                                    fetchCourseDetail();
                                } else {
                                    loadCommonRules(courseData);
                                }
                            } else {
                                loadCommonRules(null);
                            }
                        }
                    });
        }
    }

    /**
     * The charge type help button gets the charge type prompt and any other anchor gets the course
     * type prompt; the anchor stays selected while the popup is open.
     */
    private void showHelpTip(final View anchor) {
        String prompt = anchor.getId() == R.id.tx_add_course_charge_type_btn_help ?
                getString(R.string.txe_course_charge_type_help_prompt) :
                getString(R.string.tx_add_course_type_help_prompt);
        anchor.setSelected(true);
        PopupMenu popupMenu = new PopupMenu(anchor, prompt);
        popupMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
        popupMenu.show();
    }

    /**
     * Applies a charge type to courseInfo, remembers it for the current course type and sets the
     * row text, arrow and the visibility of the times and people rows.
     */
    private void updateChargeTypeUi(TXErpModelConst.ChargeType chargeType) {
        // One-to-one courses cannot be charged by term, so TERM becomes HOUR; the same switch on
        // an edited one-to-one course is what appears on screen.
        if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType &&
                TXErpModelConst.ChargeType.TERM == chargeType) {
            chargeType = TXErpModelConst.ChargeType.HOUR;
        }
        if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType) {
            this.chargeType1v1 = chargeType;
        } else {
            this.chargeType = chargeType;
        }
        courseInfo.chargeType = chargeType;
        if (TXErpModelConst.ChargeType.TERM == chargeType) {
            chargeTypeText.setText(getString(R.string.txe_course_charge_type_by_term));
            chargeTypeButton.setVisibility(View.VISIBLE);
            chargeTypeRow.setEnabled(true);
            timesRow.setVisibility(View.VISIBLE);
            peopleRow.setVisibility(View.VISIBLE);
        } else if (TXErpModelConst.ChargeType.HOUR == chargeType) {
            chargeTypeText.setText(getString(R.string.txe_course_charge_type_by_hour));
            // For one-to-one courses HOUR is then the only option, so the row is disabled and its
            // arrow hidden.
            if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType) {
                chargeTypeButton.setVisibility(View.GONE);
                chargeTypeRow.setEnabled(false);
            } else {
                chargeTypeButton.setVisibility(View.VISIBLE);
                chargeTypeRow.setEnabled(true);
            }
            timesRow.setVisibility(View.GONE);
            peopleRow.setVisibility(View.GONE);
        } else if (TXErpModelConst.ChargeType.NOT_SET == chargeType) {
            chargeTypeText.setText(getString(R.string.txe_course_charge_type_not_set));
            chargeTypeButton.setVisibility(View.GONE);
            chargeTypeRow.setEnabled(false);
            if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType) {
                timesRow.setVisibility(View.GONE);
                peopleRow.setVisibility(View.GONE);
            } else {
                timesRow.setVisibility(View.VISIBLE);
                peopleRow.setVisibility(View.VISIBLE);
            }
        }
        // In edit mode the charge type is fixed, so this overrides whatever the branches above
        // enabled.
        if (courseId > 0) {
            chargeTypeButton.setVisibility(View.GONE);
            chargeTypeRow.setEnabled(false);
        }
    }

    /**
     * Applies a charge unit to courseInfo and the views; it reads courseInfo.chargeType, so
     * updateChargeTypeUi must run first whenever both change.
     */
    private void updateChargeUnitUi(TXErpModelConst.ChargeUnit chargeUnit) {
        // charging by term always uses the frequency unit
        if (this.courseInfo.chargeType == TXErpModelConst.ChargeType.TERM && TXErpModelConst.ChargeUnit.FREQUENCY != chargeUnit) {
            chargeUnit = TXErpModelConst.ChargeUnit.FREQUENCY;
        }
        if (TXErpModelConst.OrgCourseType.OneVOne == courseInfo.courseType) {
            this.chargeUnit1v1 = chargeUnit;
        } else {
            this.chargeUnit = chargeUnit;
        }
        courseInfo.chargeUnit = chargeUnit;

        // FREQUENCY under TERM is the forced, locked case with the term price unit; under other
        // charge types it stays a choice and shows the per-frequency price unit.
        if (TXErpModelConst.ChargeUnit.FREQUENCY == chargeUnit) {
            if (this.courseInfo.chargeType == TXErpModelConst.ChargeType.TERM) {
                chargeUnitText.setText(getString(R.string.txe_course_charge_unit_by_frequency));
                chargeUnitButton.setVisibility(View.GONE);
                chargeUnitRow.setEnabled(false);
                priceUnitsText.setText(getString(R.string.txe_course_price_unit_term));
            } else {
                chargeUnitText.setText(R.string.txe_course_charge_unit_by_frequency);
                chargeUnitButton.setVisibility(View.VISIBLE);
                chargeUnitRow.setEnabled(true);
                priceUnitsText.setText(getString(R.string.txe_course_price_unit_frequency));
            }
        } else if (TXErpModelConst.ChargeUnit.HOUR == chargeUnit) {
            chargeUnitText.setText(R.string.txe_course_charge_unit_by_hour);
            chargeUnitButton.setVisibility(View.VISIBLE);
            chargeUnitRow.setEnabled(true);
            priceUnitsText.setText(getString(R.string.txe_course_price_unit_hour));
        } else if (TXErpModelConst.ChargeUnit.HALF_HOUR == chargeUnit) {
            chargeUnitText.setText(R.string.txe_course_charge_unit_by_half_hour);
            chargeUnitButton.setVisibility(View.VISIBLE);
            chargeUnitRow.setEnabled(true);
            priceUnitsText.setText(getString(R.string.txe_course_price_unit_half_hour));
        } else if (TXErpModelConst.ChargeUnit.NOT_SET == chargeUnit) {
            chargeUnitText.setText(getString(R.string.txe_course_charge_unit_by_frequency));
            chargeUnitButton.setVisibility(View.GONE);
            chargeUnitRow.setEnabled(false);
            priceUnitsText.setText(getString(R.string.tx_add_course_price_units));
        } else {
            priceUnitsText.setText(getString(R.string.tx_add_course_price_units));
        }
        // In edit mode the charge unit is fixed, so the row stays disabled whatever the value.
        if (courseId > 0) {
            chargeUnitButton.setVisibility(View.GONE);
            chargeUnitRow.setEnabled(false);
        }
    }

    /**
     * Stores the consume rule for the current course type, mapping LESSON_START to IN_CLASS for
     * one-to-one courses, and sets the label; a null or unmatched rule leaves the label text as it
     * was.
     */
    private void updateConsumeRuleUi(TXErpModelConst.CourseConsumeRule consumeRule) {
        if (courseInfo.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            if (consumeRule == TXErpModelConst.CourseConsumeRule.LESSON_START) {
                consumeRule = TXErpModelConst.CourseConsumeRule.IN_CLASS;
            }
            this.consumeRule1v1 = consumeRule;
        } else {
            this.consumeRule = consumeRule;
        }
        courseInfo.consumeRule = consumeRule;
        if (consumeRule == TXErpModelConst.CourseConsumeRule.LESSON_START) {
            consumeRuleText.setText(R.string.txe_add_course_consume_by_lesson_start);
        } else if (consumeRule == TXErpModelConst.CourseConsumeRule.IN_CLASS) {
            consumeRuleText.setText(R.string.txe_add_course_consume_by_in_class);
        } else if (consumeRule == TXErpModelConst.CourseConsumeRule.IN_AND_ABSENCE) {
            consumeRuleText.setText(R.string.txe_add_course_consume_by_in_and_absence_class);
        } else if (consumeRule == TXErpModelConst.CourseConsumeRule.IN_AND_MISS) {
            consumeRuleText.setText(R.string.txe_add_course_consume_by_in_and_miss_class);
        } else if (consumeRule == TXErpModelConst.CourseConsumeRule.IN_AND_ABSENCE_AND_MISS) {
            consumeRuleText.setText(R.string.txe_add_course_consume_by_in_and_absence_and_miss_class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 &&
                resultCode == RESULT_OK) {
            // Only the first picked image is used; it is compressed, then uploaded, and the
            // loading dialog shown here stays up until the upload replies.
            ArrayList<TXImageModel> imageList = ImagePickerHelper.getPickedImages(data);
            if (imageList == null || imageList.isEmpty()) {
                return;
            }
            LoadingDialogs.show(this);
            imageSubscription = ImageCompressor.compress(this, imageList.get(0))
                    .subscribe(new Action1<TXImageModel>() {
                        @Override
                        public void call(TXImageModel txImageModel) {
                            fileService.uploadImage(uploadLock, 3, txImageModel.getFilePath(),
                                    txImageModel.getWidth(), txImageModel.getHeight(),
                                    new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                        @Override
                                        public void onModelResult(RequestResult response,
                                                                  TXFileResultModel model,
                                                                  Object id) {
                                            // The upload can finish after the screen has closed;
                                            // the early return then leaves the views alone.
                                            if (!isActive()) {
                                                return;
                                            }
                                            LoadingDialogs.dismiss();
                                            if (response.code == 0) {

                                                if (model == null) {
                                                    return;
                                                }
                                                ImageLoader.displayImage(model.url, coverImage,
                                                        ImageHelper.createColorPlaceholderOptions());
                                                // The storage id is what goes to the server with the
                                                // course; the URL only updates the preview and the
                                                // coverUrl field.
                                                courseInfo.coverStorageId = model.id;
                                                coverUrl = model.url;
                                            } else {
                                                ToastUtil.showShortText(TXEAddEditCourseActivity.this,
                                                        response.message);
                                            }
                                        }

                                        @Override
                                        public void onProgress(long cur, long max, Object id) {

                                        }
                                    }, null);
                        }
                    });
        } else if (requestCode == 100 && resultCode == RESULT_OK) { // 选择了地点
            if (data == null) {
                return;
            }
            courseInfo.addressDetail = (TXMapAddressModel) data.getSerializableExtra("address");
            if (courseInfo.addressDetail != null) {
                addressText.setText(courseInfo.addressDetail.getAddressStr());
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The category result replaces the old choice completely; a missing or empty list
            // leaves no groups selected and an empty label.
            selectedGroups.clear();
            List<TXAttrModel> selectedList = (List<TXAttrModel>) data.getSerializableExtra("intent.data.list");
            if (selectedList != null && !selectedList.isEmpty()) {
                for (TXAttrModel attrModel : selectedList) {
                    TXCourseDataInfoModel.Group group = new TXCourseDataInfoModel.Group();
                    group.groupId = attrModel.id;
                    group.groupName = attrModel.name;
                    selectedGroups.add(group);
                }
            }
            StringBuilder categoryDisplay = new StringBuilder();
            categoryDisplay.append("");
            List<Long> groupList = new ArrayList<>();
            if (selectedGroups != null && selectedGroups.size() > 0) {
                for (TXCourseDataInfoModel.Group group : selectedGroups) {
                    groupList.add(group.groupId);
                    categoryDisplay.append("  ");
                    categoryDisplay.append(group.groupName);
                }
            }
            // The group field is rebuilt from selectedGroups as a JSON list of ids, the same shape
            // bindCourseToForm writes.
            courseInfo.group = JsonUtils.toJson(groupList);
            categoryText.setText(categoryDisplay.toString());
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            TXAttrModel systemAttr = (TXAttrModel) data.getSerializableExtra("intent.item");
            // systemText is non-null here because the system rows that launch this picker are only
            // clickable after showRequiredRows set it.
            courseInfo.courseSystemId = systemAttr.id;
            systemText.setText(systemAttr.name);
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (data != null) {
                List<TXEOrgTeacherModel> teachers = (List<TXEOrgTeacherModel>) data.getSerializableExtra(
                        "intent.out.list.teacher");
                // Teachers picked in the add flow are appended to the existing list.
                teacherAdapter.addTeachers(teachers);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null) {
                List<TXEOrgTeacherModel> teachers = (List<TXEOrgTeacherModel>) data.getSerializableExtra(
                        "INTENT_OUT_TEACHER_LIST");
                // The full grid screen returns the whole list, so it replaces rather than appends;
                // a result without data empties the list.
                teacherAdapter.setTeachers(teachers);
            } else {
                teacherAdapter.clearTeachers();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The expand row toggles the extra-info section, using the icon's selected state as the
        // open or closed flag.
        if (v.getId() == R.id.tx_add_course_ll_info_expand) {
            if (infoExpandIcon.isSelected()) {
                infoExpandIcon.setSelected(false);
                infoMoreLayout.setVisibility(View.GONE);
            } else {
                infoExpandIcon.setSelected(true);
                infoMoreLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tx_add_course_add_coverStorage
                || v.getId() == R.id.tx_add_course_add_coverStorage_btn) {
            // Requests a square crop (1:1), and the result arrives in onActivityResult under code
            // 1004.
            ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F,
                    1004);
        } else if (v.getId() == R.id.tx_add_course_start_date
                || v.getId() == R.id.tx_add_course_start_date_btn) {
            // Both date pickers open at today's date, not at the date already shown, and write
            // year-month-day with the zero-based month shifted by one.
            new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(
                                DatePicker view,
                                int year,
                                int month,
                                int dayOfMonth) {
                            startDateText.setText(year
                                    + "-" + (month + 1)
                                    + "-" + dayOfMonth);
                        }
                    },
                    year, month, dayOfMonth).show();
        } else if (v.getId() == R.id.tx_add_course_end_date
                || v.getId() == R.id.tx_add_course_end_date_btn) {
            new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(
                                DatePicker view,
                                int year,
                                int month,
                                int dayOfMonth) {
                            endDateText.setText(year
                                    + "-" + (month + 1)
                                    + "-" + dayOfMonth);
                        }
                    },
                    year, month, dayOfMonth).show();
        } else if (v.getId() == R.id.tx_add_course_address
                || v.getId() == R.id.tx_add_course_address_btn) { //地点
            // The address result returns under code 100 with the chosen address in the "address"
            // extra.
            TXAddressListActivity.start(TXEAddEditCourseActivity.this, this, 100);
        } else if (v.getId() == R.id.tx_add_course_category_optional_rl ||
                v.getId() == R.id.tx_add_course_category_required_rl) {
            TXEMultiSelectCategoryActivity.start(this, null, 1001, this);
        } else if (v.getId() == R.id.tx_add_course_system_optional_rl ||
                v.getId() == R.id.tx_add_course_system_required_rl) {
            // The current system id is passed along, and the choice returns under code 1005.
            TXECourseSystemSelectActivity.start(this, courseInfo.courseSystemId, 1005, this);
        } else if (v.getId() == R.id.tx_add_course_consume_rule ||
                v.getId() == R.id.tx_add_course_consume_btn) {
            // The consume rule screen reports its choice through the "event_consume_rule" bus
            // event rather than an activity result, so the callback is registered before the
            // screen opens.
            EventBus.getInstance().register("event_consume_rule", new EventBus.ContentCallback() {
                @Override
                public void onEvent(String event, Object content) {
                    updateConsumeRuleUi((TXErpModelConst.CourseConsumeRule) content);
                }
            });
            TXECourseConsumeRuleActivity.launch(this, courseInfo.consumeRule, courseInfo.courseType);
        } else if (v.getId() == R.id.tx_add_course_type_btn_help) {
            showHelpTip(v);
        } else if (v.getId() == R.id.tx_add_course_rl_view_all_teacher) {
            TXECourseTeacherGridActivity.start(this, 1002, teacherAdapter.getTeacherList(), this);
        } else if (v.getId() == R.id.tx_add_course_charge_type_btn_help) {
            showHelpTip(v);
        } else if (v.getId() == R.id.tx_add_course_charge_type_rl_content) {
            // Two options only: position 0 is by term and position 1 by hour; each also reapplies
            // the current unit so TERM can force FREQUENCY.
            ConfirmDialog.showListDialog(this,
                    null,
                    new String[]{getString(R.string.txe_course_charge_type_by_term),
                            getString(R.string.txe_course_charge_type_by_hour)},
                    new ConfirmDialog.OnItemChooseListener() {
                        @Override
                        public void onItemChoose(ConfirmDialog dialog, int position) {
                            dialog.dismiss();
                            if (0 == position) {
                                updateChargeTypeUi(TXErpModelConst.ChargeType.TERM);
                                updateChargeUnitUi(courseInfo.chargeUnit);
                            } else if (1 == position) {
                                updateChargeTypeUi(TXErpModelConst.ChargeType.HOUR);
                                updateChargeUnitUi(courseInfo.chargeUnit);
                            }
                        }
                    });
        } else if (v.getId() == R.id.tx_add_course_charge_unit_rl_content) {
            // Offers by-frequency at position 0 and by-hour at position 1; HALF_HOUR is never
            // offered here and only comes in from a loaded course.
            ConfirmDialog.showListDialog(this,
                    null,
                    new String[]{getString(R.string.txe_course_charge_unit_by_frequency),
                            getString(R.string.txe_course_charge_unit_by_hour)},
                    new ConfirmDialog.OnItemChooseListener() {
                        @Override
                        public void onItemChoose(ConfirmDialog dialog, int position) {
                            dialog.dismiss();
                            if (0 == position) {
                                updateChargeUnitUi(TXErpModelConst.ChargeUnit.FREQUENCY);
                            } else if (1 == position) {
                                updateChargeUnitUi(TXErpModelConst.ChargeUnit.HOUR);
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the services, reads the intent extras, binds every view and listener, then starts
     * loading; listeners are attached before the type segment is first checked so that check
     * already updates the charge and consume rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.fileService = CampusComponents.getInstance(this).getCacheHelper();
        this.courseService = CampusComponents.getInstance(this).getAttendanceService();
        // A missing id falls back to -1, which setupActionBar and the mode checks below treat as
        // add mode.
        courseId = getIntent().getLongExtra("courseId", -1);
        fromSource = getIntent().getIntExtra("from", -3);
        setupActionBar();
        // Captured once, so the date pickers keep opening at the day the screen was created.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        rootScrollView = (ScrollView) this.findViewById(R.id.txe_add_course_sv_root);
        infoExpandLayout = this.findViewById(R.id.tx_add_course_ll_info_expand);
        infoExpandIcon = (ImageView) this.findViewById(R.id.tx_add_course_iv_info_expand);
        infoMoreLayout = (LinearLayout) this.findViewById(R.id.tx_add_course_info_more_layout);
        timesRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_times_rl);
        peopleRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_people_rl);
        startDateRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_start_date_rl);
        endDateRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_end_date_rl);
        TextView priceTitleText = (TextView) this.findViewById(R.id.tx_add_course_price_title);
        typeSegment = (TXSegmentedGroup) this.findViewById(R.id.tx_add_course_type_segment);
        typeText = (TextView) this.findViewById(R.id.tx_add_course_type);
        nameEdit = (EditText) this.findViewById(R.id.tx_add_course_name);
        timesEdit = (EditText) this.findViewById(R.id.tx_add_course_times);
        peopleEdit = (EditText) this.findViewById(R.id.tx_add_course_people);
        priceEdit = (EditText) this.findViewById(R.id.tx_add_course_price);
        nameHint = (TextView) this.findViewById(R.id.tx_add_course_name_hint);
        timesHint = (TextView) this.findViewById(R.id.tx_add_course_times_hint);
        peopleHint = (TextView) this.findViewById(R.id.tx_add_course_people_hint);
        priceHint = (TextView) this.findViewById(R.id.tx_add_course_price_hint);
        consumeRuleText = (TextView) this.findViewById(R.id.tx_add_course_consume_rule);
        consumeRuleButton = (ImageButton) this.findViewById(R.id.tx_add_course_consume_btn);
        addCoverLayout = (RelativeLayout) this.findViewById(R.id.tx_add_course_add_coverStorage);
        coverImage = (CommonImageView) this.findViewById(R.id.tx_add_course_coverStorage);
        startDateText = (TextView) this.findViewById(R.id.tx_add_course_start_date);
        startDateButton = (ImageButton) this.findViewById(R.id.tx_add_course_start_date_btn);
        endDateText = (TextView) this.findViewById(R.id.tx_add_course_end_date);
        endDateButton = (ImageButton) this.findViewById(R.id.tx_add_course_end_date_btn);
        profileEdit = (EditText) this.findViewById(R.id.tx_add_course_profile);
        addressText = (TextView) this.findViewById(R.id.tx_add_course_address);
        addressButton = (ImageButton) this.findViewById(R.id.tx_add_course_address_btn);
        teacherCountText = (TextView) this.findViewById(R.id.tx_add_course_teacher_count_tv);
        teacherGrid = (GridView) this.findViewById(R.id.tx_add_course_teacher_list_rv);
        viewAllTeacherRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_rl_view_all_teacher);
        typeHelpButton = (ImageButton) this.findViewById(R.id.tx_add_course_type_btn_help);
        chargeTypeHelpButton = (ImageButton) this.findViewById(R.id.tx_add_course_charge_type_btn_help);
        chargeTypeRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_charge_type_rl_content);
        chargeUnitRow = (RelativeLayout) this.findViewById(R.id.tx_add_course_charge_unit_rl_content);
        chargeTypeText = (TextView) this.findViewById(R.id.tx_add_course_charge_type);
        chargeTypeButton = (ImageButton) this.findViewById(R.id.tx_add_course_charge_type_btn);
        chargeUnitText = (TextView) this.findViewById(R.id.tx_add_course_charge_unit);
        chargeUnitButton = (ImageButton) this.findViewById(R.id.tx_add_course_charge_unit_btn);
        priceUnitsText = (TextView) this.findViewById(R.id.tx_add_course_price_units);
        lockTipsText = (TextView) this.findViewById(R.id.tv_lock_tips);

        systemRequiredRow = this.findViewById(R.id.tx_add_course_system_required_rl);
        systemOptionalRow = this.findViewById(R.id.tx_add_course_system_optional_rl);
        categoryRequiredRow = this.findViewById(R.id.tx_add_course_category_required_rl);
        categoryOptionalRow = this.findViewById(R.id.tx_add_course_category_optional_rl);
        loadingLayout = this.findViewById(R.id.layout_loading);

        // Hides the keyboard on any down or move touch on the scroll view; returning false lets
        // the scroll view still scroll.
        rootScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.ACTION_MOVE == event.getAction()) {
                    InputMethodUtils.hideSoftInput(TXEAddEditCourseActivity.this);
                }
                return false;
            }
        });
        // Switching course type swaps the per-type stored consume rule, charge type and charge
        // unit into courseInfo, charge type before unit, and shows the date rows only for group
        // courses.
        typeSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tx_add_course_type_multitude_segment_btn) {
                    courseInfo.courseType = TXErpModelConst.OrgCourseType.COURSE;
                    startDateRow.setVisibility(View.VISIBLE);
                    endDateRow.setVisibility(View.VISIBLE);
                    updateConsumeRuleUi(consumeRule);
                    updateChargeTypeUi(chargeType);
                    updateChargeUnitUi(chargeUnit);
                } else if (checkedId == R.id.tx_add_course_type_1v1_segment_btn) {
                    courseInfo.courseType = TXErpModelConst.OrgCourseType.OneVOne;
                    startDateRow.setVisibility(View.GONE);
                    endDateRow.setVisibility(View.GONE);
                    updateConsumeRuleUi(consumeRule1v1);
                    updateChargeTypeUi(chargeType1v1);
                    updateChargeUnitUi(chargeUnit1v1);
                }
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nameHint.setVisibility(View.GONE);
                } else {
                    nameHint.setVisibility(View.VISIBLE);
                }
            }
        });
        timesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the new text falls outside 1 to 3650, its last character is deleted; for
                // example typing 1 after "3650" gives 36501, which is trimmed back to "3650", and
                // a lone "0" is removed at once.
                if (s.length() > 0) {
                    timesHint.setVisibility(View.GONE);
                    int timesNumber = 0;
                    try {
                        timesNumber = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        LogUtils.logDebug(TAG, "NumberFormatException " + e.getMessage());
                    }
                    if (timesNumber <= 0 || timesNumber > 3650) {
                        // The deletion fires this watcher again on the shorter text, which is then
                        // valid or empty, so it does not loop.
                        s.delete(s.length() - 1, s.length());
                        ToastUtil.showShortResId(TXEAddEditCourseActivity.this,
                                R.string.tx_add_course_times_error);
                        return;
                    }
                } else {
                    timesHint.setVisibility(View.VISIBLE);
                }
            }
        });
        peopleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    peopleHint.setVisibility(View.GONE);
                    // Only an upper bound is checked while typing; zero and an empty field are
                    // left to validatePeople at save time.
                    if (Integer.parseInt(s.toString()) > 100000) {
                        s.delete(s.length() - 1, s.length());
                        ToastUtil.showShortResId(TXEAddEditCourseActivity.this,
                                R.string.tx_add_course_people_error);
                        return;
                    }
                } else {
                    peopleHint.setVisibility(View.VISIBLE);
                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    priceHint.setVisibility(View.GONE);
                } else {
                    priceHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // end for editText

        infoExpandIcon.setSelected(false);
        infoMoreLayout.setVisibility(View.GONE);

        infoExpandLayout.setOnClickListener(this);
        consumeRuleText.setOnClickListener(this);
        consumeRuleButton.setOnClickListener(this);
        findViewById(R.id.tx_add_course_add_coverStorage_btn).setOnClickListener(this);
        addCoverLayout.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        typeHelpButton.setOnClickListener(this);
        viewAllTeacherRow.setOnClickListener(this);
        chargeTypeHelpButton.setOnClickListener(this);
        chargeTypeRow.setOnClickListener(this);
        chargeUnitRow.setOnClickListener(this);

        // Each change to the teacher list refreshes the count label and shows the view-all row
        // once the list exceeds the 30 the grid displays.
        teacherAdapter = new TeacherGridAdapter(new TXEAddEditCourseActivity.TeachersChangedListener() {
            @Override
            public void onTeachersChanged() {
                teacherCountText.setText(String.format(
                        getString(R.string.tx_add_course_teacher_count),
                        teacherAdapter.getTeacherCount()));
                viewAllTeacherRow.setVisibility(
                        teacherAdapter.isOverflow() ? View.VISIBLE : View.GONE);
            }
        });
        teacherGrid.setAdapter(teacherAdapter);
        teacherCountText.setText(String.format(
                getString(R.string.tx_add_course_teacher_count),
                0));

        // courseInfo must exist before typeSegment.check below, because the segment listener
        // writes courseType into it.
        this.courseInfo = new TXCourseInfoModel();
        if (this.courseId > 0) {
            typeSegment.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            fetchCourseDetail();
        } else {
            typeSegment.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.GONE);
            // Starting values for both course types are set before the segment is checked, as its
            // listener reads them: group courses default to term with frequency, one-to-one to
            // hour with frequency.
            this.chargeType1v1 = TXErpModelConst.ChargeType.HOUR;
            this.chargeUnit1v1 = TXErpModelConst.ChargeUnit.FREQUENCY;
            this.chargeType = TXErpModelConst.ChargeType.TERM;
            this.chargeUnit = TXErpModelConst.ChargeUnit.FREQUENCY;
            typeSegment.check(R.id.tx_add_course_type_multitude_segment_btn);
            // New courses are sent with id -1, a normal delete status and the UP status; edited
            // courses take these from the loaded data in loadCommonRules.
            this.courseInfo.courseId = -1;
            this.courseInfo.isDel = TXErpModelConst.CourseDeleteStatus.NORMAL;
            this.courseInfo.status = TXErpModelConst.CourseUpDownStatus.UP;
            loadCommonRules(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a cover compression still running, so its upload callback does not start after the
        // screen is gone.
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
        }
        uploadLock = null;
    }

    /**
     * Called by the adapter after its teacher list changes, so the activity can refresh the count
     * text and the view-all row.
     */
    private interface TeachersChangedListener {
        public void onTeachersChanged();
    }

    /**
     * Grid of the chosen teachers followed by an add cell and a delete-mode toggle cell; in delete
     * mode, tapping a teacher removes them.
     */
    private class TeacherGridAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * The list returned by getTeacherList, used to start the teacher pickers and read back by
         * getTeacherIds on save.
         */
        private ArrayList<TXEOrgTeacherModel> teachers = new ArrayList<>();
        private TXEAddEditCourseActivity.TeachersChangedListener listener;
        // 1: normal, 2: delete
        private int displayMode = 1;

        public TeacherGridAdapter(TXEAddEditCourseActivity.TeachersChangedListener listener) {
            this.listener = listener;
        }

        /**
         * Appends without checking for teachers already in the list, then refreshes the activity's
         * counters and the grid.
         */
        public void addTeachers(List<TXEOrgTeacherModel> newTeachers) {
            teachers.addAll(newTeachers);
            if (this.listener != null) {
                listener.onTeachersChanged();
            }
            this.notifyDataSetChanged();
        }

        public void clearTeachers() {
            this.teachers.clear();
            notifyDataSetChanged();
        }

        /**
         * Removes the first teacher with a matching teacherId; once the list is empty, delete mode
         * is switched off, which also refreshes the grid.
         */
        public void removeTeacher(TXEOrgTeacherModel left) {
            for (TXEOrgTeacherModel teacher : this.teachers) {
                if (teacher.teacherId == left.teacherId) {
                    this.teachers.remove(teacher);
                    if (this.listener != null) {
                        listener.onTeachersChanged();
                    }
                    if (teachers.isEmpty()) {
                        setDisplayMode(1);
                    } else {
                        notifyDataSetChanged();
                    }
                    // Ending the loop right after the removal keeps the for-each iterator from
                    // advancing over the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

        public List<TXEOrgTeacherModel> getTeacherList() {
            return teachers;
        }

        public int getTeacherCount() {
            return teachers.size();
        }

        /**
         * An empty list gives a single add cell; otherwise up to 30 teacher cells plus add and
         * delete cells, so 5 teachers give 7 cells (0 to 4 teachers, 5 add, 6 delete) and 40
         * teachers give 32.
         */
        @Override
        public int getCount() {
            return this.teachers.isEmpty() ? 1 : (Math.min(teachers.size(), 30) + 2);
        }

        @Override
        public Object getItem(int position) {
            return this.teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TXEAddEditCourseActivity.TeacherGridAdapter.ViewHolder viewHolder;
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(
                        R.layout.tx_layout_cs_table_image_with_name, parent, false);
                viewHolder = new TXEAddEditCourseActivity.TeacherGridAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TXEAddEditCourseActivity.TeacherGridAdapter.ViewHolder) convertView.getTag();
            }
            // With one cell the list is empty, so that lone cell is the add button even though it
            // sits in the last position, which otherwise holds the delete toggle.
            if (getCount() == 1) {
                ImageLoader.displayImage(R.drawable.tx_ic_grid_add, viewHolder.imageView, null);
                viewHolder.textView.setText("");
                viewHolder.deleteIcon.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDisplayMode(1);
                        TXEMultiSelectOrgTeacherActivity.start(TXEAddEditCourseActivity.this, teacherAdapter.getTeacherList(),
                                1003, TXEAddEditCourseActivity.this);
                    }
                });
            } else if (position == getCount() - 1) {
                ImageLoader.displayImage(R.drawable.tx_ic_grid_delete, viewHolder.imageView, null);
                viewHolder.textView.setText("");
                viewHolder.deleteIcon.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle only acts when teachers exist, flipping between normal mode 1
                        // and delete mode 2.
                        if (!teachers.isEmpty()) {
                            if (displayMode == 2) {
                                setDisplayMode(1);
                            } else {
                                setDisplayMode(2);
                            }
                        }

                    }
                });
            } else if (position == getCount() - 2) {
                ImageLoader.displayImage(R.drawable.tx_ic_grid_add, viewHolder.imageView, null);
                viewHolder.textView.setText("");
                viewHolder.deleteIcon.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves delete mode before opening the picker, which returns the added
                        // teachers under code 1003.
                        setDisplayMode(1);
                        TXEMultiSelectOrgTeacherActivity.start(TXEAddEditCourseActivity.this, teacherAdapter.getTeacherList(),
                                1003,
                                TXEAddEditCourseActivity.this);
                    }
                });
            } else {
                ImageLoader.displayImage(teachers.get(position).avatar, viewHolder.imageView,
                        ImageHelper.createAvatarOptions());
                viewHolder.textView.setText(teachers.get(position).teacherName);
                if (displayMode == 2) {
                    viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.deleteIcon.setVisibility(View.GONE);
                }
                // Stores the teacher on the cell under the image view's id as key, so the
                // adapter's onClick knows whom to remove.
                convertView.setTag(R.id.cs_table_image_with_name_iv, teachers.get(position));
                convertView.setOnClickListener(this);
            }
            return convertView;
        }

        /**
         * Builds a JSON array of teacher ids in list order, the form courseInfo.teacherIds is sent
         * in.
         */
        public String getTeacherIds() {
            long[] ids = new long[this.teachers.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = this.teachers.get(i).teacherId;
            }
            return JsonUtils.toJson(ids);
        }

        /**
         * True above 30 teachers, the most the grid shows; the view-all row then opens the full
         * list.
         */
        public boolean isOverflow() {
            return this.teachers.size() > 30;
        }

        /**
         * Replaces the whole list, treating null as empty, then notifies the listener and the
         * grid.
         */
        public void setTeachers(List<TXEOrgTeacherModel> newTeachers) {
            this.teachers.clear();
            if (null != newTeachers) {
                this.teachers.addAll(newTeachers);
            }
            if (this.listener != null) {
                listener.onTeachersChanged();
            }
            this.notifyDataSetChanged();
        }

        /**
         * Mode 1 is normal and mode 2 shows delete marks; the grid is redrawn so every teacher
         * cell picks up the change.
         */
        public void setDisplayMode(int mode) {
            this.displayMode = mode;
            this.notifyDataSetChanged();
        }

        /**
         * Copies id, name, avatar and mobile from the loaded course's teachers into the adapter's
         * own model, so edited courses use the same list type as picked ones.
         */
        public void setTeachersFromCourse(List<TXCourseDataInfoModel.Teacher> teachers) {
            this.teachers.clear();
            if (null != teachers) {
                for (TXCourseDataInfoModel.Teacher teacher : teachers) {
                    TXEOrgTeacherModel model = new TXEOrgTeacherModel();
                    model.teacherId = teacher.teacherId;
                    model.teacherName = teacher.teacherName;
                    model.avatar = teacher.avatar;
                    model.mobile = teacher.mobile;
                    this.teachers.add(model);
                }
            }
            if (this.listener != null) {
                listener.onTeachersChanged();
            }
            this.notifyDataSetChanged();
        }

        /**
         * Teacher cells use this listener; outside delete mode a tap on them does nothing.
         */
        @Override
        public void onClick(View v) {
            if (displayMode == 2) {
                TXEOrgTeacherModel model = (TXEOrgTeacherModel) v.getTag(R.id.cs_table_image_with_name_iv);
                removeTeacher(model);
            }
        }

        /**
         * Caches the delete mark, avatar and name views of one cell so recycled cells skip the
         * lookups.
         */
        private class ViewHolder {
            private View deleteIcon;
            private CommonImageView imageView;
            private TextView textView;

            public ViewHolder(View rootView) {
                this.deleteIcon = rootView.findViewById(R.id.cs_table_image_with_name_iv_del);
                this.imageView = (CommonImageView) rootView.findViewById(R.id.cs_table_image_with_name_iv);
                this.textView = (TextView) rootView.findViewById(R.id.cs_table_image_with_name_tv);
            }
        }
    }
}
