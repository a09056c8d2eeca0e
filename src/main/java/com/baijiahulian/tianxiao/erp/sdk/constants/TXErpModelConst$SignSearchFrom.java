package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$SignSearchFrom {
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

    TXErpModelConst$SignSearchFrom(int vaule){
        this.vaule = vaule;
    }

    public int getVaule() {
        return vaule;
    }

    /**
     * 0 and any unknown int give NONE, the search-button entry.
     */
    public static TXErpModelConst$SignSearchFrom valueOf(int vaule){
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
