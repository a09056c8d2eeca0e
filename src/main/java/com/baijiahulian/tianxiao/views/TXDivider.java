package com.baijiahulian.tianxiao.views;

public class TXDivider extends android.view.View {
 public TXDivider(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
