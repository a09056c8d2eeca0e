package com.baijiahulian.common.pickerview.listener;

public interface OnItemSelectedListener {
}
