/*
 * Holds the erp module's enums of server codes, nested and therefore static, with no shared state.
 * Every enum follows one pattern. Each constant carries an int that getValue returns for sending,
 * and a SerializedName string that Gson reads and writes in JSON. A static valueOf(int) turns an
 * int received elsewhere back into a constant. valueOf never throws. Each enum picks one fallback,
 * usually a NULL or UNKNOW constant but sometimes a real state, so an unknown code quietly becomes
 * that constant. A new code therefore needs a constant, a matching SerializedName and a case in
 * valueOf.
 */
package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Enums of the erp module's model fields and their server codes.
 */
public final class TXErpModelConst {

/**
 * 报名是否转课
 */
public enum EnrollTransferClassStatus {

    /**
     * The SerializedName strings must match the int values, so JSON and valueOf agree.
     */
    @SerializedName("0") NORMAL(0), //正常
    @SerializedName("1") TRANSFER(1), //转出
    /**
     * NULL has no case of its own and is reached through the default. So valueOf(x.getValue())
     * still returns x for every constant; for example, valueOf(-1) gives NULL.
     */
    @SerializedName("-1") NULL(-1);

    /**
     * The int that getValue returns and valueOf(int) reads back. Gson does not use it, since JSON
     * goes through the SerializedName string alone.
     */
    public int value;

    EnrollTransferClassStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a stored int back to a constant. Any value other than 0 or 1 gives NULL rather than an
     * exception, so callers must check for NULL.
     */
    public static EnrollTransferClassStatus valueOf(int value){
        switch (value){
            case 0: return NORMAL;
            case 1: return TRANSFER;
            default: return NULL;
        }
    }
}

/**
 * Gson reads and writes these as the quoted numeric strings, not as constant names.
 */
public enum EvaluateEnable {
    /**
     * YES is 1 and NO is 0, the reverse of their declaration order, so ordinal() does not equal
     * the value. Convert only with getValue and valueOf.
     */
    @SerializedName("1") YES(1),
    @SerializedName("0") NO(0),
    @SerializedName("-1") NULL(-1);

    public int value;

    EvaluateEnable (int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 0 are recognised. Any other int, including -1, gives NULL.
     */
    public static EvaluateEnable valueOf(int value){
        switch (value){
            case 1: return YES;
            case 0: return NO;
            default: return NULL;
        }
    }
}

/**
 * The value is the int sent as the sub module id. JSON uses the SerializedName string.
 */
public enum FieldSubModuleId {
    @SerializedName("1") ENROLL(1),
    @SerializedName("2") TRANSFER(2),
    @SerializedName("3") RECHARGE(3),
    @SerializedName("4") BATCH_IN(4),
    @SerializedName("5") ENROLL_ONLINE(5),
    /**
     * The default case returns this constant, so 0, 6 and -1 all come back as UNKNOW.
     */
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    FieldSubModuleId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints outside the handled cases give UNKNOW and never throw. This overloads the built-in
     * valueOf(String) and does not replace it.
     */
    public static FieldSubModuleId valueOf(int value){
        // For example, valueOf(5) gives ENROLL_ONLINE and valueOf(6) gives UNKNOW.
        switch (value){
            case 1: return ENROLL;
            case 2: return TRANSFER;
            case 3: return RECHARGE;
            case 4: return BATCH_IN;
            case 5: return ENROLL_ONLINE;
            default: return UNKNOW;
        }
    }
}

/**
 * Ordered by lifecycle: 0 not started, 1 waiting for a comment, 2 commented.
 */
public enum LessonCommentStatus {
    @SerializedName("0") NOT_BEGIN(0), // 未开始
    @SerializedName("1")WAIT_COMMENT(1), // 待点评
    @SerializedName("2")COMMENTED(2), // 已点评
    @SerializedName("-1")NULL(-1);

    public int value;

    LessonCommentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints such as 3 or -5 give NULL, so NULL is also the result for bad input.
     */
    public static LessonCommentStatus valueOf(int value){
        switch (value){
            case 0: return NOT_BEGIN;
            case 1: return WAIT_COMMENT;
            case 2: return COMMENTED;
            default: return NULL;
        }
    }
}

/**
 * The value and the SerializedName must stay in step, or JSON and valueOf will disagree.
 */
public enum LessonEditEnable {
    /**
     * Same layout as EvaluateEnable: YES is declared first but has the value 1, so ordinal 0 is
     * YES while the value 0 is NO.
     */
    @SerializedName("1") YES(1),
    @SerializedName("0") NO(0),
    @SerializedName("-1") NULL(-1);

