package com.baijiahulian.tianxiao.marketing.sdk.api;

public enum TXMConstant$TXMIntroduceMoneyStatus {
    Wait(2),
    Finished(1);

    public int value = 0;

    private TXMConstant$TXMIntroduceMoneyStatus(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Maps a server code back to a status; 1 gives Finished, and 2 or any unknown code gives Wait.
     */
    public static TXMConstant$TXMIntroduceMoneyStatus valueOf(int value) {
        switch (value) {
            case 1:
                return Finished;
            case 2:
            default:
                return Wait;
        }
    }
}
