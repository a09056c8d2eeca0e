/*
 * Groups two int-coded enums, FieldType and TXRepoType, that Gson reads and writes. Each constant
 * keeps its code in value. Gson maps JSON strings to constants through SerializedName, while
 * valueOf(int) maps a bare number through a switch with a catch-all default. The two paths must
 * list the same codes.
 */
package com.baijiahulian.tianxiao.constant;

import com.google.gson.annotations.SerializedName;

/**
 * Enums of custom fields and the file repository.
 */
public final class TXModelConst {

/**
 * Each SerializedName must equal its constant's value so that Gson and valueOf(int) agree.
 * UnSupported has no numeric name.
 */
public enum FieldType {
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
    /**
     * Gson reads and writes this constant by its name, so a JSON 0 finds no constant through Gson,
     * while valueOf(0) does return it.
     */
    UnSupported(0);

    public int value;

    FieldType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads Enum.valueOf(String). Any unlisted number, 0 included, yields UnSupported
     * rather than null.
     */
    public static FieldType valueOf(int i) {
        // For example, valueOf(8) gives Img and valueOf(11) gives UnSupported.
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

/**
 * Unlike FieldType, the fallback constant here has a serialized code, -1, so Gson can read and
 * write it too.
 */
public enum TXRepoType {
    @SerializedName("-1")
    UNKNOWN(-1),
    @SerializedName("0")
    REPO(0),
    @SerializedName("1")
    DIRECTORY(1),
    @SerializedName("2")
    FILE(2);

    public int value;
    TXRepoType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * Anything but 0, 1 or 2 yields UNKNOWN. So valueOf(getValue()) returns the same constant for
     * all four, UNKNOWN included.
     */
    public static TXRepoType valueOf(int i) {
        // -1 has no case of its own; it reaches UNKNOWN through default.
        switch (i) {
            case 0:
                return REPO;
            case 1:
                return DIRECTORY;
            case 2:
                return FILE;
            default:
                return UNKNOWN;
        }
    }
}

}
