/*
 * Gathers the enums that the crm screens exchange with the server. Most pair each constant with an
 * int code. SerializedName tells Gson which JSON string stands for the constant, getValue returns
 * the code, and a static valueOf(int) maps a raw number back through a switch or if chain. The
 * fallbacks differ: a NULL sentinel in some enums, an ordinary constant in others, or plain null.
 * A few enums also carry a label, and one has no codes at all. Some names, such as ChargeUnit and
 * FieldType, also appear in other constant classes with different code sets.
 */
package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Enums of the crm module's model fields and their server codes.
 */
public final class TXCrmModelConst {

/**
 * Codes are sparse: 0 to 4, 6 and 10. Each constant also carries a display label.
 */
public enum Origin {
    /**
     * Gson reads and writes this enum by the quoted code, not the constant name, so changing a
     * code breaks stored and server data.
     */
    @SerializedName("0")
    Visiting(0, "门店到访"), // 门店到访
    @SerializedName("1")
    Call400(1, "400电话"), // 400电话
    @SerializedName("2")
    Weichat(2, "微信"), // 微信
    @SerializedName("3")
    Ordered(3, "预约留单"), // 预约留单
    @SerializedName("4")
    OnlineIM(4, "在线咨询"), // 在线咨询
    @SerializedName("6")
    Activities(6, "发活动"), // 发活动
    @SerializedName("10")
    Import(10, "线索导入");  // 线索导入

    /**
     * key is the wire code and value is the label, the reverse of what the other enums here call
     * value.
     */
    public int key;
    public String value;