    public int value;

    LessonEditEnable (int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 0 are recognised. Everything else, including -1, maps to NULL.
     */
    public static LessonEditEnable valueOf(int value){
        switch (value){
            case 1: return YES;
            case 0: return NO;
            default: return NULL;
        }
    }
}

/**
 * 签到状态
 */
public enum LessonSignStatus {
    /**
     * Values 0 to 3 follow the sign-in flow. The value -1 marks an absent status.
     */
    @SerializedName("0") HAS_NOT_STARTED(0),
    @SerializedName("1")SIGNING(1),
    @SerializedName("2")NO_SIGN(2),
    @SerializedName("3")SIGNED(3),
    @SerializedName("-1")NULL(-1);

    public int value;
    LessonSignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int outside 0 to 3 falls through to NULL. A new status needs both a constant and a case
     * here.
     */
    public static LessonSignStatus valueOf(int value){
        // For example, valueOf(2) gives NO_SIGN and valueOf(4) gives NULL.
        switch (value){
            case 0: return HAS_NOT_STARTED;
            case 1: return SIGNING;
            case 2: return NO_SIGN;
            case 3: return SIGNED;
            default: return NULL;
        }
    }

}

/**
 * 课节类型
 */
public enum LessonType {
    @SerializedName("1") NORMAL(1),
    @SerializedName("2") FREE(2),
    /**
     * In this enum 0 is the code for NULL, not a real type. The JSON string "0" reads as NULL,
     * while "-1" reads as UNKNOW.
     */
    @SerializedName("0") NULL(0),
    @SerializedName("-1") UNKNOW(-1);

    /**
     * Held in a field named type, but getValue returns it like the other enums.
     */
    public int type;

    LessonType(int type){
        this.type = type;
    };

    public int getValue() {
        return type;
    }

    /**
     * -1 is matched explicitly to UNKNOW. 0 and every other unlisted int give NULL, so NULL means
     * unset or unrecognised.
     */
    public static LessonType valueOf(int value){
        // For example, valueOf(0) and valueOf(3) both give NULL, while valueOf(-1) gives UNKNOW.
        switch (value){
            case 1: return NORMAL;
            case 2: return FREE;
            case -1: return UNKNOW;
            default: return NULL;
        }
    }
}

//  订单状态
public enum OrderRecordStatus {
    /**
     * STATUS_ALL and STATUS_SEARCH are list or filter states, not statuses of a stored order.
     */
    @SerializedName("-2") STATUS_ALL(-2),  // 全部
    /**
     * In this enum -1 is a real status, not the absent marker it is in most enums of this class.
     */
    @SerializedName("-1") STATUS_WAIT_COMMENT(-1), // 待评价
    @SerializedName("0")STATUS_WAIT_PAY(0),//  待支付
    @SerializedName("3")STATUS_CANCELED(3),// 已取消
    @SerializedName("10")STATUS_WAIT_DOING(10),// 进行中
    @SerializedName("20")STATUS_COMPLETED(20),// 已完成
    @SerializedName("40")STATUS_APPEAL(40),// 申诉
    @SerializedName("50")STATUS_SEARCH(50);// 搜索

    public int value;

    OrderRecordStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The default returns STATUS_ALL, so -2 and any unknown int both come back as STATUS_ALL. A
     * wrong value therefore widens to the "all" filter instead of failing.
     */
    public static OrderRecordStatus valueOf(int value){
        // For example, valueOf(10) gives STATUS_WAIT_DOING, and valueOf(7) gives STATUS_ALL.
        switch (value){
            case -1: return STATUS_WAIT_COMMENT;
            case 0: return STATUS_WAIT_PAY;
            case 3: return STATUS_CANCELED;
            case 10: return STATUS_WAIT_DOING;
            case 20: return STATUS_COMPLETED;
            case 40: return STATUS_APPEAL;
            case 50: return STATUS_SEARCH;
            default: return STATUS_ALL;
        }
    }

