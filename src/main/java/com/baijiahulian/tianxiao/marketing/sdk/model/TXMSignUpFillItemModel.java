/*
 * Describes one field on an activity sign-up form, with a label, a type name and two int flags,
 * required and canDel. The boolean accessors convert between those flags and true or false.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

/**
 *
 * Description: 活动报名
 *
 */
public class TXMSignUpFillItemModel extends TXMDataModel {
    /**
     * KEY_NAME and KEY_MOBILE are the type values "name" and "mobile" for the name field.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_MOBILE = "mobile";


    public String label;//说明

    public String name;//类型
    /**
     * required:1 必填
     */
    public int required;
    /**
     * canDel:1 可删除
     */
    public int canDel;

    /**
     * Only the value 1 counts as true, so a stored 2 reads as false. The setter writes only 1 or
     * 0.
     */
    public boolean isRequired() {
        return required == 1;
    }

    public void setRequired(boolean required) {
        this.required = required ? 1 : 0;
    }

    public boolean isCanDel() {
        return canDel == 1;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel ? 1 : 0;
    }

    /**
     * Two items are equal when their labels match. name, required and canDel are ignored, and
     * hashCode likewise uses only the label.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TXMSignUpFillItemModel model = (TXMSignUpFillItemModel) o;
        return label != null ? label.equals(model.label) : model.label == null;
    }

    @Override
    public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }
}
