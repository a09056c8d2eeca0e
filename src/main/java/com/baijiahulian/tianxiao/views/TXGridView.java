package com.baijiahulian.tianxiao.views;

public class TXGridView extends android.widget.GridView {
 public TXGridView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
