package com.baijiahulian.tianxiao.marketing.sdk.api;

public enum TXMConstant$TXMPrizeGradeType {
    one(1),
    two(2),
    three(3),
    four(4),
    five(5),
    six(6),
    seven(7),
    eight(8);

    public int value = 0;

    private TXMConstant$TXMPrizeGradeType(int value) {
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