    /**
     * Returns the display label for a status int. -2, 50 and unknown ints give an empty string, so
     * callers should not show this label for the filter-only states.
     */
    public static String getName(int value){
        // Keyed by the int, not by the constant, so callers pass getValue(). For example,
        // getName(STATUS_APPEAL.getValue()) returns the label for 40.
        switch (value){
            case -1:
                return "待评价";
            case 0:
                return "待支付";
            case 3:
                return "已取消";
            case 10:
                return "进行中";
            case 20:
                return "已完成";
            case 40:
                return "申述中";
            default:
                return "";
        }
    }
}

/**
 * 订单类型
 */
public enum OrderType {
    /**
     * An int left at Java's default of 0 converts to NORMAL, not to NULL.
     */
    @SerializedName("0") NORMAL(0),
    @SerializedName("1")TRANSFER(1),   // 转课订单
    @SerializedName("2")RECHARGE(2),   // 充值订单
    @SerializedName("3")CARD(3),       // 激活教学卡
    /**
     * 4 is skipped, so valueOf(4) returns NULL.
     */
    @SerializedName("5")QUICK(5), // 快速扣费订单
    @SerializedName("-1")UNKNOW(-1),   // 未知
    @SerializedName("-2")NULL(-2);

    public int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * UNKNOW (-1) and NULL (-2) are distinct. Only -1 gives UNKNOW. Every other unlisted int, such
     * as 4, gives NULL.
     */
    public static OrderType valueOf(int value){
        switch (value){
            case -1: return UNKNOW;
            case 0: return NORMAL;
            case 1: return TRANSFER;
            case 2: return RECHARGE;
            case 3: return CARD;
            case 5: return QUICK;
            default: return NULL;
        }
    }
}

/**
 * Billing unit codes. CHARGE_NONE(-1) is both the unset state and the fallback of valueOf.
 */
public enum OrgChargeUnit {
    @SerializedName("1") CHARGE_ORDER(1), //按订单收费
    @SerializedName("2") CHARGE_HOUR(2), //按课时收费
    /**
     * Half-hour and minute units follow hourly billing. They use 3 and 4 on the wire.
     */
    @SerializedName("3") CHARGE_HALF_HOUR(3),
    @SerializedName("4") CHARGE_MINUTE(4),
    @SerializedName("-1") CHARGE_NONE(-1); // 未设置收费

    public int value;

    OrgChargeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints fall back to CHARGE_NONE, which treats bad input as no charge setting.
     */
    public static OrgChargeUnit valueOf(int value){
        // For example, valueOf(3) gives CHARGE_HALF_HOUR and valueOf(0) gives CHARGE_NONE.
        switch (value){
            case 1: return CHARGE_ORDER;
            case 2: return CHARGE_HOUR;
            case 3: return CHARGE_HALF_HOUR;
            case 4: return CHARGE_MINUTE;
            default: return CHARGE_NONE;
        }
    }
}

/**
 * Wire values are the SerializedName strings. -1 stands for an unset charge type.
 */
public enum OrgCourseChargeType {
    @SerializedName("1") FEE_TERM(1),
    @SerializedName("2") FEE_HOUR(2),
    @SerializedName("-1") FEE_NONE(-1); // 未设置收费

    public int value;

    OrgCourseChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 2 are recognised. Any other int is treated as FEE_NONE, meaning no charge type is
     * set.
     */
    public static OrgCourseChargeType valueOf(int value) {
        switch (value){
            case 1: return FEE_TERM;
            case 2: return FEE_HOUR;
            default: return FEE_NONE;
        }
    }
}

/**
 * Course kind codes. NULL(-1) is a declared constant as well as the fallback of valueOf.
 */
public enum OrgCourseType {
    @SerializedName("1") COURSE(1), //课程
    @SerializedName("2") OneVOne(2), //1v1
    @SerializedName("-1") NULL(-1);

    public int value;

    OrgCourseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints other than 1 or 2 give NULL. OneVOne keeps its mixed-case name, which Gson ignores
     * because of SerializedName.
     */
    public static OrgCourseType valueOf(int value){
        switch (value){
            case 1: return COURSE;
            case 2: return OneVOne;
            default: return NULL;
        }
    }
}

// [1V1报名]  是否是新生
public enum  OrgEnrollCourseStudentType {
    /**
     * Only two states exist. OLD_STUDENT doubles as the fallback.
     */
    @SerializedName("0") OLD_STUDENT(0), // 旧生
    @SerializedName("1")NEW_STUDENT(1); // 新生

    public int value;

    OrgEnrollCourseStudentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no unknown constant here, so any int other than 1 is read as an existing student.
     */
    public static OrgEnrollCourseStudentType valueOf(int value){
        switch (value){
            case 0: return OLD_STUDENT;
            case 1: return NEW_STUDENT;
            default: return OLD_STUDENT;
        }
    }

}

//  报名收费方式
@Deprecated
public enum OrgSignUpChargeType {
    /**
     * Values 0 to 5 are all used. There is no unknown constant, so the fallback must be an
     * existing payment way.
     */
    @SerializedName("0") STUDENT_BALANCE_CHARGE(0), // 学员余额
    @SerializedName("1")WECHAT_CHARGE(1), // 微信
    @SerializedName("2")POS_CHARGE(2), // POS机
    @SerializedName("3")CASH_CHARGE(3), // 现金
    @SerializedName("4")REMOTE_CHARGE(4), // 权限收费
    @SerializedName("5")ALI_CHARGE(5);// 支付宝

    public int value;

    OrgSignUpChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unrecognised ints default to STUDENT_BALANCE_CHARGE, so a bad value reads as paying from the
     * balance.
     */
    public static OrgSignUpChargeType valueOf(int value) {
        switch (value) {
            case 0:
                return STUDENT_BALANCE_CHARGE;
            case 1:
                return WECHAT_CHARGE;
            case 2:
                return POS_CHARGE;
            case 3:
                return CASH_CHARGE;
            case 4:
                return REMOTE_CHARGE;
            case 5:
                return ALI_CHARGE;
            default:
                return STUDENT_BALANCE_CHARGE;
        }
    }
}

/**
 * Records which entry point opened a sign search. Unlike the other enums in this class it has no
 * getValue; its getter is getVaule.
 */
public enum SignSearchFrom {
    //点击搜索按钮进入
    @SerializedName("0") NONE(0),
    //根据学员名单进入
    @SerializedName("1") COURSESTUDENT(1),
    //根据课程进入
    @SerializedName("2") COURSENAME(2);

    /**
     * The field and getter are spelled vaule. Renaming them changes the public API.
     */
    public int vaule;

    SignSearchFrom(int vaule){
        this.vaule = vaule;
    }

    public int getVaule() {
        return vaule;
    }

    /**
     * 0 and any unknown int give NONE, the search-button entry.
     */
    public static SignSearchFrom valueOf(int vaule){
        switch (vaule){
            case 1:
                return COURSESTUDENT;
            case 2:
                return COURSENAME;
            default:
                return NONE;
        }
    }
}

/**
 * Coupon condition kinds: no condition, a full-class condition, or a full-money condition, as the
 * names say.
 */
public enum SingUpSelectUseCouponsType {
    @SerializedName("1") USE_NO_CONDITION(1),
    @SerializedName("2") USE_FULL_CLASS(2),
    @SerializedName("3") USE_FULL_MONEY(3),
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    SingUpSelectUseCouponsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints such as 0 give UNKNOW rather than throwing.
     */
    public static SingUpSelectUseCouponsType valueOf(int value){
        // For example, valueOf(3) gives USE_FULL_MONEY and valueOf(4) gives UNKNOW.
        switch (value){
            case 1: return USE_NO_CONDITION;
            case 2: return USE_FULL_CLASS;
            case 3: return USE_FULL_MONEY;
            default: return UNKNOW;
        }
    }
}

/**
 * 1 and 2 match within the current scope. 3 and 4 are the same checks across groups.
 */
public enum StudentSaveCheckType {
    /**
     * NO_EXIST(0) is the only result that means no duplicate was found. The codes 1 to 4 each name
     * a kind of clash.
     */
    @SerializedName("0") NO_EXIST(0),
    @SerializedName("1") EXIST_SAME_MOBILE(1),
    @SerializedName("2") EXIST_SAME_NAME_MOBILE(2),
    @SerializedName("3") EXIST_SAME_MOBILE_IN_GROUPS(3),
    @SerializedName("4") EXIST_SAME_NAME_MOBILE_IN_GROUPS(4),
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    StudentSaveCheckType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 to 4 map one-to-one. All other ints give UNKNOW.
     */
    public static StudentSaveCheckType valueOf(int value){
        switch (value){
            case 0: return NO_EXIST;
            case 1: return EXIST_SAME_MOBILE;
            case 2: return EXIST_SAME_NAME_MOBILE;
            case 3: return EXIST_SAME_MOBILE_IN_GROUPS;
            case 4: return EXIST_SAME_NAME_MOBILE_IN_GROUPS;
            default: return UNKNOW;
        }
    }
}

/**
 * 学员签到状态
 */
public enum StudentSignStatus implements Serializable{
    /**
     * Declaring Serializable adds nothing, since enums are already serializable.
     */
    @SerializedName("0") NOT_SING(0), // 未签到
    @SerializedName("1")ATTENDANCE(1), // 出席
    @SerializedName("2")LEAVE(2), // 请假
    @SerializedName("3")MISS(3), // 缺课
    @SerializedName("-1")NULL(-1);

