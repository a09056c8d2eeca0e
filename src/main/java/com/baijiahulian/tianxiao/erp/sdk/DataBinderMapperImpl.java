/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object for
 * the 98 layouts listed here, and names two further mappers for layouts handled elsewhere. A
 * static SparseIntArray maps each R.layout id to a local index from 1 to 98. getDataBinder reads
 * that index, checks the view's tag and routes to one of two switch methods split at index 50, and
 * the chosen case checks the tag string before constructing one binding class. getLayoutId works
 * the other way, turning a tag string into an R.layout id through the nested lookup map. Both
 * tables are filled in static initializers and never changed by this class, so each layout's local
 * index, case label and tag string must be kept in step by hand.
 */
package com.baijiahulian.tianxiao.erp.sdk;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionTipsBinding;
import unnamed.AttendStatusItemBinding;
import unnamed.TxeCellEnrollReceiptAccountBindingImpl;
import unnamed.AvatarItemBinding;
import unnamed.BalanceDetailBinding;
import unnamed.TxeCellSignUpEmptyBinding;
import unnamed.ChargeListBinding;
import unnamed.ClassHomeworkDraftBinding;
import unnamed.ClassItemBinding;
import unnamed.TxCellCsCourseListBinding;
import unnamed.ClassListBinding;
import unnamed.TxeCellCommentClassStatusBindingImpl;
import unnamed.TxeCellTransferRemarkBindingImpl;
import unnamed.CommentClassStatusBinding;
import unnamed.TxeCellCommentRecordSearchBinding;
import unnamed.TxeCellCommentStudentBinding;
import unnamed.CommentScoreBinding;
import unnamed.CourseArrangeBinding;
import unnamed.CourseCardBinding;
import unnamed.CourseFormBinding;
import unnamed.DateRangeEditBinding;
import unnamed.DateTitleItemBinding;
import unnamed.EnrollCourseBinding;
import unnamed.ErpCourseFeeBinding;
import unnamed.HomeworkDetailBinding;
import unnamed.HomeworkEditBinding;
import unnamed.HomeworkNoticeBinding;
import unnamed.TxeCellEnrollScheduleLessonBinding;
import unnamed.LessonCardBinding;
import unnamed.LessonDetailBinding;
import unnamed.TxeCellTransferRollOutLessonBinding;
import unnamed.LessonsPageBinding;
import unnamed.TxeActivityClassZoomStudentHomeworkDetailBindingImpl;
import unnamed.ListPageBinding;
import unnamed.TxeActivityAvoidDateManagerBinding;
import unnamed.TxeActivityLessonTimeSelectBinding;
import unnamed.TxeActivityClassZoomDraftBindingImpl;
import unnamed.TxeFragmentClassZoomStudentListBinding;
import unnamed.MoneyListBinding;
import unnamed.TxeCellClassZoomHomeworkDraftBindingImpl;
import unnamed.NoticeShareBinding;
import unnamed.TxCellCsOrgTeacherListBindingImpl;
import unnamed.PriceDiscountBinding;
import unnamed.PublishPageBinding;
import unnamed.QrCodeBinding;
import unnamed.QrShareBinding;
import unnamed.TxeActivityCampusRankingMainBindingImpl;
import unnamed.TxeFragmentClassZoomShareBinding;
import unnamed.ReceiptRefundBinding;
import unnamed.RechargeBinding;
import unnamed.RemarkDataBinding;
import unnamed.RollOutBinding;
import unnamed.TransferCustomFieldsBinding;
import unnamed.SelectableAvatarBinding;
import unnamed.ShareDialogBinding;
import unnamed.TxActivityExportSignTableSelectTimeBinding;
import unnamed.TimeItemBinding;
import unnamed.TipsBinding;
import unnamed.TitleListBinding;
import unnamed.TransactionItemBinding;
import unnamed.TransactionRecordBinding;
import unnamed.TxeActivityCommentRecordBindingImpl;
import unnamed.TxeActivityClassZoomClassListBinding;
import unnamed.TxeActivityClassZoomShareBinding;
import unnamed.TxeActivityEnrollMainBinding;
import unnamed.TxeActivityEnrollPosChargeBinding;
import unnamed.TxeActivityEnrollRechargeDetailBinding;
import unnamed.TxeActivityEnrollScheduleBinding;
import unnamed.TxeActivityRankingMainBinding;
import unnamed.TxeActivityRechargeSettingBinding;
import unnamed.TxeActivityRechargeStudentBinding;
import unnamed.TxeActivitySignUpBinding;
import unnamed.TxeActivityTransferDetailBinding;
import unnamed.TxeActivityTransferRollInSignupBinding;
import unnamed.TxeCellAvoidDateBinding;
import unnamed.TxeCellBalanceTransferBinding;
import unnamed.TxeCellClassZoomHomeworkBinding;
import unnamed.TxeCellClassZoomNoticeStudentGroupBinding;
import unnamed.TxeCellClassZoomStudentReplyCommentBinding;
import unnamed.TxeCellClassZoomStudentStatusBinding;
import unnamed.TxeCellCommentClassMoreBinding;
import unnamed.TxeCellCommentClassWaitLessonsBinding;
import unnamed.TxeCellCommentDetailBinding;
import unnamed.TxeCellCommentRecordBinding;
import unnamed.TxeCellEnrollCampusBalanceBinding;
import unnamed.TxeCellEnrollExtraBinding;
import unnamed.TxeCellEnrollRecordBinding;
import unnamed.TxeCellEnrollStudentSuggestionBinding;
import unnamed.TxeCellExtraFeePickerBinding;
import unnamed.TxeCellMakeupLessonBinding;
import unnamed.TxeCellQuitClassRecordBinding;
import unnamed.TxeCellRankingBinding;
import unnamed.TxeCellSignUpBinding;
import unnamed.SignUpCustomFieldsBinding;
import unnamed.TxeDialogSignUpAmountBinding;
import unnamed.TxeFragmentCouponsSelectDialogBinding;
import android.databinding.DataBindingComponent;
import unnamed.DataBinderMapper;
import unnamed.ExtraItemBinding;
import unnamed.WeekHeaderDataBinding;

