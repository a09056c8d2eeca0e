/*
 * Groups marketing enums that map between constants and the integer codes the server uses. Each
 * enum keeps its code in a public field and reads it with value(). The static valueOf(int)
 * overloads map codes back without ever returning null, falling back to a default constant or, for
 * prize grades, an empty label.
 */
package com.baijiahulian.tianxiao.marketing.sdk.api;


/**
 * Enums of the marketing module's model fields and their server codes.
 */
public final class TXMConstant {

public enum TXMIntroduceMoneyStatus {
    Wait(2),
    Finished(1);

    /**
     * The initial 0 is always replaced by the constructor's argument.
     */
    public int value = 0;

    private TXMIntroduceMoneyStatus(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Maps a server code back to a status; 1 gives Finished, and 2 or any unknown code gives Wait.
     */
    public static TXMIntroduceMoneyStatus valueOf(int value) {
        switch (value) {
            case 1:
                return Finished;
            case 2:
            default:
                return Wait;
        }
    }
}

public enum TXMPartyTemplateType  {
    Custom(3),
    LuckDraw(99),
    Vote(201),
    Introduce(301);

    /**
     * Set from the constructor, for example 201 for Vote.
     */
    public int value = 0;

    private TXMPartyTemplateType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Any code other than 99, 201 or 301 falls back to Custom, so an unknown template type never
     * yields null.
     */
    public static TXMPartyTemplateType valueOf(int value) {
        switch (value) {
            case 99:
                return LuckDraw;
            case 201:
                return Vote;
            case 301:
                return Introduce;
            default:
                return Custom;
        }
    }

}

public enum TXMPrizeGradeType {
    one(1),
    two(2),
    three(3),
    four(4),
    five(5),
    six(6),
    seven(7),
    eight(8);

    public int value = 0;

    private TXMPrizeGradeType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Returns a display label rather than an enum constant. For example, 3 gives "三等奖", and
     * anything outside 1 to 8 gives an empty string.
     */
    public static String valueOf(int value) {
            switch (value) {
                case 1:
                    return "一等奖";
                case 2:
                    return "二等奖";
                case 3:
                    return "三等奖";
                case 4:
                    return "四等奖";
                case 5:
                    return "五等奖";
                case 6:
                    return "六等奖";
                case 7:
                    return "七等奖";
                case 8:
                    return "八等奖";
            }
        return "";
    }

}

}
