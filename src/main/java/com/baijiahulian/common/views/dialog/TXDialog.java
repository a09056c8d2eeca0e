package com.baijiahulian.common.views.dialog;

public class TXDialog {
}
