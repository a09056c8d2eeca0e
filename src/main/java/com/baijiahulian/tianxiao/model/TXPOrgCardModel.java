/*
 * Holds an organization card (logo, name, slogan) together with a storage id and the from code,
 * which is one of FROM_SETTING, FROM_LOGIN or FROM_MAIN. equals and hashCode cover only logoUrl,
 * name and slogan. clone gives a shallow copy, so a copy taken beforehand can be compared later to
 * see whether any of those three fields differ.
 */
package com.baijiahulian.tianxiao.model;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 机构名片
 */
public class TXPOrgCardModel extends TXDataModel implements Cloneable {

    public static final int FROM_SETTING = 1;
    public static final int FROM_LOGIN = 2;
    public static final int FROM_MAIN = 3;

    @IntDef({FROM_SETTING, FROM_LOGIN, FROM_MAIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {
    }

    public String logoUrl;
    public String name;
    public String slogan;
    public long storageId;
    public int from;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXPOrgCardModel.class != obj.getClass()) return false;
        TXPOrgCardModel model = (TXPOrgCardModel) obj;
        // The comparison is null-safe; storageId and from are ignored, so cards that differ only
        // in those fields are equal.
        if (logoUrl != null ? !logoUrl.equals(model.logoUrl) : model.logoUrl != null)
            return false;
        if (name != null ? !name.equals(model.name) : model.name != null)
            return false;
        return slogan != null ? slogan.equals(model.slogan) : model.slogan == null;
    }

    @Override
    public int hashCode() {
        int hashCode = logoUrl != null ? logoUrl.hashCode() : 0;
        hashCode = 31 * hashCode + (name != null ? name.hashCode() : 0);
        hashCode = 31 * hashCode + (slogan != null ? slogan.hashCode() : 0);
        return hashCode;
    }

    public boolean isLogoEmpty() {
        return TextUtils.isEmpty(logoUrl);
    }

    @Override
    public TXPOrgCardModel clone() {
        TXPOrgCardModel model = null;
        try {
            // Returns null when super.clone throws, after printing the stack trace.
            model = (TXPOrgCardModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
