package com.baijiahulian.tianxiao.views;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
 public PagerSlidingTabStrip(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