/**
 * No instance fields are declared, so every instance answers the same way; all lookups read the
 * two static tables. A result of null from getDataBinder or 0 from getLayoutId is how this mapper
 * reports a layout or tag it does not handle.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are local indexes from 1 to 98. SparseIntArray.get returns
     * 0 for a missing key and 0 is never stored, so getDataBinder treats any value of 0 or less as
     * "not handled here". The 98 is only an initial capacity, not a limit. The field is public and
     * mutable, so a put from outside changes dispatch for every caller.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(98);

    static {
        // The indexes run from 1 to 98 with no gaps, in the order listed. The index given to a
        // layout here must equal the case label for that layout in getDataBinder_0 or
        // getDataBinder_1. A layout whose index has no case falls out of the switch and yields
        // null instead of a binding.
        layoutIds.put(R.layout.tx_activity_export_sign_table_select_time, 1);
        layoutIds.put(R.layout.tx_cell_cs_course_list, 2);
        layoutIds.put(R.layout.tx_cell_cs_org_teacher_list, 3);
        layoutIds.put(R.layout.txe_activity_avoid_date_edit, 4);
        layoutIds.put(R.layout.txe_activity_avoid_date_manager, 5);
        layoutIds.put(R.layout.txe_activity_campus_ranking_main, 6);
        layoutIds.put(R.layout.txe_activity_class_zoom_add_edit_comment, 7);
        layoutIds.put(R.layout.txe_activity_class_zoom_add_edit_homework, 8);
        layoutIds.put(R.layout.txe_activity_class_zoom_class_list, 9);
        layoutIds.put(R.layout.txe_activity_class_zoom_draft, 10);
        layoutIds.put(R.layout.txe_activity_class_zoom_homework_detail, 11);
        layoutIds.put(R.layout.txe_activity_class_zoom_homework_setting, 12);
        layoutIds.put(R.layout.txe_activity_class_zoom_publish_success, 13);
        layoutIds.put(R.layout.txe_activity_class_zoom_share, 14);
        layoutIds.put(R.layout.txe_activity_class_zoom_student_homework_detail, 15);
        layoutIds.put(R.layout.txe_activity_comment_class_status, 16);
        layoutIds.put(R.layout.txe_activity_comment_record, 17);
        layoutIds.put(R.layout.txe_activity_course_edit, 18);
        layoutIds.put(R.layout.txe_activity_enroll_cash_charge, 19);
        layoutIds.put(R.layout.txe_activity_enroll_charge_remote, 20);
        layoutIds.put(R.layout.txe_activity_enroll_charge_success, 21);
        layoutIds.put(R.layout.txe_activity_enroll_main, 22);
        layoutIds.put(R.layout.txe_activity_enroll_pos_charge, 23);
        layoutIds.put(R.layout.txe_activity_enroll_qrcode, 24);
        layoutIds.put(R.layout.txe_activity_enroll_quick_charge, 25);
        layoutIds.put(R.layout.txe_activity_enroll_quit_class, 26);
        layoutIds.put(R.layout.txe_activity_enroll_recharge_detail, 27);
        layoutIds.put(R.layout.txe_activity_enroll_schedule, 28);
        layoutIds.put(R.layout.txe_activity_funds_home, 29);
        layoutIds.put(R.layout.txe_activity_lesson_comment, 30);
        layoutIds.put(R.layout.txe_activity_lesson_detail, 31);
        layoutIds.put(R.layout.txe_activity_lesson_edit, 32);
        layoutIds.put(R.layout.txe_activity_lesson_time_manager, 33);
        layoutIds.put(R.layout.txe_activity_lesson_time_select, 34);
        layoutIds.put(R.layout.txe_activity_ranking_main, 35);
        layoutIds.put(R.layout.txe_activity_recharge_setting, 36);
        layoutIds.put(R.layout.txe_activity_recharge_student, 37);
        layoutIds.put(R.layout.txe_activity_sign_up, 38);
        layoutIds.put(R.layout.txe_activity_student_course_record, 39);
        layoutIds.put(R.layout.txe_activity_transfer_detail, 40);
        layoutIds.put(R.layout.txe_activity_transfer_roll_in_signup, 41);
        layoutIds.put(R.layout.txe_cell_avoid_date, 42);
        layoutIds.put(R.layout.txe_cell_balance_transfer, 43);
        layoutIds.put(R.layout.txe_cell_class_zoom_class, 44);
        layoutIds.put(R.layout.txe_cell_class_zoom_draft_swipe, 45);
        layoutIds.put(R.layout.txe_cell_class_zoom_homework, 46);
        layoutIds.put(R.layout.txe_cell_class_zoom_homework_draft, 47);
        layoutIds.put(R.layout.txe_cell_class_zoom_notice_student, 48);
        layoutIds.put(R.layout.txe_cell_class_zoom_notice_student_group, 49);
        // Index 50 is the last index in the first group, because (50 - 1) / 50 = 0 sends it to
        // getDataBinder_0.
        layoutIds.put(R.layout.txe_cell_class_zoom_student_reply_comment, 50);
        // Index 51 starts the second group, because (51 - 1) / 50 = 1 sends it to getDataBinder_1.
        // Moving an entry across this boundary means moving its case to the other switch method.
        layoutIds.put(R.layout.txe_cell_class_zoom_student_status, 51);
        layoutIds.put(R.layout.txe_cell_comment_class_more, 52);
        layoutIds.put(R.layout.txe_cell_comment_class_status, 53);
        layoutIds.put(R.layout.txe_cell_comment_class_wait, 54);
        layoutIds.put(R.layout.txe_cell_comment_class_wait_lessons, 55);
        layoutIds.put(R.layout.txe_cell_comment_detail, 56);
        layoutIds.put(R.layout.txe_cell_comment_lesson_wait, 57);
        layoutIds.put(R.layout.txe_cell_comment_notify_student, 58);
        layoutIds.put(R.layout.txe_cell_comment_record, 59);
        layoutIds.put(R.layout.txe_cell_comment_record_search, 60);
        layoutIds.put(R.layout.txe_cell_comment_student, 61);
        layoutIds.put(R.layout.txe_cell_enroll_campus_balance, 62);
        layoutIds.put(R.layout.txe_cell_enroll_extra, 63);
        layoutIds.put(R.layout.txe_cell_enroll_receipt_account, 64);
        layoutIds.put(R.layout.txe_cell_enroll_record, 65);
        layoutIds.put(R.layout.txe_cell_enroll_schedule_lesson, 66);
        layoutIds.put(R.layout.txe_cell_enroll_sign_up, 67);
        layoutIds.put(R.layout.txe_cell_enroll_student_suggestion, 68);
        layoutIds.put(R.layout.txe_cell_extra_fee_picker, 69);
        layoutIds.put(R.layout.txe_cell_funds, 70);
        layoutIds.put(R.layout.txe_cell_funds_item, 71);
        layoutIds.put(R.layout.txe_cell_funds_total, 72);
        layoutIds.put(R.layout.txe_cell_lesson_time, 73);
        layoutIds.put(R.layout.txe_cell_makeup_lesson, 74);
        layoutIds.put(R.layout.txe_cell_quit_class_record, 75);
        layoutIds.put(R.layout.txe_cell_ranking, 76);
        layoutIds.put(R.layout.txe_cell_sign_up, 77);
        layoutIds.put(R.layout.txe_cell_sign_up_custom_fields, 78);
        layoutIds.put(R.layout.txe_cell_sign_up_empty, 79);
        layoutIds.put(R.layout.txe_cell_sign_up_header, 80);
        layoutIds.put(R.layout.txe_cell_sign_up_remark, 81);
        layoutIds.put(R.layout.txe_cell_teacher, 82);
        layoutIds.put(R.layout.txe_cell_transfer_custom_fields, 83);
        layoutIds.put(R.layout.txe_cell_transfer_record, 84);
        layoutIds.put(R.layout.txe_cell_transfer_remark, 85);
        layoutIds.put(R.layout.txe_cell_transfer_roll_out_lesson, 86);
        layoutIds.put(R.layout.txe_cell_transfer_roll_out_order, 87);
        layoutIds.put(R.layout.txe_dialog_fragment_create, 88);
        layoutIds.put(R.layout.txe_dialog_fragment_send_homework, 89);
        layoutIds.put(R.layout.txe_dialog_sign_up_amount, 90);
        layoutIds.put(R.layout.txe_dialog_sign_up_edit_price, 91);
        layoutIds.put(R.layout.txe_fragment_class_zoom_share, 92);
        layoutIds.put(R.layout.txe_fragment_class_zoom_student_list, 93);
        layoutIds.put(R.layout.txe_fragment_coupons_select_dialog, 94);
        layoutIds.put(R.layout.txe_fragment_dialog_balance_pay_detail, 95);
        layoutIds.put(R.layout.txe_fragment_ranking, 96);
        layoutIds.put(R.layout.txe_layout_comment_change_week_bar, 97);
        // Index 98 is the highest, and (98 - 1) / 50 = 1 keeps it in the second group. A new
        // layout given index 99 or 100 would still route to getDataBinder_1 once a case is added
        // there. Index 101 gives (101 - 1) / 50 = 2, which getDataBinder has no branch for, so
        // that layout would silently get null.
        layoutIds.put(R.layout.txe_layout_sign_up_extra, 98);
    }

    /**
     * Lists the other mappers that cover layouts this one does not. Each call builds a new list
     * holding new mapper instances, and nothing here caches them.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two entries added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The mapper from the data binding library's baseAdapters package is listed first.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The mapper of the com.baijiahulian.tianxiao.base package is listed second. Layouts
        // defined in that package are resolved there, not by the tables in this class.
        result.add(new com.baijiahulian.tianxiao.base.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout inflated as a single root view. The R.layout id is turned
     * into a local index, the root view's tag is required to be non-null, and a group method is
     * chosen from the index. A layout id missing from layoutIds returns null. A known layout whose
     * view has no tag throws RuntimeException. A tag that differs from the expected string throws
     * IllegalArgumentException from the selected case.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.txe_cell_ranking gives 76, while an id from another module gives 0
        // because SparseIntArray returns 0 for absent keys.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Unknown layouts skip both the tag check and the routing, so a view with a null tag still
        // yields null here rather than an exception.
        if(localizedLayoutId > 0) {
            // The tag is read once and passed down, so the null check and the string comparison in
            // the switch see the same object.
            final Object tag = view.getTag();
            // Without this check, a missing tag would reach a case and fail there with an
            // IllegalArgumentException reading "Received: null". This check reports the missing
            // tag as a separate error before any routing.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // layouts are handled in groups of 50
            int methodIndex = (localizedLayoutId - 1) / 50;
            // Integer division truncates, so indexes 1 to 50 give 0. Index 76 gives 75 / 50 = 1
            // and is handled by the next branch.
            if (methodIndex == 0) {
                return getDataBinder_0(bindingComponent, view, localizedLayoutId, tag);
            }
            // With indexes capped at 98, (98 - 1) / 50 = 1 is the largest group number that can
            // occur, so these two branches cover every stored index.
            if (methodIndex == 1) {
                return getDataBinder_1(bindingComponent, view, localizedLayoutId, tag);
            }
        }
        // Reached for layout ids absent from layoutIds. It is also reached for a group number
        // above 1, which only happens if an index past 100 is stored without a matching branch.
        return null;
    }

    /**
     * Multi-root overload: this method never constructs a binding and always returns null. For a
     * layout listed in layoutIds, it first requires the first view of the array to carry a tag, so
     * a missing tag fails the same way as in the single-view method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array returns here before views[0] is read; otherwise indexing would throw
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // The && short-circuits, so getTag is read only when layoutIds knows the layout; unknown
        // layouts never touch the views.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Even a known layout with a valid tag ends here with null, because no branch of this
        // overload creates a binding.
        return null;
    }

    /**
     * Handles local indexes 1 to 50. Each case builds its binding only when the tag equals the
     * string "layout/" plus the layout name plus "_0", and otherwise throws
     * IllegalArgumentException naming the layout and the tag received. equals is called on the
     * literal, so a null or non-String tag does not throw NullPointerException and simply fails
     * the match. The method is public, and callers must pass the local index, not the R.layout id.
     */
    public final ViewDataBinding getDataBinder_0(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // The switch uses the small local index rather than the R.layout value, so the case labels
        // are plain constants that match the values stored in layoutIds.
        switch(localizedLayoutId) {
            case 1:
                // The expected tag here is the same string used as the key for this layout in
                // InnerLayoutIdLookup.sKeys. Changing one without the other breaks either
                // construction here or lookup in getLayoutId.
                if ("layout/tx_activity_export_sign_table_select_time_0".equals(tag)) {
                    return new TxActivityExportSignTableSelectTimeBinding(bindingComponent, view);
                }
                // A view tagged for another layout ends up here. For example, a view tagged
                // "layout/tx_cell_cs_course_list_0" arriving with index 1 is rejected, and the
                // message shows that tag.
                throw new IllegalArgumentException("The tag for tx_activity_export_sign_table_select_time is invalid. Received: " + tag);
            case 2:
                if ("layout/tx_cell_cs_course_list_0".equals(tag)) {
                    return new TxCellCsCourseListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for tx_cell_cs_course_list is invalid. Received: " + tag);
            case 3:
                if ("layout/tx_cell_cs_org_teacher_list_0".equals(tag)) {
                    // Nearby cases construct classes with and without an Impl suffix, such as
                    // TxCellCsCourseListBinding in case 2 and this one in case 3. The class for
                    // each layout is therefore read from its case, not worked out from a naming
                    // pattern.
                    return new TxCellCsOrgTeacherListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for tx_cell_cs_org_teacher_list is invalid. Received: " + tag);
            case 4:
                if ("layout/txe_activity_avoid_date_edit_0".equals(tag)) {
                    // This class name does not follow the layout name
                    // txe_activity_avoid_date_edit. Renaming either the layout or the class means
                    // editing this case, layoutIds and sKeys together.
                    return new DateRangeEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_avoid_date_edit is invalid. Received: " + tag);
            case 5:
                if ("layout/txe_activity_avoid_date_manager_0".equals(tag)) {
                    return new TxeActivityAvoidDateManagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_avoid_date_manager is invalid. Received: " + tag);
            case 6:
                if ("layout/txe_activity_campus_ranking_main_0".equals(tag)) {
                    // This case constructs an Impl class; the import list names each class exactly
                    // as it is constructed.
                    return new TxeActivityCampusRankingMainBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_campus_ranking_main is invalid. Received: " + tag);
            case 7:
                if ("layout/txe_activity_class_zoom_add_edit_comment_0".equals(tag)) {
                    // The comment-editing layout is bound by CommentScoreBinding, so a search by
                    // layout name will not find this class.
                    return new CommentScoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_add_edit_comment is invalid. Received: " + tag);
            case 8:
                if ("layout/txe_activity_class_zoom_add_edit_homework_0".equals(tag)) {
                    // PublishPageBinding is constructed for the homework add/edit layout, and that
                    // layout's name does not appear in the class name.
                    return new PublishPageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_add_edit_homework is invalid. Received: " + tag);
            case 9:
                if ("layout/txe_activity_class_zoom_class_list_0".equals(tag)) {
                    return new TxeActivityClassZoomClassListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_class_list is invalid. Received: " + tag);
            case 10:
                if ("layout/txe_activity_class_zoom_draft_0".equals(tag)) {
                    return new TxeActivityClassZoomDraftBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_draft is invalid. Received: " + tag);
            case 11:
                if ("layout/txe_activity_class_zoom_homework_detail_0".equals(tag)) {
                    return new HomeworkDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_homework_detail is invalid. Received: " + tag);
            case 12:
                if ("layout/txe_activity_class_zoom_homework_setting_0".equals(tag)) {
                    // The homework setting layout maps to HomeworkEditBinding, while the homework
                    // detail layout in case 11 maps to HomeworkDetailBinding.
                    return new HomeworkEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_homework_setting is invalid. Received: " + tag);
            case 13:
                if ("layout/txe_activity_class_zoom_publish_success_0".equals(tag)) {
                    return new NoticeShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_publish_success is invalid. Received: " + tag);
            case 14:
                if ("layout/txe_activity_class_zoom_share_0".equals(tag)) {
                    return new TxeActivityClassZoomShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_share is invalid. Received: " + tag);
            case 15:
                if ("layout/txe_activity_class_zoom_student_homework_detail_0".equals(tag)) {
                    return new TxeActivityClassZoomStudentHomeworkDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_class_zoom_student_homework_detail is invalid. Received: " + tag);
            case 16:
                if ("layout/txe_activity_comment_class_status_0".equals(tag)) {
                    return new CommentClassStatusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_comment_class_status is invalid. Received: " + tag);
            case 17:
                if ("layout/txe_activity_comment_record_0".equals(tag)) {
                    return new TxeActivityCommentRecordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_comment_record is invalid. Received: " + tag);
            case 18:
                if ("layout/txe_activity_course_edit_0".equals(tag)) {
                    return new CourseFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_course_edit is invalid. Received: " + tag);
            case 19:
                if ("layout/txe_activity_enroll_cash_charge_0".equals(tag)) {
                    return new ChargeListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_cash_charge is invalid. Received: " + tag);
            case 20:
                if ("layout/txe_activity_enroll_charge_remote_0".equals(tag)) {
                    // The remote charge layout uses QrShareBinding, and case 24 uses the separate
                    // QrCodeBinding. The two are distinct classes and must not be swapped.
                    return new QrShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_charge_remote is invalid. Received: " + tag);
            case 21:
                if ("layout/txe_activity_enroll_charge_success_0".equals(tag)) {
                    return new ActionTipsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_charge_success is invalid. Received: " + tag);
            case 22:
                if ("layout/txe_activity_enroll_main_0".equals(tag)) {
                    return new TxeActivityEnrollMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_main is invalid. Received: " + tag);
            case 23:
                if ("layout/txe_activity_enroll_pos_charge_0".equals(tag)) {
                    return new TxeActivityEnrollPosChargeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_pos_charge is invalid. Received: " + tag);
            case 24:
                if ("layout/txe_activity_enroll_qrcode_0".equals(tag)) {
                    return new QrCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_qrcode is invalid. Received: " + tag);
            case 25:
                if ("layout/txe_activity_enroll_quick_charge_0".equals(tag)) {
                    return new RechargeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_quick_charge is invalid. Received: " + tag);
            case 26:
                if ("layout/txe_activity_enroll_quit_class_0".equals(tag)) {
                    return new EnrollCourseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_quit_class is invalid. Received: " + tag);
            case 27:
                if ("layout/txe_activity_enroll_recharge_detail_0".equals(tag)) {
                    return new TxeActivityEnrollRechargeDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_recharge_detail is invalid. Received: " + tag);
            case 28:
                if ("layout/txe_activity_enroll_schedule_0".equals(tag)) {
                    return new TxeActivityEnrollScheduleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_enroll_schedule is invalid. Received: " + tag);
            case 29:
                if ("layout/txe_activity_funds_home_0".equals(tag)) {
                    // The funds home layout is bound by TitleListBinding, one of several cases
                    // where the class name describes content rather than the layout file.
                    return new TitleListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_funds_home is invalid. Received: " + tag);
            case 30:
                if ("layout/txe_activity_lesson_comment_0".equals(tag)) {
                    return new LessonsPageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_lesson_comment is invalid. Received: " + tag);
            case 31:
                if ("layout/txe_activity_lesson_detail_0".equals(tag)) {
                    return new LessonDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_lesson_detail is invalid. Received: " + tag);
            case 32:
                if ("layout/txe_activity_lesson_edit_0".equals(tag)) {
                    return new CourseArrangeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_lesson_edit is invalid. Received: " + tag);
            case 33:
                if ("layout/txe_activity_lesson_time_manager_0".equals(tag)) {
                    // The lesson time manager layout uses ListPageBinding, while the time select
                    // layout in the next case has its own TxeActivityLessonTimeSelectBinding.
                    return new ListPageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_lesson_time_manager is invalid. Received: " + tag);
            case 34:
                if ("layout/txe_activity_lesson_time_select_0".equals(tag)) {
                    return new TxeActivityLessonTimeSelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_lesson_time_select is invalid. Received: " + tag);
            case 35:
                if ("layout/txe_activity_ranking_main_0".equals(tag)) {
                    return new TxeActivityRankingMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_ranking_main is invalid. Received: " + tag);
            case 36:
                if ("layout/txe_activity_recharge_setting_0".equals(tag)) {
                    return new TxeActivityRechargeSettingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_recharge_setting is invalid. Received: " + tag);
            case 37:
                if ("layout/txe_activity_recharge_student_0".equals(tag)) {
                    return new TxeActivityRechargeStudentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_recharge_student is invalid. Received: " + tag);
            case 38:
                if ("layout/txe_activity_sign_up_0".equals(tag)) {
                    return new TxeActivitySignUpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_sign_up is invalid. Received: " + tag);
            case 39:
                if ("layout/txe_activity_student_course_record_0".equals(tag)) {
                    return new ClassListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_student_course_record is invalid. Received: " + tag);
            case 40:
                if ("layout/txe_activity_transfer_detail_0".equals(tag)) {
                    return new TxeActivityTransferDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_transfer_detail is invalid. Received: " + tag);
            case 41:
                if ("layout/txe_activity_transfer_roll_in_signup_0".equals(tag)) {
                    return new TxeActivityTransferRollInSignupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_activity_transfer_roll_in_signup is invalid. Received: " + tag);
            case 42:
                if ("layout/txe_cell_avoid_date_0".equals(tag)) {
                    return new TxeCellAvoidDateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_avoid_date is invalid. Received: " + tag);
            case 43:
                if ("layout/txe_cell_balance_transfer_0".equals(tag)) {
                    return new TxeCellBalanceTransferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_balance_transfer is invalid. Received: " + tag);
            case 44:
                if ("layout/txe_cell_class_zoom_class_0".equals(tag)) {
                    // The class cell layout of the class zoom screens builds CourseCardBinding.
                    return new CourseCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_class is invalid. Received: " + tag);
            case 45:
                if ("layout/txe_cell_class_zoom_draft_swipe_0".equals(tag)) {
                    return new ClassHomeworkDraftBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_draft_swipe is invalid. Received: " + tag);
            case 46:
                if ("layout/txe_cell_class_zoom_homework_0".equals(tag)) {
                    return new TxeCellClassZoomHomeworkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_homework is invalid. Received: " + tag);
            case 47:
                if ("layout/txe_cell_class_zoom_homework_draft_0".equals(tag)) {
                    return new TxeCellClassZoomHomeworkDraftBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_homework_draft is invalid. Received: " + tag);
            case 48:
                if ("layout/txe_cell_class_zoom_notice_student_0".equals(tag)) {
                    return new SelectableAvatarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_notice_student is invalid. Received: " + tag);
            case 49:
                if ("layout/txe_cell_class_zoom_notice_student_group_0".equals(tag)) {
                    return new TxeCellClassZoomNoticeStudentGroupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_notice_student_group is invalid. Received: " + tag);
            case 50:
                if ("layout/txe_cell_class_zoom_student_reply_comment_0".equals(tag)) {
                    // Case 50 is the last case this method handles. Index 51 and above go to
                    // getDataBinder_1, so a case added here for a higher index would never be
                    // reached through getDataBinder.
                    return new TxeCellClassZoomStudentReplyCommentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_student_reply_comment is invalid. Received: " + tag);
        }
        // Reached only for an index outside 1 to 50. getDataBinder never passes one, so this null
        // comes only from a direct call with a wrong index.
        return null;
    }

    /**
     * Handles local indexes 51 to 98 under the same contract as getDataBinder_0. A matching tag
     * constructs the binding, a mismatched tag throws IllegalArgumentException, and an index
     * outside this range falls through to null.
     */
    public final ViewDataBinding getDataBinder_1(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Index 51 is the lowest index for which (index - 1) / 50 equals 1, so it opens this
            // method.
            case 51:
                if ("layout/txe_cell_class_zoom_student_status_0".equals(tag)) {
                    return new TxeCellClassZoomStudentStatusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_class_zoom_student_status is invalid. Received: " + tag);
            case 52:
                if ("layout/txe_cell_comment_class_more_0".equals(tag)) {
                    return new TxeCellCommentClassMoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_class_more is invalid. Received: " + tag);
            case 53:
                if ("layout/txe_cell_comment_class_status_0".equals(tag)) {
                    return new TxeCellCommentClassStatusBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_class_status is invalid. Received: " + tag);
            case 54:
                if ("layout/txe_cell_comment_class_wait_0".equals(tag)) {
                    // The comment class wait layout builds ClassItemBinding, while the similarly
                    // named wait lessons layout in case 55 builds its own class. The two names
                    // differ only by a suffix.
                    return new ClassItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_class_wait is invalid. Received: " + tag);
            case 55:
                if ("layout/txe_cell_comment_class_wait_lessons_0".equals(tag)) {
                    return new TxeCellCommentClassWaitLessonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_class_wait_lessons is invalid. Received: " + tag);
            case 56:
                if ("layout/txe_cell_comment_detail_0".equals(tag)) {
                    return new TxeCellCommentDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_detail is invalid. Received: " + tag);
            case 57:
                if ("layout/txe_cell_comment_lesson_wait_0".equals(tag)) {
                    return new LessonCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_lesson_wait is invalid. Received: " + tag);
            case 58:
                if ("layout/txe_cell_comment_notify_student_0".equals(tag)) {
                    return new AttendStatusItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_notify_student is invalid. Received: " + tag);
            case 59:
                if ("layout/txe_cell_comment_record_0".equals(tag)) {
                    return new TxeCellCommentRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_record is invalid. Received: " + tag);
            case 60:
                if ("layout/txe_cell_comment_record_search_0".equals(tag)) {
                    return new TxeCellCommentRecordSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_record_search is invalid. Received: " + tag);
            case 61:
                if ("layout/txe_cell_comment_student_0".equals(tag)) {
                    return new TxeCellCommentStudentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_comment_student is invalid. Received: " + tag);
            case 62:
                if ("layout/txe_cell_enroll_campus_balance_0".equals(tag)) {
                    return new TxeCellEnrollCampusBalanceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_campus_balance is invalid. Received: " + tag);
            case 63:
                if ("layout/txe_cell_enroll_extra_0".equals(tag)) {
                    return new TxeCellEnrollExtraBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_extra is invalid. Received: " + tag);
            case 64:
                if ("layout/txe_cell_enroll_receipt_account_0".equals(tag)) {
                    return new TxeCellEnrollReceiptAccountBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_receipt_account is invalid. Received: " + tag);
            case 65:
                if ("layout/txe_cell_enroll_record_0".equals(tag)) {
                    return new TxeCellEnrollRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_record is invalid. Received: " + tag);
            case 66:
                if ("layout/txe_cell_enroll_schedule_lesson_0".equals(tag)) {
                    return new TxeCellEnrollScheduleLessonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_schedule_lesson is invalid. Received: " + tag);
            case 67:
                if ("layout/txe_cell_enroll_sign_up_0".equals(tag)) {
                    // The enroll sign-up cell builds ErpCourseFeeBinding, which is not the same as
                    // TxeCellSignUpBinding used by txe_cell_sign_up in case 77.
                    return new ErpCourseFeeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_sign_up is invalid. Received: " + tag);
            case 68:
                if ("layout/txe_cell_enroll_student_suggestion_0".equals(tag)) {
                    return new TxeCellEnrollStudentSuggestionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_enroll_student_suggestion is invalid. Received: " + tag);
            case 69:
                if ("layout/txe_cell_extra_fee_picker_0".equals(tag)) {
                    return new TxeCellExtraFeePickerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_extra_fee_picker is invalid. Received: " + tag);
            case 70:
                if ("layout/txe_cell_funds_0".equals(tag)) {
                    // The three funds layouts in cases 70 to 72 map to TransactionRecordBinding,
                    // TransactionItemBinding and ReceiptRefundBinding in that order.
                    return new TransactionRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_funds is invalid. Received: " + tag);
            case 71:
                if ("layout/txe_cell_funds_item_0".equals(tag)) {
                    return new TransactionItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_funds_item is invalid. Received: " + tag);
            case 72:
                if ("layout/txe_cell_funds_total_0".equals(tag)) {
                    return new ReceiptRefundBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_funds_total is invalid. Received: " + tag);
            case 73:
                if ("layout/txe_cell_lesson_time_0".equals(tag)) {
                    return new TimeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_lesson_time is invalid. Received: " + tag);
            case 74:
                if ("layout/txe_cell_makeup_lesson_0".equals(tag)) {
                    return new TxeCellMakeupLessonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_makeup_lesson is invalid. Received: " + tag);
            case 75:
                if ("layout/txe_cell_quit_class_record_0".equals(tag)) {
                    return new TxeCellQuitClassRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_quit_class_record is invalid. Received: " + tag);
            case 76:
                if ("layout/txe_cell_ranking_0".equals(tag)) {
                    return new TxeCellRankingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_ranking is invalid. Received: " + tag);
            case 77:
                if ("layout/txe_cell_sign_up_0".equals(tag)) {
                    return new TxeCellSignUpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_sign_up is invalid. Received: " + tag);
            case 78:
                if ("layout/txe_cell_sign_up_custom_fields_0".equals(tag)) {
                    return new SignUpCustomFieldsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_sign_up_custom_fields is invalid. Received: " + tag);
            case 79:
                if ("layout/txe_cell_sign_up_empty_0".equals(tag)) {
                    return new TxeCellSignUpEmptyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_sign_up_empty is invalid. Received: " + tag);
            case 80:
                if ("layout/txe_cell_sign_up_header_0".equals(tag)) {
                    // The sign-up header layout is bound by TipsBinding.
                    return new TipsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_sign_up_header is invalid. Received: " + tag);
            case 81:
                if ("layout/txe_cell_sign_up_remark_0".equals(tag)) {
                    return new RemarkDataBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_sign_up_remark is invalid. Received: " + tag);
            case 82:
                if ("layout/txe_cell_teacher_0".equals(tag)) {
                    return new AvatarItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_teacher is invalid. Received: " + tag);
            case 83:
                if ("layout/txe_cell_transfer_custom_fields_0".equals(tag)) {
                    return new TransferCustomFieldsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_transfer_custom_fields is invalid. Received: " + tag);
            case 84:
                if ("layout/txe_cell_transfer_record_0".equals(tag)) {
                    // The transfer record cell builds DateTitleItemBinding.
                    return new DateTitleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_transfer_record is invalid. Received: " + tag);
            case 85:
                if ("layout/txe_cell_transfer_remark_0".equals(tag)) {
                    return new TxeCellTransferRemarkBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_transfer_remark is invalid. Received: " + tag);
            case 86:
                if ("layout/txe_cell_transfer_roll_out_lesson_0".equals(tag)) {
                    return new TxeCellTransferRollOutLessonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_transfer_roll_out_lesson is invalid. Received: " + tag);
            case 87:
                if ("layout/txe_cell_transfer_roll_out_order_0".equals(tag)) {
                    return new RollOutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_cell_transfer_roll_out_order is invalid. Received: " + tag);
            case 88:
                if ("layout/txe_dialog_fragment_create_0".equals(tag)) {
                    // The create dialog fragment layout builds HomeworkNoticeBinding, and the send
                    // homework dialog in case 89 builds ShareDialogBinding.
                    return new HomeworkNoticeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_dialog_fragment_create is invalid. Received: " + tag);
            case 89:
                if ("layout/txe_dialog_fragment_send_homework_0".equals(tag)) {
                    return new ShareDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_dialog_fragment_send_homework is invalid. Received: " + tag);
            case 90:
                if ("layout/txe_dialog_sign_up_amount_0".equals(tag)) {
                    return new TxeDialogSignUpAmountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_dialog_sign_up_amount is invalid. Received: " + tag);
            case 91:
                if ("layout/txe_dialog_sign_up_edit_price_0".equals(tag)) {
                    return new PriceDiscountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_dialog_sign_up_edit_price is invalid. Received: " + tag);
            case 92:
                if ("layout/txe_fragment_class_zoom_share_0".equals(tag)) {
                    return new TxeFragmentClassZoomShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_fragment_class_zoom_share is invalid. Received: " + tag);
            case 93:
                if ("layout/txe_fragment_class_zoom_student_list_0".equals(tag)) {
                    return new TxeFragmentClassZoomStudentListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_fragment_class_zoom_student_list is invalid. Received: " + tag);
            case 94:
                if ("layout/txe_fragment_coupons_select_dialog_0".equals(tag)) {
                    return new TxeFragmentCouponsSelectDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_fragment_coupons_select_dialog is invalid. Received: " + tag);
            case 95:
                if ("layout/txe_fragment_dialog_balance_pay_detail_0".equals(tag)) {
                    return new BalanceDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_fragment_dialog_balance_pay_detail is invalid. Received: " + tag);
            case 96:
                if ("layout/txe_fragment_ranking_0".equals(tag)) {
                    return new MoneyListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_fragment_ranking is invalid. Received: " + tag);
            case 97:
                if ("layout/txe_layout_comment_change_week_bar_0".equals(tag)) {
                    // The week bar layout is bound by WeekHeaderDataBinding.
                    return new WeekHeaderDataBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_layout_comment_change_week_bar is invalid. Received: " + tag);
            case 98:
                if ("layout/txe_layout_sign_up_extra_0".equals(tag)) {
                    // Case 98 is the highest index stored in layoutIds. A new layout needs its own
                    // case here, a layoutIds entry and an sKeys entry.
                    return new ExtraItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for txe_layout_sign_up_extra is invalid. Received: " + tag);
        }
        // Reached for an index outside 51 to 98, which getDataBinder does not produce for stored
        // indexes.
        return null;
    }

    /**
     * Turns a tag string back into an R.layout id, or returns 0 when the tag is null or unknown.
     * For example, "layout/txe_cell_ranking_0" gives R.layout.txe_cell_ranking, which layoutIds
     * maps to index 76. A tag without the "layout/" prefix or the "_0" suffix is not a key, so it
     * gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the lookup map or loading InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // The map stores boxed Integer values, so an unknown tag comes back as null rather than 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so the null case is turned
        // into 0 first.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Keeping the tag map in a nested class gives it its own static initializer. The map is filled
     * on the first access to sKeys, which is the first getLayoutId call with a non-null tag, not
     * when DataBinderMapperImpl itself loads.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Keys are full tag strings and values are R.layout ids, one entry for each of the 98
         * layouts in layoutIds. A duplicate key would overwrite the earlier entry. The 98 is only
         * an initial capacity, and the map is public and mutable.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(98);

        static {
            // These values use the fully qualified com.baijiahulian.tianxiao.erp.sdk.R, the same
            // class that the unqualified R in layoutIds refers to, since this class sits in that
            // package. An id returned here can therefore be passed to layoutIds and getDataBinder.
            sKeys.put("layout/tx_activity_export_sign_table_select_time_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.tx_activity_export_sign_table_select_time);
            sKeys.put("layout/tx_cell_cs_course_list_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.tx_cell_cs_course_list);
            sKeys.put("layout/tx_cell_cs_org_teacher_list_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.tx_cell_cs_org_teacher_list);
            sKeys.put("layout/txe_activity_avoid_date_edit_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_avoid_date_edit);
            sKeys.put("layout/txe_activity_avoid_date_manager_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_avoid_date_manager);
            sKeys.put("layout/txe_activity_campus_ranking_main_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_campus_ranking_main);
            sKeys.put("layout/txe_activity_class_zoom_add_edit_comment_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_add_edit_comment);
            sKeys.put("layout/txe_activity_class_zoom_add_edit_homework_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_add_edit_homework);
            sKeys.put("layout/txe_activity_class_zoom_class_list_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_class_list);
            sKeys.put("layout/txe_activity_class_zoom_draft_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_draft);
            sKeys.put("layout/txe_activity_class_zoom_homework_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_homework_detail);
            sKeys.put("layout/txe_activity_class_zoom_homework_setting_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_homework_setting);
            sKeys.put("layout/txe_activity_class_zoom_publish_success_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_publish_success);
            sKeys.put("layout/txe_activity_class_zoom_share_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_share);
            sKeys.put("layout/txe_activity_class_zoom_student_homework_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_class_zoom_student_homework_detail);
            sKeys.put("layout/txe_activity_comment_class_status_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_comment_class_status);
            sKeys.put("layout/txe_activity_comment_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_comment_record);
            sKeys.put("layout/txe_activity_course_edit_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_course_edit);
            sKeys.put("layout/txe_activity_enroll_cash_charge_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_cash_charge);
            sKeys.put("layout/txe_activity_enroll_charge_remote_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_charge_remote);
            sKeys.put("layout/txe_activity_enroll_charge_success_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_charge_success);
            sKeys.put("layout/txe_activity_enroll_main_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_main);
            sKeys.put("layout/txe_activity_enroll_pos_charge_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_pos_charge);
            sKeys.put("layout/txe_activity_enroll_qrcode_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_qrcode);
            sKeys.put("layout/txe_activity_enroll_quick_charge_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_quick_charge);
            sKeys.put("layout/txe_activity_enroll_quit_class_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_quit_class);
            sKeys.put("layout/txe_activity_enroll_recharge_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_recharge_detail);
            sKeys.put("layout/txe_activity_enroll_schedule_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_enroll_schedule);
            sKeys.put("layout/txe_activity_funds_home_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_funds_home);
            sKeys.put("layout/txe_activity_lesson_comment_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_lesson_comment);
            sKeys.put("layout/txe_activity_lesson_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_lesson_detail);
            sKeys.put("layout/txe_activity_lesson_edit_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_lesson_edit);
            sKeys.put("layout/txe_activity_lesson_time_manager_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_lesson_time_manager);
            sKeys.put("layout/txe_activity_lesson_time_select_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_lesson_time_select);
            sKeys.put("layout/txe_activity_ranking_main_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_ranking_main);
            sKeys.put("layout/txe_activity_recharge_setting_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_recharge_setting);
            sKeys.put("layout/txe_activity_recharge_student_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_recharge_student);
            sKeys.put("layout/txe_activity_sign_up_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_sign_up);
            sKeys.put("layout/txe_activity_student_course_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_student_course_record);
            sKeys.put("layout/txe_activity_transfer_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_transfer_detail);
            sKeys.put("layout/txe_activity_transfer_roll_in_signup_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_activity_transfer_roll_in_signup);
            sKeys.put("layout/txe_cell_avoid_date_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_avoid_date);
            sKeys.put("layout/txe_cell_balance_transfer_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_balance_transfer);
            sKeys.put("layout/txe_cell_class_zoom_class_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_class);
            sKeys.put("layout/txe_cell_class_zoom_draft_swipe_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_draft_swipe);
            sKeys.put("layout/txe_cell_class_zoom_homework_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_homework);
            sKeys.put("layout/txe_cell_class_zoom_homework_draft_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_homework_draft);
            sKeys.put("layout/txe_cell_class_zoom_notice_student_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_notice_student);
            sKeys.put("layout/txe_cell_class_zoom_notice_student_group_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_notice_student_group);
            // The split at index 50 does not apply here, because the map has no order and
            // getLayoutId returns resource ids, not local indexes.
            sKeys.put("layout/txe_cell_class_zoom_student_reply_comment_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_student_reply_comment);
            sKeys.put("layout/txe_cell_class_zoom_student_status_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_class_zoom_student_status);
            sKeys.put("layout/txe_cell_comment_class_more_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_class_more);
            sKeys.put("layout/txe_cell_comment_class_status_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_class_status);
            sKeys.put("layout/txe_cell_comment_class_wait_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_class_wait);
            sKeys.put("layout/txe_cell_comment_class_wait_lessons_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_class_wait_lessons);
            sKeys.put("layout/txe_cell_comment_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_detail);
            sKeys.put("layout/txe_cell_comment_lesson_wait_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_lesson_wait);
            sKeys.put("layout/txe_cell_comment_notify_student_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_notify_student);
            sKeys.put("layout/txe_cell_comment_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_record);
            sKeys.put("layout/txe_cell_comment_record_search_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_record_search);
            sKeys.put("layout/txe_cell_comment_student_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_comment_student);
            sKeys.put("layout/txe_cell_enroll_campus_balance_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_campus_balance);
            sKeys.put("layout/txe_cell_enroll_extra_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_extra);
            sKeys.put("layout/txe_cell_enroll_receipt_account_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_receipt_account);
            sKeys.put("layout/txe_cell_enroll_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_record);
            sKeys.put("layout/txe_cell_enroll_schedule_lesson_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_schedule_lesson);
            sKeys.put("layout/txe_cell_enroll_sign_up_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_sign_up);
            sKeys.put("layout/txe_cell_enroll_student_suggestion_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_enroll_student_suggestion);
            sKeys.put("layout/txe_cell_extra_fee_picker_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_extra_fee_picker);
            sKeys.put("layout/txe_cell_funds_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_funds);
            sKeys.put("layout/txe_cell_funds_item_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_funds_item);
            sKeys.put("layout/txe_cell_funds_total_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_funds_total);
            sKeys.put("layout/txe_cell_lesson_time_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_lesson_time);
            sKeys.put("layout/txe_cell_makeup_lesson_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_makeup_lesson);
            sKeys.put("layout/txe_cell_quit_class_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_quit_class_record);
            sKeys.put("layout/txe_cell_ranking_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_ranking);
            sKeys.put("layout/txe_cell_sign_up_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_sign_up);
            sKeys.put("layout/txe_cell_sign_up_custom_fields_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_sign_up_custom_fields);
            sKeys.put("layout/txe_cell_sign_up_empty_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_sign_up_empty);
            sKeys.put("layout/txe_cell_sign_up_header_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_sign_up_header);
            sKeys.put("layout/txe_cell_sign_up_remark_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_sign_up_remark);
            sKeys.put("layout/txe_cell_teacher_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_teacher);
            sKeys.put("layout/txe_cell_transfer_custom_fields_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_transfer_custom_fields);
            sKeys.put("layout/txe_cell_transfer_record_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_transfer_record);
            sKeys.put("layout/txe_cell_transfer_remark_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_transfer_remark);
            sKeys.put("layout/txe_cell_transfer_roll_out_lesson_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_transfer_roll_out_lesson);
            sKeys.put("layout/txe_cell_transfer_roll_out_order_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_cell_transfer_roll_out_order);
            sKeys.put("layout/txe_dialog_fragment_create_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_dialog_fragment_create);
            sKeys.put("layout/txe_dialog_fragment_send_homework_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_dialog_fragment_send_homework);
            sKeys.put("layout/txe_dialog_sign_up_amount_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_dialog_sign_up_amount);
            sKeys.put("layout/txe_dialog_sign_up_edit_price_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_dialog_sign_up_edit_price);
            sKeys.put("layout/txe_fragment_class_zoom_share_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_fragment_class_zoom_share);
            sKeys.put("layout/txe_fragment_class_zoom_student_list_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_fragment_class_zoom_student_list);
            sKeys.put("layout/txe_fragment_coupons_select_dialog_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_fragment_coupons_select_dialog);
            sKeys.put("layout/txe_fragment_dialog_balance_pay_detail_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_fragment_dialog_balance_pay_detail);
            sKeys.put("layout/txe_fragment_ranking_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_fragment_ranking);
            sKeys.put("layout/txe_layout_comment_change_week_bar_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_layout_comment_change_week_bar);
            // Adding a layout means adding an entry here, an index in layoutIds and a case with
            // the same tag string. Missing any of the three gives 0 or null from the matching
            // lookup instead of an error.
            sKeys.put("layout/txe_layout_sign_up_extra_0", com.baijiahulian.tianxiao.erp.sdk.R.layout.txe_layout_sign_up_extra);
        }
    }
}
