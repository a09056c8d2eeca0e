/*
 * Data-binding base that holds final references to the 63 views of the course edit layout. All of
 * them are passed in once through the constructor, together with the binding component and the
 * observable-field count for ViewDataBinding. It declares no binding variables or logic, so a
 * concrete subclass supplies ViewDataBinding's abstract methods and locates the views before
 * calling this constructor. Screen code reads the views through these public fields instead of
 * looking them up by id.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public abstract class CourseEditBinding extends ViewDataBinding {
    /**
     * Eleven TXDivider fields. Each shares its suffix with an ll container below (AllTeacher
     * through SystemRequired), so a divider and its row can be matched by name.
     */
    @NonNull
    public final TXDivider dividerAllTeacher;
    @NonNull
    public final TXDivider dividerAllTutor;
    @NonNull
    public final TXDivider dividerAudition;
    @NonNull
    public final TXDivider dividerCategoryOptional;
    @NonNull
    public final TXDivider dividerCategoryRequired;
    @NonNull
    public final TXDivider dividerEndDate;
    @NonNull
    public final TXDivider dividerEnrollCount;
    @NonNull
    public final TXDivider dividerLessonCount;
    @NonNull
    public final TXDivider dividerStartDate;
    @NonNull
    public final TXDivider dividerSystemOptional;
    @NonNull
    public final TXDivider dividerSystemRequired;
    /**
     * The five EditTexts hold user-typed values. Reading them yields text, so numeric fields such
     * as etPrice or etLessonCount must be parsed by whoever reads them.
     */
    @NonNull
    public final EditText etCourseName;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final EditText etEnrollCount;
    @NonNull
    public final EditText etLessonCount;
    @NonNull
    public final EditText etPrice;
    /**
     * Two WrapContentGridView fields, matched by name to tvTeacherCount and tvTutorCount and to
     * the AllTeacher and AllTutor rows.
     */
    @NonNull
    public final WrapContentGridView gvTeacher;
    @NonNull
    public final WrapContentGridView gvTutor;
    /**
     * Two ImageButtons, suffixed ChargeTypeHelp and CourseTypeHelp, which match tvChargeType and
     * tvCourseType by name.
     */
    @NonNull
    public final ImageButton ibChargeTypeHelp;
    @NonNull
    public final ImageButton ibCourseTypeHelp;
    /**
     * ivCover is a TXRoundImageView, unlike ivExpand, which is a plain ImageView. ivExpand,
     * llExpand and rlExpand share the Expand suffix.
     */
    @NonNull
    public final TXRoundImageView ivCover;
    @NonNull
    public final ImageView ivExpand;
    /**
     * Two TXCustomFieldsLayout containers, one suffixed Optional and one Required: the same split
     * used by the Category and System rows.
     */
    @NonNull
    public final TXCustomFieldsLayout layoutFieldsOptional;
    @NonNull
    public final TXCustomFieldsLayout layoutFieldsRequired;
    /**
     * Typed only as View, so callers can change its visibility without a cast but need one for
     * anything specific to its real class.
     */
    @NonNull
    public final View layoutLoading;
    /**
     * Thirteen LinearLayouts. Eleven pair with a divider of the same suffix; llExpand and llMore
     * have none.
     */
    @NonNull
    public final LinearLayout llAllTeacher;
    @NonNull
    public final LinearLayout llAllTutor;
    @NonNull
    public final LinearLayout llAudition;
    @NonNull
    public final LinearLayout llCategoryOptional;
    @NonNull
    public final LinearLayout llCategoryRequired;
    @NonNull
    public final LinearLayout llEndDate;
    @NonNull
    public final LinearLayout llEnrollCount;
    @NonNull
    public final LinearLayout llExpand;
    @NonNull
    public final LinearLayout llLessonCount;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final LinearLayout llStartDate;
    @NonNull
    public final LinearLayout llSystemOptional;
    @NonNull
    public final LinearLayout llSystemRequired;
    @NonNull
    public final RadioButton rb1v1;
    @NonNull
    public final RadioButton rbMultitude;
    @NonNull
    public final RelativeLayout rlExpand;
    /**
     * sgCourseType is the only TXSegmentedGroup; tvCourseType and ibCourseTypeHelp share its
     * CourseType suffix.
     */
    @NonNull
    public final TXSegmentedGroup sgCourseType;
    /**
     * A ViewStubProxy, not a view. The error layout exists only after the stub is inflated, and
     * before that getBinding() and getRoot() return null.
     */
    @NonNull
    public final ViewStubProxy stubError;
    @NonNull
    public final ScrollView svDetail;
    /**
     * Nineteen TextViews. Most match a row by suffix, and three come in pairs with a Show twin
     * (ChargeType, ChargeUnit, Consume).
     */
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAudition;
    @NonNull
    public final TextView tvCategoryOptional;
    @NonNull
    public final TextView tvCategoryRequired;
    @NonNull
    public final TextView tvChargeType;
    @NonNull
    public final TextView tvChargeTypeShow;
    @NonNull
    public final TextView tvChargeUnit;
    @NonNull
    public final TextView tvChargeUnitShow;
    @NonNull
    public final TextView tvConsume;
    @NonNull
    public final TextView tvConsumeShow;
    @NonNull
    public final TextView tvCourseType;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvHeaderTips;
    @NonNull
    public final TextView tvPriceUnit;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvSystemOptional;
    @NonNull
    public final TextView tvSystemRequired;
    @NonNull
    public final TextView tvTeacherCount;
    @NonNull
    public final TextView tvTutorCount;

    /**
     * Arguments come in the same order as the fields, sorted by name. Many share a type (thirteen
     * LinearLayouts, nineteen TextViews), so swapping two of them still compiles but binds the
     * wrong views; a subclass must keep this exact order.
     */
    public CourseEditBinding(Object bindingComponent, View root, int localFieldCount
            , TXDivider dividerAllTeacher
            , TXDivider dividerAllTutor
            , TXDivider dividerAudition
            , TXDivider dividerCategoryOptional
            , TXDivider dividerCategoryRequired
            , TXDivider dividerEndDate
            , TXDivider dividerEnrollCount
            , TXDivider dividerLessonCount
            , TXDivider dividerStartDate
            , TXDivider dividerSystemOptional
            , TXDivider dividerSystemRequired
            , EditText etCourseName
            , EditText etDescription
            , EditText etEnrollCount
            , EditText etLessonCount
            , EditText etPrice
            , WrapContentGridView gvTeacher
            , WrapContentGridView gvTutor
            , ImageButton ibChargeTypeHelp
            , ImageButton ibCourseTypeHelp
            , TXRoundImageView ivCover
            , ImageView ivExpand
            , TXCustomFieldsLayout layoutFieldsOptional
            , TXCustomFieldsLayout layoutFieldsRequired
            , View layoutLoading
            , LinearLayout llAllTeacher
            , LinearLayout llAllTutor
            , LinearLayout llAudition
            , LinearLayout llCategoryOptional
            , LinearLayout llCategoryRequired
            , LinearLayout llEndDate
            , LinearLayout llEnrollCount
            , LinearLayout llExpand
            , LinearLayout llLessonCount
            , LinearLayout llMore
            , LinearLayout llStartDate
            , LinearLayout llSystemOptional
            , LinearLayout llSystemRequired
            , RadioButton rb1v1
            , RadioButton rbMultitude
            , RelativeLayout rlExpand
            , TXSegmentedGroup sgCourseType
            , ViewStubProxy stubError
            , ScrollView svDetail
            , TextView tvAddress
            , TextView tvAudition
            , TextView tvCategoryOptional
            , TextView tvCategoryRequired
            , TextView tvChargeType
            , TextView tvChargeTypeShow
            , TextView tvChargeUnit
            , TextView tvChargeUnitShow
            , TextView tvConsume
            , TextView tvConsumeShow
            , TextView tvCourseType
            , TextView tvEndDate
            , TextView tvHeaderTips
            , TextView tvPriceUnit
            , TextView tvStartDate
            , TextView tvSystemOptional
            , TextView tvSystemRequired
            , TextView tvTeacherCount
            , TextView tvTutorCount
    ) {
        // bindingComponent is cast before use: null passes through, but any other object that is
        // not a DataBindingComponent throws ClassCastException here. localFieldCount goes to
        // ViewDataBinding, which sizes its tracking of observable fields from it.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        // Each view is assigned exactly once here. The fields are final, so the references stay
        // fixed for the life of the binding.
        this.dividerAllTeacher = dividerAllTeacher;
        this.dividerAllTutor = dividerAllTutor;
        this.dividerAudition = dividerAudition;
        this.dividerCategoryOptional = dividerCategoryOptional;
        this.dividerCategoryRequired = dividerCategoryRequired;
        this.dividerEndDate = dividerEndDate;
        this.dividerEnrollCount = dividerEnrollCount;
        this.dividerLessonCount = dividerLessonCount;
        this.dividerStartDate = dividerStartDate;
        this.dividerSystemOptional = dividerSystemOptional;
        this.dividerSystemRequired = dividerSystemRequired;
        this.etCourseName = etCourseName;
        this.etDescription = etDescription;
        this.etEnrollCount = etEnrollCount;
        this.etLessonCount = etLessonCount;
        this.etPrice = etPrice;
        this.gvTeacher = gvTeacher;
        this.gvTutor = gvTutor;
        this.ibChargeTypeHelp = ibChargeTypeHelp;
        this.ibCourseTypeHelp = ibCourseTypeHelp;
        this.ivCover = ivCover;
        this.ivExpand = ivExpand;
        this.layoutFieldsOptional = layoutFieldsOptional;
        this.layoutFieldsRequired = layoutFieldsRequired;
        this.layoutLoading = layoutLoading;
        this.llAllTeacher = llAllTeacher;
        this.llAllTutor = llAllTutor;
        this.llAudition = llAudition;
        this.llCategoryOptional = llCategoryOptional;
        this.llCategoryRequired = llCategoryRequired;
        this.llEndDate = llEndDate;
        this.llEnrollCount = llEnrollCount;
        this.llExpand = llExpand;
        this.llLessonCount = llLessonCount;
        this.llMore = llMore;
        this.llStartDate = llStartDate;
        this.llSystemOptional = llSystemOptional;
        this.llSystemRequired = llSystemRequired;
        this.rb1v1 = rb1v1;
        this.rbMultitude = rbMultitude;
        this.rlExpand = rlExpand;
        this.sgCourseType = sgCourseType;
        this.stubError = stubError;
        this.svDetail = svDetail;
        this.tvAddress = tvAddress;
        this.tvAudition = tvAudition;
        this.tvCategoryOptional = tvCategoryOptional;
        this.tvCategoryRequired = tvCategoryRequired;
        this.tvChargeType = tvChargeType;
        this.tvChargeTypeShow = tvChargeTypeShow;
        this.tvChargeUnit = tvChargeUnit;
        this.tvChargeUnitShow = tvChargeUnitShow;
        this.tvConsume = tvConsume;
        this.tvConsumeShow = tvConsumeShow;
        this.tvCourseType = tvCourseType;
        this.tvEndDate = tvEndDate;
        this.tvHeaderTips = tvHeaderTips;
        this.tvPriceUnit = tvPriceUnit;
        this.tvStartDate = tvStartDate;
        this.tvSystemOptional = tvSystemOptional;
        this.tvSystemRequired = tvSystemRequired;
        this.tvTeacherCount = tvTeacherCount;
        this.tvTutorCount = tvTutorCount;
    }
}
