package com.baijiahulian.tianxiao.constant;

import com.google.gson.annotations.SerializedName;

/**
 * Each SerializedName must equal its constant's value so that Gson and valueOf(int) agree.
 * UnSupported has no numeric name.
 */
public enum TXModelConst$FieldType {
    @SerializedName("1")
    Text(1),
    @SerializedName("2")
    Radio(2),
    @SerializedName("3")
    Checkbox(3),
    @SerializedName("4")
    Date(4),
    @SerializedName("5")
    DateTime(5),
    @SerializedName("6")
    Number_Int(6),
    @SerializedName("7")
    Number_Float(7),
    @SerializedName("8")
    Img(8),
    @SerializedName("9")
    Location(9),
    @SerializedName("10")
    Tag(10),
    UnSupported(0);

    public int value;

    TXModelConst$FieldType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads Enum.valueOf(String). Any unlisted number, 0 included, yields UnSupported
     * rather than null.
     */
    public static TXModelConst$FieldType valueOf(int i) {
        switch (i) {
            case 1:
                return Text;
            case 2:
                return Radio;
            case 3:
                return Checkbox;
            case 4:
                return Date;
            case 5:
                return DateTime;
            case 6:
                return Number_Int;
            case 7:
                return Number_Float;
            case 8:
                return Img;
            case 9:
                return Location;
            case 10:
                return Tag;
            default:
                return UnSupported;
        }
    }

}
