/*
 * Binds the course edit form layout by locating the form's views once and handing them to the
 * parent binding type. It also keeps its own fields for the root LinearLayout and a FrameLayout.
 * Views are found through the ID-to-slot table in sViewsWithIds and then read out of the resulting
 * array by slot number in the constructor. There are no layout variables, so the only state is a
 * dirty flag. Each executeBindings pass also runs the pending bindings of the error stub's layout
 * once that stub has been inflated.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public class CourseFormBinding extends CourseEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.sv_detail, 3);
        sViewsWithIds.put(R.id.tv_header_tips, 4);
        sViewsWithIds.put(R.id.et_course_name, 5);
        sViewsWithIds.put(R.id.ib_course_type_help, 6);
        sViewsWithIds.put(R.id.sg_course_type, 7);
        sViewsWithIds.put(R.id.rb_multitude, 8);
        sViewsWithIds.put(R.id.rb_1v1, 9);
        sViewsWithIds.put(R.id.tv_course_type, 10);
        sViewsWithIds.put(R.id.ib_charge_type_help, 11);
        sViewsWithIds.put(R.id.tv_charge_type, 12);
        sViewsWithIds.put(R.id.tv_charge_type_show, 13);
        sViewsWithIds.put(R.id.tv_charge_unit, 14);
        sViewsWithIds.put(R.id.tv_charge_unit_show, 15);
        sViewsWithIds.put(R.id.et_price, 16);
        sViewsWithIds.put(R.id.tv_price_unit, 17);
        sViewsWithIds.put(R.id.ll_lesson_count, 18);
        sViewsWithIds.put(R.id.et_lesson_count, 19);
        sViewsWithIds.put(R.id.divider_lesson_count, 20);
        sViewsWithIds.put(R.id.ll_enroll_count, 21);
        sViewsWithIds.put(R.id.et_enroll_count, 22);
        sViewsWithIds.put(R.id.divider_enroll_count, 23);
        sViewsWithIds.put(R.id.ll_system_required, 24);
        sViewsWithIds.put(R.id.tv_system_required, 25);
        sViewsWithIds.put(R.id.divider_system_required, 26);
        sViewsWithIds.put(R.id.ll_category_required, 27);
        sViewsWithIds.put(R.id.tv_category_required, 28);
        sViewsWithIds.put(R.id.divider_category_required, 29);
        sViewsWithIds.put(R.id.ll_audition, 30);
        sViewsWithIds.put(R.id.tv_audition, 31);
        sViewsWithIds.put(R.id.divider_audition, 32);
        sViewsWithIds.put(R.id.tv_consume, 33);
        sViewsWithIds.put(R.id.tv_consume_show, 34);
        sViewsWithIds.put(R.id.layout_fields_required, 35);
        sViewsWithIds.put(R.id.rl_expand, 36);
        sViewsWithIds.put(R.id.ll_expand, 37);
        sViewsWithIds.put(R.id.iv_expand, 38);
        sViewsWithIds.put(R.id.ll_more, 39);
        sViewsWithIds.put(R.id.ll_start_date, 40);
        sViewsWithIds.put(R.id.tv_start_date, 41);
        sViewsWithIds.put(R.id.divider_start_date, 42);
        sViewsWithIds.put(R.id.ll_end_date, 43);
        sViewsWithIds.put(R.id.tv_end_date, 44);
        sViewsWithIds.put(R.id.divider_end_date, 45);
        sViewsWithIds.put(R.id.ll_system_optional, 46);
        sViewsWithIds.put(R.id.tv_system_optional, 47);
        sViewsWithIds.put(R.id.divider_system_optional, 48);
        sViewsWithIds.put(R.id.ll_category_optional, 49);
        sViewsWithIds.put(R.id.tv_category_optional, 50);
        sViewsWithIds.put(R.id.divider_category_optional, 51);
        sViewsWithIds.put(R.id.tv_address, 52);
        sViewsWithIds.put(R.id.tv_teacher_count, 53);
        sViewsWithIds.put(R.id.gv_teacher, 54);
        sViewsWithIds.put(R.id.divider_all_teacher, 55);
        sViewsWithIds.put(R.id.ll_all_teacher, 56);
        sViewsWithIds.put(R.id.tv_tutor_count, 57);
        sViewsWithIds.put(R.id.gv_tutor, 58);
        sViewsWithIds.put(R.id.divider_all_tutor, 59);
        sViewsWithIds.put(R.id.ll_all_tutor, 60);
        sViewsWithIds.put(R.id.iv_cover, 61);
        sViewsWithIds.put(R.id.et_description, 62);
        sViewsWithIds.put(R.id.layout_fields_optional, 63);
        sViewsWithIds.put(R.id.stub_error, 64);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * -1 sets every bit, so a new binding reports pending bindings until its first
     * executeBindings. invalidateAll sets the flag to 1.
     */
    public long dirtyFlags = -1;

    public CourseFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 65 is the array length, covering slots 0 through 64. It must stay one above the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    @Override
    public void executeBindings() {
        // The flag is cleared under the lock before any work is done. An invalidateAll that
        // arrives during the pass therefore marks the binding dirty again instead of being
        // overwritten.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the ViewStub is inflated with a layout that has its own
        // binding, so the nested pass runs only after the error view exists.
        if (stubError.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubError.getBinding());
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings and invalidateAll use. The error
        // stub's nested binding is not consulted here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public CourseFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from the array by slot, in the order the parent constructor declares
        // its view fields rather than in slot order. For example, the first argument,
        // bindings[55], is the slot sViewsWithIds gives divider_all_teacher, and the fourth,
        // bindings[51], is divider_category_optional. If a slot is paired with the wrong
        // parameter, the constructor throws a ClassCastException, or binds the wrong view without
        // error when the types happen to match.
        super(bindingComponent, root, 0
            , (TXDivider) bindings[55]
            , (TXDivider) bindings[59]
            , (TXDivider) bindings[32]
            , (TXDivider) bindings[51]
            , (TXDivider) bindings[29]
            , (TXDivider) bindings[45]
            , (TXDivider) bindings[23]
            , (TXDivider) bindings[20]
            , (TXDivider) bindings[42]
            , (TXDivider) bindings[48]
            , (TXDivider) bindings[26]
            , (EditText) bindings[5]
            , (EditText) bindings[62]
            , (EditText) bindings[22]
            , (EditText) bindings[19]
            , (EditText) bindings[16]
            , (WrapContentGridView) bindings[54]
            , (WrapContentGridView) bindings[58]
            , (ImageButton) bindings[11]
            , (ImageButton) bindings[6]
            , (TXRoundImageView) bindings[61]
            , (ImageView) bindings[38]
            , (TXCustomFieldsLayout) bindings[63]
            , (TXCustomFieldsLayout) bindings[35]
            , (View) bindings[2]
            , (LinearLayout) bindings[56]
            , (LinearLayout) bindings[60]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[49]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[43]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[46]
            , (LinearLayout) bindings[24]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[8]
            , (RelativeLayout) bindings[36]
            , (TXSegmentedGroup) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[64])
            , (ScrollView) bindings[3]
            , (TextView) bindings[52]
            , (TextView) bindings[31]
            , (TextView) bindings[50]
            , (TextView) bindings[28]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[10]
            , (TextView) bindings[44]
            , (TextView) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[41]
            , (TextView) bindings[47]
            , (TextView) bindings[25]
            , (TextView) bindings[53]
            , (TextView) bindings[57]
            );
        // Slot 0 is the root LinearLayout and slot 1 is the content FrameLayout. Their tags are
        // cleared after lookup because the tags served only to locate them.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // Ties the stub proxy back to this binding, so the binding of the stub's inflated layout
        // is attached to this one.
        stubError.setContainingBinding(this);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Construction ends with the binding marked dirty, which schedules a first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable ID is rejected with false.
        return false;
    }
}
