/*
 * Supplies a drop-down filter option whose id is its type and whose tab title drops a leading 按
 * from the text.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXETeacherMainStatusModel extends TXFilterDataModel {
	public static final String word = "按";

	public int type;
	public String text;

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public long getId() {
		return (long) type;
	}

	@Override
	public String getTitle() {
		return text;
	}

	@Override
	public String getTabTitle() {
		// Only a leading 按 is stripped, one character since word has length one, so 按评分 becomes
		// 评分; an empty or null title passes through unchanged.
		if (!TextUtils.isEmpty(getTitle()) && getTitle().indexOf(word) == 0) {
			return getTitle().substring(1);
		} else {
			return getTitle();
		}
	}
}