    public int value;

    StudentSignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 0 to 3 are real sign-in states. Anything else, including -1, gives NULL.
     */
    public static StudentSignStatus valueOf(int value) {
        switch (value){
            case 0: return NOT_SING;
            case 1: return ATTENDANCE;
            case 2: return LEAVE;
            case 3: return MISS;
            default: return NULL;
        }
    }
}

/**
 * 学生是否为该课程的报名学员
 */
public enum StudentSignUpCourseStatus implements Serializable {
    @SerializedName("0") NOT_SIGN_UP(0), //未报名
    @SerializedName("1")SIGN_UP(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    StudentSignUpCourseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 means not enrolled and 1 means enrolled. Any other int gives NULL.
     */
    public static StudentSignUpCourseStatus valueOf(int value){
        switch (value){
            case 0: return NOT_SIGN_UP;
            case 1: return SIGN_UP;
            default: return NULL;
        }
    }
}

/**
 * 老师列表的排序方式
 */
public enum TeacherCountType {
    /**
     * These constants choose the teacher list sort order.
     */
    @SerializedName("0") CREATE_TIME(0),
    @SerializedName("1")COURSE_HOUR(1),
    @SerializedName("2")STUDENT_COUNT(2),
    /**
     * SCORE(3) is the last sort order. A new order needs both a constant and a case in valueOf.
     */
    @SerializedName("3")SCORE(3),
    @SerializedName("-1")NULL(-1);

    public int value;

    TeacherCountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only the listed ints give a sort order. Unmatched ints return NULL, so a caller using NULL
     * needs its own fallback.
     */
    public static TeacherCountType valueOf(int value){
        switch (value){
            case 1: return COURSE_HOUR;
            case 2: return STUDENT_COUNT;
            case 3: return SCORE;
            case 0: return CREATE_TIME;
            default: return NULL;
        }
    }
}

/**
 * Whether a teacher has a record: 0 none, 1 has one. NULL(-1) is what valueOf returns for every
 * other int.
 */
public enum TeacherMarkType {
    @SerializedName("0") RECORD_NONE(0),
    @SerializedName("1")RECORD_HAS(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    TeacherMarkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 and 1 are recognised. Everything else returns NULL.
     */
    public static TeacherMarkType valueOf(int value){
        switch (value){
            case 0: return RECORD_NONE;
            case 1: return RECORD_HAS;
            default: return NULL;
        }
    }
}

/**
 * Teacher state codes. 0 is NORMAL, so an int left at Java's default reads as an active teacher.
 */
public enum TeacherStatus {
    @SerializedName("0")NORMAL(0),
    @SerializedName("1") DELETED(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    TeacherStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints other than 0 or 1 give NULL rather than a teacher state.
     */
    public static TeacherStatus valueOf(int value) {
        switch (value){
            case 0: return NORMAL;
            case 1 : return DELETED;
            default: return NULL;
        }
    }
}

/**
 * Transfer states start at 1, so 0 is not a state and valueOf(0) gives NULL.
 */
public enum TransferStatus {
    @SerializedName("1") CHARGE(1),
    @SerializedName("2") REFUND(2),
    @SerializedName("3") SUCCESS(3),
    @SerializedName("-1")NULL(-1);

    public int value;

    TransferStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 1, 2 and 3 map directly. Any other int gives NULL.
     */
    public static TransferStatus valueOf(int value) {
        switch (value){
            case 1: return CHARGE;
            case 2:return REFUND;
            case 3: return SUCCESS;
            default: return NULL;
        }
    }
}

/**
 * Has no NULL constant and no code 1, so every int maps to TEACHER or STUDENT. A caller cannot
 * tell an unknown role from a teacher.
 */
public enum UserRoleType {
    @SerializedName("0") TEACHER(0), //老师
    @SerializedName("2")STUDENT(2);//学生

    public int value;

    UserRoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int other than 2, including 1, is read as TEACHER.
     */
    public static UserRoleType valueOf(int value) {
        switch (value){
            case 0: return TEACHER;
            case 2: return STUDENT;
            default: return TEACHER;
        }
    }
}

/**
 * 收费方式. NOT_SET is a course without a charge type; NULL is a missing field.
 */
public enum ChargeType {
    @SerializedName("1") TERM(1), // 按期
    @SerializedName("2") HOUR(2), // 按课时
    @SerializedName("-1") NOT_SET(-1), // 未设置收费
    /**
     * NULL is -2, which leaves -1 free for NOT_SET, the real state of a course with no charge
     * type.
     */
    @SerializedName("-2") NULL(-2);

