/*
 * Collects small enums that map server integer codes to constants in both directions. Gson uses
 * each SerializedName string to read and write JSON, getValue gives the code back, and
 * valueOf(int) turns a raw code into a constant. Its default branch picks a fallback instead of
 * failing. The fallback differs from enum to enum, so a caller must check which constant an
 * unknown code lands on.
 */
package com.baijiahulian.tianxiao.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Enums of the app's shared model fields and their server codes.
 */
public final class TXModelConst {

/**
 * 1 is true; 0 and any other code are false.
 */
public enum BoolType {
    @SerializedName("1") TRUE(1),
    @SerializedName("0") FALSE(0);

    public int value;

    BoolType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BoolType valueOf(int value) {
        switch (value) {
            case 1: return TRUE;
            default: return FALSE;
        }
    }
}

/**
 * 计费模式
 */
public enum ChargeMode {
    @SerializedName("1") COUNT(1), // 按次数
    @SerializedName("2") DURATION(2), // 按时长
    /**
     * Fallback for codes other than 1 and 2; getValue gives -1 for it, so writing NULL back sends
     * -1 rather than nothing.
     */
    @SerializedName("-1") NULL(-1);

    public int value;

    ChargeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChargeMode valueOf(int value) {
        switch (value) {
            case 1: return COUNT;
            case 2: return DURATION;
            default: return NULL;
        }
    }
}

/**
 * 收费方式, the same codes as TXErpModelConst.ChargeType.
 */
public enum ChargeType {
    @SerializedName("1") TERM(1), // 按期
    @SerializedName("2") CLASS_HOUR(2), // 按课时
    @SerializedName("-1") NULL(-1);

    public int value;

    ChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChargeType valueOf(int value) {
        switch (value) {
            case 1: return TERM;
            case 2: return CLASS_HOUR;
            default: return NULL;
        }
    }
}

/**
 * 收费单位, the same codes as TXErpModelConst.ChargeUnit.
 */
public enum ChargeUnit {
    @SerializedName("1") FREQUENCY(1), // 按次
    @SerializedName("2") HOUR(2), // 按小时
    @SerializedName("3") HALF_HOUR(3), // 按半小时
    @SerializedName("4") MINUTE(4), // 按分钟
    /**
     * The crm constants also declare a ChargeUnit, with NULL at 0 and no codes 3 or 4. A value
     * from one cannot be passed through the other's valueOf unchanged.
     */
    @SerializedName("-1") NULL(-1);

    public int value;

    ChargeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChargeUnit valueOf(int value) {
        switch (value) {
            case 1: return FREQUENCY;
            case 2: return HOUR;
            case 3: return HALF_HOUR;
            case 4: return MINUTE;
            default: return NULL;
        }
    }
}

/**
 * Sent with a commit: NO first, YES once the user confirmed what the server asked.
 */
public enum CommitConfirm {
    @SerializedName("0") NO(0),
    @SerializedName("1") YES(1);

    public int value;

    CommitConfirm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CommitConfirm valueOf(int value) {
        switch (value) {
            case 1: return YES;
            // Any code but 1 gives NO, so an unexpected value never counts as confirmed.
            default: return NO;
        }
    }
}

public enum Gender {
    @SerializedName("0") MALE(0), // 男
    @SerializedName("1") FEMALE(1), // 女
    /**
     * UNKNOWN has code 2 and also catches every code other than 0 and 1, so valueOf(5) and
     * valueOf(2) both give UNKNOWN.
     */
    @SerializedName("2") UNKNOWN(2); // 未知

    public int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Gender valueOf(int value) {
        switch (value) {
            case 0: return MALE;
            case 1: return FEMALE;
            default: return UNKNOWN;
        }
    }
}

/**
 * 电话类型
 */
public enum MobileType {
    @SerializedName("0") OTHER(0), // 其他
    @SerializedName("1") PHONE_400(1), // 400电话
    @SerializedName("2") THREE_CALL(2); // 三方通话

    public int value;

    MobileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MobileType valueOf(int value) {
        switch (value) {
            case 1: return PHONE_400;
            case 2: return THREE_CALL;
            // OTHER is both code 0 and the fallback, so an unknown phone type goes back out as 0.
            default: return OTHER;
        }
    }
}

}