    Origin(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Maps a wire code back to its constant; keys 5, 7-9 and anything above 10 are unassigned, so
     * callers must handle a null result.
     */
    public static Origin getOrigin(int key) {
        // For example, getOrigin(6) gives Activities and getOrigin(5) gives null.
        if (key == 0) {
            return Visiting;
        } else if (key == 1) {
            return Call400;
        } else if (key == 2) {
            return Weichat;
        } else if (key == 3) {
            return Ordered;
        } else if (key == 4) {
            return OnlineIM;
        } else if (key == 6) {
            return Activities;
        } else if (key == 10) {
            return Import;
        }
        return null;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the display label for a key without going through the enum; unknown keys give null,
     * and labels must stay in step with the constructor arguments.
     */
    public static String valueOf(int key) {
        // This works on the same sparse keys as getOrigin, so valueOf(k) equals
        // getOrigin(k).getValue() for every assigned k and is null wherever getOrigin is null. The
        // int parameter makes it an overload beside the enum's own valueOf(String), which still
        // returns a constant by name.
        if (key == 0) {
            return "门店到访";
        } else if (key == 1) {
            return "400电话";
        } else if (key == 2) {
            return "微信";
        } else if (key == 3) {
            return "预约留单";
        } else if (key == 4) {
            return "在线咨询";
        } else if (key == 6) {
            return "发活动";
        } else if (key == 10) {
            return "线索导入";
        }
        return null;
    }
}

/**
 * 最近值
 * <p>
 * 1：最近查看；2：最近跟进；3：最近创建（你创建的）; 4：今日转入；5：今日弃用
 */
public enum RecentValue {
    /**
     * The JSON code must match the int passed to the constructor, since both paths are used to
     * decode.
     */
    @SerializedName("1")
    RECENT_SEE(1),
    @SerializedName("2")
    RECENT_FOLLOW(2),
    @SerializedName("3")
    RECENT_MAKE(3),
    @SerializedName("4")
    RECENT_ROLL(4),
    /**
     * Codes run 1 to 5 with no 0, so a JSON 0 matches no constant through Gson, while valueOf(0)
     * gives RECENT_SEE.
     */
    @SerializedName("5")
    RECENT_DISABLE(5);

    public int value;

    RecentValue(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any unknown code, including 0, falls back to RECENT_SEE rather than failing.
     */
    public static RecentValue valueOf(int i) {
        // For example, valueOf(4) gives RECENT_ROLL, while valueOf(0) or valueOf(6) gives
        // RECENT_SEE, the same as a real 1. The result alone therefore cannot tell a recent view
        // from bad data.
        switch (i) {
            case 1:
                return RECENT_SEE;
            case 2:
                return RECENT_FOLLOW;
            case 3:
                return RECENT_MAKE;
            case 4:
                return RECENT_ROLL;
            case 5:
                return RECENT_DISABLE;
            default:
                return RECENT_SEE;
        }
    }
}

/**
 * Has no codes or serialized names, so it is only usable in memory; reordering changes ordinal()
 * values.
 */
public enum  RecordStats {
    /**
     * Only the constant's name or ordinal identifies a state, from None at ordinal 0 to Finish at
     * 3.
     */
    None, //尚未删除
    Ing, //删除中
    TryAgain, //失败重试
    /**
     * With no code field and no valueOf(int), the only lookups are by name through valueOf(String)
     * or by ordinal through values().
     */
    Finish; //删除完成
}

/**
 * Codes 1 to 4 with no sentinel constant, so the two decode paths part ways on an unknown code:
 * Gson finds no match, while valueOf gives Father.
 */
public enum Relationship {
    /**
     * Serialized code and constructor int must agree.
     */
    @SerializedName("1")
    Grandfather(1), // 爷爷
    @SerializedName("2")
    Grandmother(2), // 奶奶
    @SerializedName("3")
    Mother(3),  // 母亲
    @SerializedName("4")
    Father(4);  // 父亲

    public int value;

    Relationship(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Anything other than 1, 2 or 3, including unknown codes, is returned as Father.
     */
    public static Relationship valueOf(int i) {
        // The if chain never tests 4; 4 reaches Father only through the final return.
        if (i == 1) {
            return Grandfather;
        } else if (i == 2) {
            return Grandmother;
        } else if (i == 3) {
            return Mother;
        }
        return Father;
    }
}

/**
 * 是否添加学生
 */
public enum SaveStudent {
    /**
     * Serialized name and constructor int must match for both decode paths.
     */
    @SerializedName("1")
    YES(1), // 是
    @SerializedName("0")
    NO(0);  // 否

    /**
     * The field is named type rather than value, but getValue reads it like the other enums do.
     */
    public int type;

    SaveStudent(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes are treated as NO, so a bad value never adds a student.
     */
    public static SaveStudent valueOf(int i) {
        switch (i) {
            case 1:
                return YES;
            // Case 0 and default return the same constant; the explicit case only spells out the
            // known code.
            case 0:
                return NO;
            default:
                return NO;
        }
    }
}

/**
 * 系统分配数据来源
 */
public enum SourceType {
    /**
     * Keep serialized name and constructor int identical.
     */
    @SerializedName("0")
    ORG_ADD(0), // 机构添加或导入
    @SerializedName("1")
    STU_REG(1); // 学生注册

    public int value;

    SourceType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Every code except 1 maps to ORG_ADD, so unknown sources count as organisation-added.
     */
    public static SourceType valueOf(int i) {
        // For example, valueOf(1) gives STU_REG, while valueOf(0), valueOf(2) and valueOf(-1) all
        // give ORG_ADD.
        switch (i) {
            case 1:
                return STU_REG;
            case 0:
                return ORG_ADD;
            default:
                return ORG_ADD;
        }
    }
}

/**
 * Codes 1 to 7 are operations and 0 is the NULL sentinel; each constant also holds a label in
 * text.
 */
public enum StudentFinanceOptType {
    /**
     * Serialized code, constructor int and the switch must all agree; text is the label returned
     * by getText().
     */
    @SerializedName("1")
    RETIRE(1, "退班"), // 退班
    @SerializedName("2")
    REFUND(2, "账户退款"), // 账户退款
    /**
     * PAY at 3 and SUCCESS_PAY at 5 are separate codes, so only the code tells the start of a
     * payment from its success.
     */
    @SerializedName("3")
    PAY(3, "支付"), // 支付
    @SerializedName("4")
    CANCEL_PAY(4, "取消支付"), // 取消支付
    @SerializedName("5")
    SUCCESS_PAY(5, "支付成功"), // 支付成功
    @SerializedName("6")
    RECHARGE(6, "充值"), // 充值
    @SerializedName("7")
    TRANSFER_REFUND(7, "退差价"), // 退差价
    /**
     * Sentinel for unrecognised operations, with code 0 and empty text.
     */
    @SerializedName("0")
    NULL(0, "");
    /**
     * value is the wire code and text is the label returned by getText; the constructor sets both
     * once.
     */
    public int value;
    public String text;

    StudentFinanceOptType(int i, String s) {
        this.value = i;
        this.text = s;
    }

    /**
     * For NULL this returns an empty string rather than null, so the result can be shown or joined
     * to other text directly.
     */
    public String getText() {
        return this.text;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes map to NULL instead of null, so callers always get a constant; NULL's empty
     * text is what gets shown.
     */
    public static StudentFinanceOptType valueOf(int i) {
        // For example, valueOf(6) gives RECHARGE with text 充值, while valueOf(9) gives NULL, whose
        // getValue is 0.
        switch (i) {
            case 1:
                return RETIRE;
            case 2:
                return REFUND;
            case 3:
                return PAY;
            case 4:
                return CANCEL_PAY;
            case 5:
                return SUCCESS_PAY;
            case 6:
                return RECHARGE;
            case 7:
                return TRANSFER_REFUND;
            default:
                return NULL;
        }
    }
}

public enum StudentStatusType {
    /**
     * Negative code is written to JSON as the string "-1".
     */
    @SerializedName("-1")
    NOT_SIGN_IN(-1), // 报名未签到
    @SerializedName("0")
    ALL(0), // 全部学生
    @SerializedName("1")
    ON_LEARNING(1), // 在读人数
    @SerializedName("2")
    PAST(2), // 往期学员
    @SerializedName("3")
    NOT_ENROLL(3), // 非报名学生
    @SerializedName("4")
    NOW(4); // 现在学生

    public int value;

    StudentStatusType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * -1 is a valid code here; any unknown code falls back to ALL, which lists every student.
     */
    public static StudentStatusType valueOf(int i) {
        // Unlike most enums here, -1 has its own case and is not the fallback; only codes outside
        // -1 to 4 reach default.
        switch (i) {
            case -1:
                return NOT_SIGN_IN;
            case 0:
                return ALL;
            case 1:
                return ON_LEARNING;
            case 2:
                return PAST;
            case 3:
                return NOT_ENROLL;
            case 4:
                return NOW;
            default:
                return ALL;
        }
    }
}

/**
 * Two codes, 0 and 1. CONSULT is also the fallback, so a result of CONSULT does not prove the
 * input was 0.
 */
public enum StudentType {
    /**
     * Code must match the constructor int used by valueOf.
     */
    @SerializedName("0")
    CONSULT(0),
    @SerializedName("1")
    ROSTER(1);

    public int value;

    StudentType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to CONSULT.
     */
    public static StudentType valueOf(int i) {
        switch (i) {
            case 0:
                return CONSULT;
            case 1:
                return ROSTER;
            default:
                return CONSULT;
        }
    }
}

/**
 * Has no JSON annotations; value is the only numeric form and it matches declaration order 0 to 6.
 */
public enum TXConsultDiscribeType {
    FLLOW_STATE(0), //跟进状态：状态
    RELTION(1), //与学生的关系：有关系，本人咨询，学生
    CONSULT_FROM(2), //咨询来源
    INTENT_LEVEL(3), // 意向程度
    /**
     * Shares the name MALE with Gender in the constants class but is unrelated to it; here its
     * value is 4.
     */
    MALE(4), //男性
    Commni(5), //沟通方式
    MASTER(6);  // 是否主控咨询师
    /**
     * The only field. The enum has no getter and no valueOf(int), so other code reads value
     * directly or looks a constant up by name.
     */
    public int value;

    TXConsultDiscribeType(int i) {
        this.value = i;
    }
}

/**
 * 是否完成
 */
public enum ToDoFinishType {
    /**
     * Serialized code and constructor int must stay equal.
     */
    @SerializedName("0")
    Not_Finished(0), // 未完成
    @SerializedName("1")
    Finished(1);  // 已完成

    public int type;

    ToDoFinishType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes are treated as not finished, so bad data never marks a task done.
     */
    public static ToDoFinishType valueOf(int i) {
        // For example, valueOf(1) gives Finished and valueOf(2) gives Not_Finished.
        switch (i) {
            case 0:
                return Not_Finished;
            case 1:
                return Finished;
            default:
                return Not_Finished;
        }
    }
}

/**
 * 任务分组
 */
public enum ToDoGroupType {
    /**
     * Codes 0 to 3 pick a grouping; they are not day counts.
     */
    @SerializedName("0")
    Today(0), // 今天
    @SerializedName("1")
    Future7days(1), // 7天内
    @SerializedName("2")
    Future(2), // 未来
    @SerializedName("3")
    Ago(3);  // 过去

    public int type;

    ToDoGroupType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes fall back to Today, so bad data lands in the first group.
     */
    public static ToDoGroupType valueOf(int i) {
        // For example, valueOf(3) gives Ago, while valueOf(4) gives Today, the same as a real 0.
        switch (i) {
            case 0:
                return Today;
            case 1:
                return Future7days;
            case 2:
                return Future;
            case 3:
                return Ago;
            default:
                return Today;
        }
    }
}

/**
 * 提醒时间类型
 */
public enum ToDoRemindTimeType {
    /**
     * These codes are indices into the list of lead times, not minutes; for example 5 means one
     * hour before.
     */
    @SerializedName("0")
    Not_Remind(0), // 不提醒
    @SerializedName("1")
    On_Time(1), // 准点提醒
    @SerializedName("2")
    Before_5Minutes(2), // 提前5分钟
    @SerializedName("3")
    Before_10Minutes(3), // 提前10分钟
    @SerializedName("4")
    Before_30Minutes(4), // 提前30分钟
    @SerializedName("5")
    Before_1Hour(5), // 提前1小时
    @SerializedName("6")
    Before_2Hours(6), // 提前2小时
    @SerializedName("7")
    Before_1Day(7), // 提前1天
    /**
     * The highest code, 8. A new lead time needs a new code here, a SerializedName and a case in
     * valueOf.
     */
    @SerializedName("8")
    Before_2Days(8); // 提前2天

    public int type;

    ToDoRemindTimeType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes fall back to Not_Remind, so bad data never schedules a reminder.
     */
    public static ToDoRemindTimeType valueOf(int i) {
        // Nine codes, 0 to 8, with one case each; Not_Remind answers both 0 and every code outside
        // that range.
        switch (i) {
            case 0:
                return Not_Remind;
            case 1:
                return On_Time;
            case 2:
                return Before_5Minutes;
            case 3:
                return Before_10Minutes;
            case 4:
                return Before_30Minutes;
            case 5:
                return Before_1Hour;
            case 6:
                return Before_2Hours;
            case 7:
                return Before_1Day;
            case 8:
                return Before_2Days;
            default:
                return Not_Remind;
        }
    }
}

/**
 * 待办分类
 */
public enum ToDoType {
    /**
     * Codes start at 1; 0 falls to the default.
     */
    @SerializedName("1")
    NORMAL_TODO(1), // 普通待办
    /**
     * There is no NULL constant, so valueOf cannot report an unknown code.
     */
    @SerializedName("2")
    FOLLOW_TODO(2); // 跟进待办

    public int type;

    ToDoType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * This is an instance method, so it needs an existing constant to call it; unknown codes give
     * NORMAL_TODO.
     */
    public ToDoType valueOf(int i) {
        // Calling this needs some constant first, as in NORMAL_TODO.valueOf(2). That call gives
        // FOLLOW_TODO whichever constant it is called on, and the enum's static valueOf(String)
        // still works by name.
        switch (i) {
            case 1:
                return NORMAL_TODO;
            case 2:
                return FOLLOW_TODO;
            default:
                return NORMAL_TODO;
        }
    }
}

/**
 * Enums are already serializable; Java serialization uses the constant name while Gson uses the
 * code.
 */
public enum WeixinType implements Serializable {
    /**
     * DINGYUE is both code 0 and the fallback, so an unknown code goes back out through getValue
     * as 0.
     */
    @SerializedName("0")
    DINGYUE(0), // 微信订阅号
    @SerializedName("1")
    OLD_DINGYUE(1), // 微信老订阅号
    @SerializedName("2")
    FUWU(2); // 微信服务号

    public int value;

    WeixinType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to DINGYUE, code 0.
     */
    public static WeixinType valueOf(int i) {
        switch (i) {
            case 0:
                return DINGYUE;
            case 1:
                return OLD_DINGYUE;
            case 2:
                return FUWU;
            default:
                return DINGYUE;
        }
    }
}

public enum WeixinVerifyType implements Serializable{
    /**
     * Negative code is serialized as the string "-1".
     */
    @SerializedName("-1")
    NOT_VERIFY(-1), // 非验证
    @SerializedName("0")
    WEIXIN(0), // 微信
    @SerializedName("1")
    WEIBO(1), // 微博
    @SerializedName("2")
    T_WEIBO(2), // 腾讯微博
    @SerializedName("3")
    ZIZHI(3), // 资质验证
    /**
     * Each combination has its own code and constant, and valueOf matches the number exactly.
     */
    @SerializedName("4")
    ZIZHI_WEIBO(4), // 资质+微博验证
    @SerializedName("5")
    ZIZHI_T_WEIBO(5);  // 资质+腾讯微博验证

    public int value;

    WeixinVerifyType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to NOT_VERIFY, code -1, not to WEIXIN at 0.
     */
    public static WeixinVerifyType valueOf(int i) {
        // For example, valueOf(4) gives ZIZHI_WEIBO, while valueOf(6) gives NOT_VERIFY, whose
        // getValue is -1.
        switch (i) {
            case -1:
                return NOT_VERIFY;
            case 0:
                return WEIXIN;
            case 1:
                return WEIBO;
            case 2:
                return T_WEIBO;
            case 3:
                return ZIZHI;
            case 4:
                return ZIZHI_WEIBO;
            case 5:
                return ZIZHI_T_WEIBO;
            default:
                return NOT_VERIFY;
        }
    }
}

/**
 * 学员账户变动方向
 */
public enum AccountOptDirection {
    @SerializedName("1") DIRECTION_ADD(1), // 增加
    @SerializedName("2") DIRECTION_SUB(2), // 减少
    /**
     * The sentinel for 0 and any other code; only 1 and 2 carry a direction.
     */
    @SerializedName("0") NULL(0);

    public int value;

    AccountOptDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives DIRECTION_SUB, while valueOf(-1) gives NULL, whose getValue is
     * 0.
     */
    public static AccountOptDirection valueOf(int value) {
        switch (value) {
            case 1: return DIRECTION_ADD;
            case 2: return DIRECTION_SUB;
            default: return NULL;
        }
    }
}

/**
 * Which screen picks a workmate; sent as the list request's source.
 */
public enum AccountSource {
    /**
     * There is no valueOf(int), only getValue, so codes go out to the server but are never mapped
     * back here; the enum's own valueOf(String) works by name only.
     */
    @SerializedName("1") STUDENT(1), // 学员
    @SerializedName("2") CLUE(2), // 线索
    @SerializedName("3") COMMENT(3), // 跟进记录
    @SerializedName("4") TODO(4); // 待办

    public int value;

    AccountSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/**
 * 公众号是否已认证
 */
public enum BindVerify {
    @SerializedName("0") No(0),
    @SerializedName("1") Yes(1);

    public int value;

    BindVerify(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BindVerify valueOf(int value) {
        switch (value) {
            // Only 1 gives Yes, so an unknown code is taken as not verified.
            case 1: return Yes;
            default: return No;
        }
    }
}

/**
 * 通话状态; 0, a missing field, is no call.
 */
public enum CallStatus {
    @SerializedName("1") YES(1), // 已接通
    @SerializedName("2") FALSE(2), // 未接通
    @SerializedName("3") CANCEL(3), // 已取消
    /**
     * NULL is both code 0 and the fallback, so valueOf(0) and valueOf(7) both give NULL.
     */
    @SerializedName("0") NULL(0);

    public int value;

    CallStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CallStatus valueOf(int value) {
        switch (value) {
            case 1: return YES;
            case 2: return FALSE;
            case 3: return CANCEL;
            default: return NULL;
        }
    }
}

/**
 * 收费单位
 */
public enum ChargeUnit {
    @SerializedName("1") BY_FREQUENCY(1), // 按次
    @SerializedName("2") BY_HOUR(2), // 按课时
    /**
     * NULL is 0 here, while the ChargeUnit in the constants class uses -1 for NULL and also has
     * codes 3 and 4. The two are separate types whose codes cannot be swapped.
     */
    @SerializedName("0") NULL(0);

    public int value;

    ChargeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives BY_HOUR, while valueOf(3), which the other ChargeUnit reads as
     * HALF_HOUR, gives NULL here.
     */
    public static ChargeUnit valueOf(int value) {
        switch (value) {
            case 1: return BY_FREQUENCY;
            case 2: return BY_HOUR;
            default: return NULL;
        }
    }
}

/**
 * 线索或学员; Underling asks for the clues of one's staff.
 */
public enum ClueType {
    @SerializedName("0") Clue(0), // 线索
    @SerializedName("1") Student(1), // 学员
    @SerializedName("2") Underling(2), // 下属的
    /**
     * Fallback for codes outside 0 to 2; getValue gives -1 for it.
     */
    @SerializedName("-1") NULL(-1);

    public int value;

    ClueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives Underling and valueOf(3) gives NULL.
     */
    public static ClueType valueOf(int value) {
        switch (value) {
            case 0: return Clue;
            case 1: return Student;
            case 2: return Underling;
            default: return NULL;
        }
    }
}

/**
 * 沟通方式
 */
public enum CommunicationType {
    @SerializedName("1") TEL(1), // 电话
    @SerializedName("2") BOOKING(2), // 到访
    @SerializedName("3") WEIXIN(3), // 微信
    @SerializedName("4") OTHER(4), // 其他
    /**
     * Fallback for codes outside 1 to 4; its code -1 goes back out unchanged through getValue.
     */
    @SerializedName("-1") NULL(-1);

    public int value;

    CommunicationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives BOOKING, while valueOf(0) gives NULL, since the codes start at
     * 1.
     */
    public static CommunicationType valueOf(int value) {
        switch (value) {
            case 1: return TEL;
            case 2: return BOOKING;
            case 3: return WEIXIN;
            case 4: return OTHER;
            default: return NULL;
        }
    }
}

/**
 * 是否可以发消息
 */
public enum ConsultChat {
    @SerializedName("0") NO(0),
    @SerializedName("1") YES(1);

    public int value;

    ConsultChat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 allows messages; any other code, unknown ones included, gives NO.
     */
    public static ConsultChat valueOf(int value) {
        switch (value) {
            case 1: return YES;
            default: return NO;
        }
    }
}

/**
 * 咨询来源; no code reads it yet.
 */
public enum ConsultSource {
}

/**
 * 咨询状态; no code reads it yet.
 */
public enum ConsultStatus {
}

/**
 * 学员在班状态
 */
public enum CourseStudentStatus {
    @SerializedName("0") IN(0), // 在读
    @SerializedName("1") DEL(1), // 退班
    @SerializedName("2") CHANGE(2), // 转班
    /**
     * The sentinel -1 covers codes outside 0 to 2. 0 is a real state, IN, not a missing value.
     */
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseStudentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(1) gives DEL and valueOf(5) gives NULL.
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
 * 0-无任课老师,1-有任课老师
 */
public enum CourseType {
    @SerializedName("0") NO_TEACHER(0),
    @SerializedName("1") HAS_TEACHER(1),
    @SerializedName("-1") NULL(-1);

    public int value;

    CourseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(1) gives HAS_TEACHER and valueOf(2) gives NULL.
     */
    public static CourseType valueOf(int value) {
        switch (value) {
            case 0: return NO_TEACHER;
            case 1: return HAS_TEACHER;
            default: return NULL;
        }
    }
}

/**
 * 自定义字段类型, the same codes as TXModelConst.FieldType.
 */
public enum FieldType {
    @SerializedName("1") Text(1),
    @SerializedName("2") Radio(2),
    @SerializedName("3") Checkbox(3),
    @SerializedName("4") Date(4),
    @SerializedName("5") DateTime(5),
    @SerializedName("6") Number_Int(6),
    @SerializedName("7") Number_Float(7),
    @SerializedName("8") Img(8),
    @SerializedName("9") Location(9),
    @SerializedName("10") Tag(10),
    /**
     * Unlike FieldType in the constant package, UnSupported here has code 0, so Gson also reads a
     * JSON 0 as UnSupported.
     */
    @SerializedName("0") UnSupported(0);

    public int value;

    FieldType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Uses the same switch as FieldType in the constant package, so both give the same constant
     * name for every code: UnSupported for 0 and for unknown codes.
     */
    public static FieldType valueOf(int value) {
        switch (value) {
            case 1: return Text;
            case 2: return Radio;
            case 3: return Checkbox;
            case 4: return Date;
            case 5: return DateTime;
            case 6: return Number_Int;
            case 7: return Number_Float;
            case 8: return Img;
            case 9: return Location;
            case 10: return Tag;
            default: return UnSupported;
        }
    }
}

/**
 * 是否允许领取
 */
public enum GetClue {
    @SerializedName("0") NO(0),
    @SerializedName("1") YES(1);

    public int value;

    GetClue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 permits taking the clue; every other code gives NO.
     */
    public static GetClue valueOf(int value) {
        switch (value) {
            case 1: return YES;
            default: return NO;
        }
    }
}

/**
 * 回复的素材类型; None has no content, every type but Image shows as text.
 */
public enum MediaType {
    @SerializedName("0") None(0), // 无
    @SerializedName("1") Text(1), // 文字
    @SerializedName("2") Image(2); // 图片

    public int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives Image, while valueOf(3) gives None, the same as a real 0.
     */
    public static MediaType valueOf(int value) {
        switch (value) {
            case 1: return Text;
            case 2: return Image;
            default: return None;
        }
    }
}

/**
 * Code 1 is a course and 2 is one-to-one, with NULL at -1 as the fallback for anything else.
 */
public enum OrgCourseType {
    @SerializedName("1") COURSE(1), // 课程
    @SerializedName("2") OneVOne(2), // 1v1
    @SerializedName("-1") NULL(-1);

    public int value;

    OrgCourseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, valueOf(2) gives OneVOne and valueOf(0) gives NULL.
     */
    public static OrgCourseType valueOf(int value) {
        switch (value) {
            case 1: return COURSE;
            case 2: return OneVOne;
            default: return NULL;
        }
    }
}

}