    public int value;

    ChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Has two fallbacks: -1 gives NOT_SET, and any other unlisted int, such as 0 or 3, gives NULL.
     */
    public static ChargeType valueOf(int value) {
        switch (value) {
            case 1: return TERM;
            case 2: return HOUR;
            case -1: return NOT_SET;
            default: return NULL;
        }
    }
}

/**
 * 收费单位, on the wire the same codes as TXModelConst.ChargeUnit.
 */
public enum ChargeUnit {
    @SerializedName("1") FREQUENCY(1), // 按次
    @SerializedName("2") HOUR(2), // 按小时
    @SerializedName("3") HALF_HOUR(3), // 按半小时
    @SerializedName("-1") NOT_SET(-1), // 未设置
    /**
     * Uses the same -1 and -2 split as ChargeType: NOT_SET is a sent state, and NULL is the
     * catch-all.
     */
    @SerializedName("-2") NULL(-2);

    public int value;

    ChargeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 to 3 and -1 are listed, so 4 and 0 give NULL. By contrast, OrgChargeUnit.valueOf maps
     * 4 to CHARGE_MINUTE.
     */
    public static ChargeUnit valueOf(int value) {
        switch (value) {
            case 1: return FREQUENCY;
            case 2: return HOUR;
            case 3: return HALF_HOUR;
            case -1: return NOT_SET;
            default: return NULL;
        }
    }
}

/**
 * 是否可签到
 */
public enum CheckinEnable {
    @SerializedName("1") YES(1),
    @SerializedName("0") NO(0),
    @SerializedName("-1") NULL(-1);

    public int value;

    CheckinEnable(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 1 is YES and 0 is NO. -1 and every other int give NULL, so a NULL result cannot tell a sent
     * -1 from a bad code.
     */
    public static CheckinEnable valueOf(int value) {
        switch (value) {
            case 1: return YES;
            case 0: return NO;
            default: return NULL;
        }
    }
}

/**
 * 教室列表排序, the codes of the order filter items; 0 is not sent.
 */
public enum ClassroomOrderType {
    /**
     * DEFAULT(0) is a real order choice here, and NULL(-1) is only the fallback of valueOf.
     */
    @SerializedName("0") DEFAULT(0), // 默认
    @SerializedName("1") CREATE_TIME_DESC(1), // 创建时间从新到旧
    @SerializedName("2") CREATE_TIME_ASC(2), // 创建时间从旧到新
    @SerializedName("-1") NULL(-1);

    public int value;

    ClassroomOrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 0 gives DEFAULT. -1 and any unlisted int, such as 3, give NULL.
     */
    public static ClassroomOrderType valueOf(int value) {
        switch (value) {
            case 0: return DEFAULT;
            case 1: return CREATE_TIME_DESC;
            case 2: return CREATE_TIME_ASC;
            default: return NULL;
        }
    }
}

/**
 * 教室状态, also the codes of the status filter items.
 */
public enum ClassroomStatus {
    @SerializedName("0") USING(0), // 使用中
    @SerializedName("1") DELETED(1), // 已删除
    @SerializedName("-1") NULL(-1);

    public int value;

    ClassroomStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 is USING and 1 is DELETED. Other ints give NULL, not USING.
     */
    public static ClassroomStatus valueOf(int value) {
        switch (value) {
            case 0: return USING;
            case 1: return DELETED;
            default: return NULL;
        }
    }
}

/**
 * 优惠券适用范围; 0, the code of a missing field, is every course.
 */
public enum CouponsScopeType {
    @SerializedName("0") ALL_COURSE_USED(0), // 全部课程可用
    @SerializedName("1") NO_ALL_COURSE_USED(1); // 部分课程可用

    public int value;

    CouponsScopeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Every int except 1 gives ALL_COURSE_USED, for example 0, 2 and -1. There is no NULL constant
     * to signal a bad code.
     */
    public static CouponsScopeType valueOf(int value) {
        switch (value) {
            case 1: return NO_ALL_COURSE_USED;
            default: return ALL_COURSE_USED;
        }
    }
}

/**
 * 消课方式, a bit set: 1 consumes on attendance, 2 also on leave, 4 also on a missed lesson; 0 consumes at lesson start.
 */
public enum CourseConsumeRule {
    /**
     * LESSON_START(0) has no bits set, so it is never combined with the other rules.
     */
    @SerializedName("0") LESSON_START(0), // 上课即消课
    @SerializedName("1") IN_CLASS(1), // 出勤消课
    @SerializedName("3") IN_AND_ABSENCE(3), // 出勤和请假消课
    @SerializedName("5") IN_AND_MISS(5), // 出勤和缺课消课
    @SerializedName("7") IN_AND_ABSENCE_AND_MISS(7), // 出勤、请假和缺课消课
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseConsumeRule(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Accepts only 0, 1, 3, 5 and 7. The codes 2, 4 and 6, which lack the attendance bit, give
     * NULL, as do 8 and above. For example, 1 + 4 = 5 gives IN_AND_MISS.
     */
    public static CourseConsumeRule valueOf(int value) {
        switch (value) {
            case 0: return LESSON_START;
            case 1: return IN_CLASS;
            case 3: return IN_AND_ABSENCE;
            case 5: return IN_AND_MISS;
            case 7: return IN_AND_ABSENCE_AND_MISS;
            default: return NULL;
        }
    }
}

/**
 * Whether a course is deleted: 0 normal, 1 deleted. NULL(-1) is what valueOf returns for any other
 * int.
 */
public enum CourseDeleteStatus {
    @SerializedName("0") NORMAL(0), // 正常
    @SerializedName("1") DELETED(1), // 已删除
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseDeleteStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CourseDeleteStatus valueOf(int value) {
        switch (value) {
            case 0: return NORMAL;
            case 1: return DELETED;
            default: return NULL;
        }
    }
}

/**
 * 结课状态
 */
public enum CourseFinishStatus {
    @SerializedName("0") NOT_FINISH(0), // 未结课
    @SerializedName("1") FINISH(1), // 已结课
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseFinishStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints such as 2 give NULL, not NOT_FINISH, so NULL must be handled apart from an
     * unfinished course.
     */
    public static CourseFinishStatus valueOf(int value) {
        switch (value) {
            case 0: return NOT_FINISH;
            case 1: return FINISH;
            default: return NULL;
        }
    }
}

/**
 * 课节签到状态
 */
public enum CourseLessonStatus {
    @SerializedName("0") NOT_SIGN(0), // 未签到
    @SerializedName("1") SIGNED(1), // 已签到
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseLessonStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 and 1 are the two lesson states, and other ints give NULL.
     */
    public static CourseLessonStatus valueOf(int value) {
        switch (value) {
            case 0: return NOT_SIGN;
            case 1: return SIGNED;
            default: return NULL;
        }
    }
}

/**
 * 是否有剩余课时/课次
 */
public enum CourseRemainStatus {
    @SerializedName("0") NOT_REMAIN(0), // 无剩余
    @SerializedName("1") REMAIN(1), // 有剩余
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseRemainStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 means nothing remains and 1 means some remains. Any other int gives NULL rather than
     * either state.
     */
    public static CourseRemainStatus valueOf(int value) {
        switch (value) {
            case 0: return NOT_REMAIN;
            case 1: return REMAIN;
            default: return NULL;
        }
    }
}

/**
 * 排课状态
 */
public enum CourseScheduleStatus {
    @SerializedName("0") NOT_SCHEDULED(0), // 未排课
    @SerializedName("1") SCHEDULED(1), // 已排课
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseScheduleStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(0) gives NOT_SCHEDULED, valueOf(1) gives SCHEDULED, and valueOf(2)
     * gives NULL.
     */
    public static CourseScheduleStatus valueOf(int value) {
        switch (value) {
            case 0: return NOT_SCHEDULED;
            case 1: return SCHEDULED;
            default: return NULL;
        }
    }
}

/**
 * 学员在班状态
 */
public enum CourseStudentStatus {
    @SerializedName("0") IN(0), // 在读
    @SerializedName("1") DEL(1), // 退班
    @SerializedName("2") CHANGE(2), // 转班
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseStudentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The three real states are 0 to 2. Ints of 3 and above, and negatives, give NULL.
     */
    public static CourseStudentStatus valueOf(int value) {
        switch (value) {
            case 0: return IN;
            case 1: return DEL;
            case 2: return CHANGE;
            default: return NULL;
        }
    }
}

/**
 * 0：下架 1：上架
 */
public enum CourseUpDownStatus {
    @SerializedName("0") DOWN(0), // 下架
    @SerializedName("1") UP(1), // 上架
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseUpDownStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 is DOWN, so an int left at Java's default reads as DOWN, not as NULL.
     */
    public static CourseUpDownStatus valueOf(int value) {
        switch (value) {
            case 0: return DOWN;
            case 1: return UP;
            default: return NULL;
        }
    }
}

/**
 * Enrollment quit state: 0 is NORMAL and 1 is QUIT. NULL(-1) is the fallback of valueOf.
 */
public enum EnrollQuitClassStatus {
    @SerializedName("0") NORMAL(0), // 正常
    @SerializedName("1") QUIT(1), // 退班
    @SerializedName("-1") NULL(-1);

