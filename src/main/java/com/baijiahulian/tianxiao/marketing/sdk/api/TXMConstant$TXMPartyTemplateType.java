package com.baijiahulian.tianxiao.marketing.sdk.api;

public enum TXMConstant$TXMPartyTemplateType  {
    Custom(3),
    LuckDraw(99),
    Vote(201),
    Introduce(301);

    public int value = 0;

    private TXMConstant$TXMPartyTemplateType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Any code other than 99, 201 or 301 falls back to Custom, so an unknown template type never
     * yields null.
     */
    public static TXMConstant$TXMPartyTemplateType valueOf(int value) {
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
