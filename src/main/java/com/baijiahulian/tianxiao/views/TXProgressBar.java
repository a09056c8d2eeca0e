package com.baijiahulian.tianxiao.views;

public class TXProgressBar extends android.view.View {
 public TXProgressBar(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