    public int value;

    EnrollQuitClassStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EnrollQuitClassStatus valueOf(int value) {
        switch (value) {
            case 0: return NORMAL;
            case 1: return QUIT;
            default: return NULL;
        }
    }
}

/**
 * 退款方式; 0 is cash, so a missing field reads as CASH.
 */
public enum EnrollRefundType {
    @SerializedName("0") CASH(0), // 现金
    @SerializedName("1") STUDENT_ACCOUT(1), // 退到学员账户
    @SerializedName("-1") NULL(-1);

    public int value;

    EnrollRefundType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * valueOf(1) gives STUDENT_ACCOUT, while -1 and unlisted ints give NULL.
     */
    public static EnrollRefundType valueOf(int value) {
        switch (value) {
            case 0: return CASH;
            case 1: return STUDENT_ACCOUT;
            default: return NULL;
        }
    }
}

/**
 * 报名的缴费状态
 */
public enum EnrollSignupCourseStatus {
    @SerializedName("0") INIT(0), // 未缴费
    @SerializedName("1") HAS_PAY(1), // 已缴费
    @SerializedName("2") HAS_ADD(2); // 已补缴

    public int value;

    EnrollSignupCourseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no NULL constant here. Every int other than 1 and 2, for example 0, -1 or 3, gives
     * INIT, so a bad code reads as unpaid.
     */
    public static EnrollSignupCourseStatus valueOf(int value) {
        switch (value) {
            case 1: return HAS_PAY;
            case 2: return HAS_ADD;
            default: return INIT;
        }
    }
}

/**
 * 报名记录状态. STATUS_ALL is the list filter for every record; status is the label.
 */
public enum EnrollRecordStatus {
    /**
     * Here -1 is the filter for all records, whereas OrderRecordStatus uses -2 for its all filter.
     */
    @SerializedName("-1") STATUS_ALL(-1, "全部"),
    @SerializedName("1") STATUS_WAITING_ENROLL(1, "待报名"),
    @SerializedName("2") STATUS_WAITING_PAY(2, "待缴费"),
    @SerializedName("3") STATUS_HAVE_COMPLETE(3, "报名成功"),
    @SerializedName("4") STATUS_HAVE_CANCEL(4, "报名取消");

    public int value;
    /**
     * The display label that getStatus returns; for example, STATUS_WAITING_PAY carries "待缴费".
     */
    public String status;

    EnrollRecordStatus(int value, String status) {
        this.value = value;
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 1 to 4 map directly. 0, -1 and any other int give STATUS_ALL, so a bad code widens a filter
     * to every record.
     */
    public static EnrollRecordStatus valueOf(int value) {
        switch (value) {
            case 1: return STATUS_WAITING_ENROLL;
            case 2: return STATUS_WAITING_PAY;
            case 3: return STATUS_HAVE_COMPLETE;
            case 4: return STATUS_HAVE_CANCEL;
            default: return STATUS_ALL;
        }
    }
}

/**
 * 排课重复方式. The values are consecutive, since the wheel index is added to DAY's value.
 */
public enum CourseLessonRepeatType {
    @SerializedName("1") DAY(1, "天"),
    @SerializedName("2") WEEK(2, "周");

    public int value;
    /**
     * The unit label that getString returns.
     */
    public String string;

    CourseLessonRepeatType(int value, String string) {
        this.value = value;
        this.string = string;
    }

    public int getValue() {
        return value;
    }

    public String getString() {
        return string;
    }

    /**
     * Only 1 gives DAY. 2 and every other int, including 0 and -1, give WEEK.
     */
    public static CourseLessonRepeatType valueOf(int value) {
        switch (value) {
            case 1: return DAY;
            default: return WEEK;
        }
    }
}

}
