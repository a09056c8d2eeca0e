package com.baijiahulian.tianxiao.style;

public class TXMoneyView extends android.widget.LinearLayout {
 public TXMoneyView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
