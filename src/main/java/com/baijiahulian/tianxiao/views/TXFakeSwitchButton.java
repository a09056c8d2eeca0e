package com.baijiahulian.tianxiao.views;

public class TXFakeSwitchButton extends android.view.View {
 public TXFakeSwitchButton(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
